// Stand-in for the measurement init parameters (zzdh): timestamp, origin, consent bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzdh {
    public final long zza;
    public final String zze;
    public final Bundle zzg;

    public zzdh(long timestamp, String origin, Bundle consent) {
        zza = timestamp;
        zze = origin;
        zzg = consent;
    }
}
