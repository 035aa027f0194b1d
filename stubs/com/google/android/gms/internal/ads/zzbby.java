// Stand-in for the Play services ads flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzbby {
    public static final zzbbp zzjI = new zzbbp("gads:webview_init:report", false);
    public static final zzbbp zzjJ = new zzbbp("gads:webview_init:max_retries", 0);
    public static final zzbbp zzlx = new zzbbp("gads:lmd_overlay:ignore_session_id", false);
    public static final zzbbp zzlg = new zzbbp("gads:init:bg_thread", false);
    public static Context context;

    private zzbby() {
    }

    /** Makes the flags ready for this context. */
    public static void zza(Context context) {
        zzbby.context = context.getApplicationContext();
    }
}
