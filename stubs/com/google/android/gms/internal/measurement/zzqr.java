// Stand-in for a measurement feature-flag check (zzqr): on unless turned off.
package com.google.android.gms.internal.measurement;

public class zzqr {
    public static volatile boolean enabled = true;

    public static boolean zzb() {
        return enabled;
    }
}
