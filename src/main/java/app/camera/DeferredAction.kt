/*
 * Runs a zero-argument action chosen by mode over two captured, untyped values. Mode 0 reports
 * whether the timer's recorded position for a track type lies more than 100 past the timer's
 * duration. Mode 1 builds the preferences data store file for a context. Any other mode registers
 * a consumer with an owner's listener. PipelineFactory uses mode 0 as the end check it hands to
 * ForwardingSource.
 */
package app.camera

import android.content.Context
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import java.io.File

class DeferredAction(private val mode: Int, private val first: Any?, private val second: Any?) : () -> Any? {
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val resolver = first as ComponentResolver
                val value = ((resolver.timer.positions as timing.Lookup).get(second as app.track.TrackType) as Number).toLong()
                // The check is strictly greater than duration + 100, so with a duration of 5000 a
                // position of 5101 gives true and 5100 gives false.
                value > resolver.timer.duration() + 100L
            }
            1 -> {
                val context = first as Context
                // Builds the file as filesDir/datastore/<name>.preferences_pb under the application
                // context.
                val fileName = (second as PreferenceDataStoreSingletonDelegate).name + ".preferences_pb"
                File(context.applicationContext.filesDir, "datastore/$fileName")
            }
            else -> {
                val owner = first as host.Owner
                val headState = owner.listener as events.Listener
                val buffer = second as app.util.ResultConsumer
                // The registration result is discarded and Unit is returned.
                headState.register(buffer)
                Unit
            }
        }
    }
}
