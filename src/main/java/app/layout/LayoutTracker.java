/*
 * Gives the window-layout FlowSource for a given activity.
 */
package app.layout;

import android.app.Activity;
import app.flow.FlowSource;

public interface LayoutTracker {
    FlowSource layoutInfoFor(Activity activity);
}
