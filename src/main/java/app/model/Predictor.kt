package app.model

/** Runs the model loaded for a task (2 = button-click event) over feature rows and their texts. */
object Predictor {
    val models = HashMap<Int, (FloatArray, String) -> String>()

    fun predict(task: Int, features: Array<FloatArray>, texts: Array<String>): Array<String>? {
        // The lock covers only the lookup, so the model runs outside it. Returns null when no
        // model is loaded for the task.
        val model = synchronized(models) { models[task] } ?: return null
        // texts needs at least as many entries as features.
        return Array(features.size) { model(features[it], texts[it]) }
    }
}
