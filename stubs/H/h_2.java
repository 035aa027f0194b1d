// Stand-in for the pigeon helper (obfuscated H.h_2): wraps a success reply.
package H;

import java.util.Collections;
import java.util.List;

public final class h_2 {
    public static List<Object> y(Object value) {
        return Collections.singletonList(value);
    }
}
