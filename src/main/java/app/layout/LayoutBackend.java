package app.layout;

import android.app.Activity;
import app.flow.FlowSource;

/** Gives the window-layout flow of an activity. */
public class LayoutBackend implements LayoutTracker {
    @Override
    public FlowSource layoutInfoFor(Activity activity) {
        // Nothing is cached per activity.
        return new FlowSource(activity);
    }
}
