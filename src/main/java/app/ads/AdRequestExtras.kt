package app.ads

import android.os.Bundle

/** The test devices and per-adapter network extras of an ad request. */
class AdRequestExtras {
    /**
     * This is a set, so adding the same device id twice keeps one entry.
     */
    val testDevices = HashSet<String>()
    val networkExtras = Bundle()
}
