package app.flow;

import android.app.Activity;

/** The window-layout flow of one activity. */
public final class FlowSource {
    /**
     * A new FlowSource is made on each layoutInfoFor call.
     */
    public final Activity activity;

    public FlowSource(Activity activity) {
        this.activity = activity;
    }
}
