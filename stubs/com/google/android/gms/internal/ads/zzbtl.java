// Stand-in for the Play services ads exception reporter (zzbtl): logs each report.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public class zzbtl {
    private static final zzbtl shared = new zzbtl();

    public static zzbtl zza(Context context) {
        return shared;
    }

    public void zzh(Throwable error, String tag) {
        Log.e("Ads", tag, error);
    }
}
