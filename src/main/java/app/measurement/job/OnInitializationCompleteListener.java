package app.measurement.job;

import java.util.Map;

/** Gets adapter name to ready once Mobile Ads initialization completes. */
public interface OnInitializationCompleteListener {
    /**
     * A name that is not in the map looks up as null, not false.
     */
    void onInitializationComplete(Map<String, Boolean> status);
}
