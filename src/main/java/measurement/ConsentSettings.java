/*
 * Holds one status per consent type plus the source the settings came from, and converts between
 * that map and a compact digit string used for storage.
 */
package measurement;

import android.os.Bundle;
import java.util.EnumMap;
import java.util.Map;

/** Consent per type and its source: a lower source wins, none stored is 100. */
public class ConsentSettings {
    public final Map<ConsentType, ConsentStatus> map;
    public final int source;

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> map, int source) {
        this.map = map;
        this.source = source;
    }

    public ConsentSettings(int source) {
        this(decode(null), source);
    }

    /** Whether source a may replace source b; a tie goes to the newcomer. */
    public static boolean isHigherPrecedence(int a, int b) {
        // A lower number means higher precedence: 30 may replace 100, 100 may not replace 30, and
        // 40 may replace 40.
        return a <= b;
    }

    public static ConsentSettings fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentType, ConsentStatus> map = decode(null);
        // A missing or unrecognised string becomes UNINITIALIZED; AD_USER_DATA keeps the
        // UNINITIALIZED that decode(null) gave it.
        map.put(ConsentType.AD_STORAGE, ConsentStatus.of(bundle.getString("ad_storage")));
        map.put(ConsentType.ANALYTICS_STORAGE, ConsentStatus.of(bundle.getString("analytics_storage")));
        return new ConsentSettings(map, source);
    }

    public boolean isAllowed(ConsentType type) {
        // Only an explicit DENIED blocks: UNINITIALIZED, or a type missing from the map, counts as
        // allowed.
        return map.get(type) != ConsentStatus.DENIED;
    }

    @Override
    public String toString() {
        return encode(map);
    }

    /** One digit per ConsentType: its status's ordinal (0 when absent). */
    static String encode(Map<ConsentType, ConsentStatus> map) {
        StringBuilder out = new StringBuilder();
        for (ConsentType type : ConsentType.values()) {
            ConsentStatus status = map.get(type);
            // Example: AD_STORAGE GRANTED, ANALYTICS_STORAGE DENIED and AD_USER_DATA absent gives
            // "210".
            out.append(status == null ? 0 : status.ordinal());
        }
        return out.toString();
    }

    static EnumMap<ConsentType, ConsentStatus> decode(String digits) {
        EnumMap<ConsentType, ConsentStatus> map = new EnumMap<>(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            int i = type.ordinal();
            // A null or short string pads with UNINITIALIZED, so "21" gives GRANTED, DENIED,
            // UNINITIALIZED; a digit outside 0 to 2 makes values() throw.
            map.put(type, ConsentStatus.values()[digits != null && i < digits.length() ? digits.charAt(i) - '0' : 0]);
        }
        return map;
    }
}
