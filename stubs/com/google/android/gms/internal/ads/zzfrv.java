// Stand-in for the Play services ads overlay event listener.
package com.google.android.gms.internal.ads;

public interface zzfrv {
    void zza(zzfru event);
}
