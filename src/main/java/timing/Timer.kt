package timing

import app.media.TrackMap
import app.source.SampleSource
import app.track.TrackType
import stage.StageHandle

/** The output clock: the position each type has reached, the total duration, one Stage per type and source. */
class Timer(private val sources: TrackMap<List<SampleSource>>) {
    val positions = Lookup()
    val stages = HashMap<Pair<TrackType, Int>, StageHandle>()

    /** The longest type's sources played one after another. */
    fun duration() = TrackType.entries.filter(sources::has).maxOfOrNull { offset(it, sources.get(it).size) } ?: 0L

    /**
     * Sums the durations of the sources before index, so index 0 gives 0.
     */
    fun offset(type: TrackType, index: Int) = sources.get(type).take(index).sumOf { it.durationUs }
}

/** The last output position in µs of each type, 0 until set. */
class Lookup {
    private val values = HashMap<TrackType, Long>()
    operator fun get(type: TrackType) = values[type] ?: 0L
    operator fun set(type: TrackType, value: Long) {
        values[type] = value
    }
}

/** Moves sample times of source #index onto the output timeline, after the type's earlier sources. */
class Stage(private val index: Int, private val timer: Timer, private val type: TrackType) : StageHandle {
    /**
     * Also records the result as the type's latest position, so 1000 µs in source 1 after a 2 s
     * source gives 2001000.
     */
    override fun interpolate(timeUs: Long) = (timer.offset(type, index) + timeUs).also { timer.positions[type] = it }
}
