// Stand-in for a Play services ads init flag (zzbdw), read from the shared flag store.
package com.google.android.gms.internal.ads;

public class zzbdw {
    public static final zzbdw zza = new zzbdw("gads:init:bg_executor");
    public static final zzbdw zzb = new zzbdw("gads:init:caller_executor");
    public final zzbbp flag;

    zzbdw(String key) {
        flag = new zzbbp(key, false);
    }

    public Object zze() {
        return zzbbr.zza().zzb(flag);
    }
}
