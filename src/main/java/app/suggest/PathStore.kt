package app.suggest

/** The predicted event label of each view path. */
object PathStore {
    val labels = HashMap<String, String>()

    fun put(pathId: String, prediction: String) {
        // A repeated path replaces its label. Readers of the public map must lock on it too.
        synchronized(labels) { labels[pathId] = prediction }
    }
}
