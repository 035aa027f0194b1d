/*
 * Consent statuses with their source and a stored string computed once, built from a map, from
 * that string or from a Bundle.
 */
package measurement;

import android.os.Bundle;
import java.util.EnumMap;
import java.util.Map;

/** value is the stored form "source;digits". */
public class DmaConsentSettings {
    public final Map<ConsentType, ConsentStatus> consentMap;
    public final int source;
    public final String value;

    public DmaConsentSettings(Map<ConsentType, ConsentStatus> map, int source, Boolean personalized, String extra) {
        consentMap = map;
        this.source = source;
        // Example: source 40 with only AD_USER_DATA GRANTED gives "40;002", since types absent
        // from the map encode as 0.
        value = source + ";" + ConsentSettings.encode(map);
    }

    public DmaConsentSettings(int source, Boolean a, Boolean b, String extra) {
        this(new EnumMap<>(ConsentType.class), source, null, null);
    }

    public static DmaConsentSettings fromString(String value) {
        if (value == null) {
            // With nothing stored, the source is 100 and the map is empty, so value is "100;000".
            return new DmaConsentSettings(100, null, null, null);
        }
        int i = value.indexOf(';');
        // The text before the first ';' is the source and must parse as an int; decode pads a
        // short digit part with UNINITIALIZED.
        return new DmaConsentSettings(ConsentSettings.decode(value.substring(i + 1)), Integer.parseInt(value.substring(0, i)), null, null);
    }

    public static DmaConsentSettings fromBundle(int source, Bundle bundle) {
        EnumMap<ConsentType, ConsentStatus> map = new EnumMap<>(ConsentType.class);
        map.put(ConsentType.AD_USER_DATA, ConsentStatus.of(bundle.getString("ad_user_data")));
        return new DmaConsentSettings(map, source, null, null);
    }

    public static Boolean parsePersonalized(Bundle bundle) {
        ConsentStatus status = ConsentStatus.of(bundle.getString("ad_personalization"));
        // Null when the key is absent or unrecognised; otherwise whether it was granted.
        return status == ConsentStatus.UNINITIALIZED ? null : status == ConsentStatus.GRANTED;
    }

    @Override
    public String toString() {
        return value;
    }
}
