// Stand-in for the Play services ads request error listener.
package com.google.android.gms.internal.ads;

public interface zzapf {
    void zza(zzapk error);
}
