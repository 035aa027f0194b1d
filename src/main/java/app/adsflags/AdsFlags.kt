package app.adsflags

import com.google.android.gms.internal.ads.zzbbr

class AdsFlags private constructor() {
    /** The process's one flag store. */
    val flags: zzbbr = zzbbr.zza()

    companion object {
        // The only instance, since the constructor is private.
        val instance = AdsFlags()
    }
}
