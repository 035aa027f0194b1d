/*
 * One process-wide settings instance holding the flag store returned by zzbbr.zza().
 */
package adclient;

import com.google.android.gms.internal.ads.zzbbr;

public class AdsConfig {
    public static final AdsConfig settings = new AdsConfig();
    public final zzbbr flagStore = zzbbr.zza();
}
