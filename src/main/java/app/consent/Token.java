/*
 * Value holder for a single nullable token string; equality, hash code and string form all depend
 * on that one field.
 */
package app.consent;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class Token {
    public String token;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Token)) {
            return false;
        }
        Token other = (Token) o;
        return Objects.equal(token, other.token);
    }

    @Override
    public final int hashCode() {
        // Hashing a one-element array gives equal tokens, including two null tokens, equal hashes,
        // which is consistent with equals.
        return Arrays.hashCode(new Object[]{token});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("token", token);
        return helper.toString();
    }
}
