package app.suggest

import app.sdk.AppContext
import org.json.JSONObject

object ViewUtil {
    /** [child count, text length] of the view; null without a "childviews" array. */
    fun extractFeatures(appName: String, viewData: JSONObject): FloatArray? {
        // With no childviews array there are no features, even when text is present.
        val children = viewData.optJSONArray("childviews") ?: return null
        // Example: three children and text "Buy" give [3.0, 3.0].
        return floatArrayOf(children.length().toFloat(), viewData.optString("text").length.toFloat())
    }

    /**
     * The whole string is lower-cased: ("Buy", "Main", "Shop") gives "buy | main, shop".
     */
    fun buildText(buttonText: String, activityName: String, appName: String) =
            "$buttonText | $activityName, $appName".lowercase()

    /** Keeps the labelled sample in the app's preferences, keyed by the button text. */
    fun record(prediction: String, buttonText: String, features: FloatArray) {
        // Mode 0 is private, and apply writes in the background. A repeated button text replaces
        // its earlier sample, stored as "prediction:f1,f2".
        AppContext.getContext().getSharedPreferences("suggested_events", 0).edit()
                .putString(buttonText, prediction + ":" + features.joinToString(",")).apply()
    }
}
