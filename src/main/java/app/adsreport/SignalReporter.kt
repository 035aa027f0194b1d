package app.adsreport

import android.util.Pair
import com.google.android.gms.internal.ads.zzdqv

object SignalReporter {
    /** Sends [reporter] one record: the action, then each parameter. */
    fun report(reporter: zzdqv, action: String, vararg params: Pair<String, out String?>) {
        // Keeps insertion order. A later parameter with the same key, even "action", overwrites
        // the earlier value.
        val record = linkedMapOf<String, String?>("action" to action)
        for (p in params) record[p.first] = p.second
        reporter.zza(record)
    }
}
