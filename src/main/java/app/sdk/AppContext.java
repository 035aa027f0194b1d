package app.sdk;

import android.app.ActivityThread;
import android.content.Context;

/** The application context of the running process. */
public final class AppContext {
    private AppContext() {
    }

    public static Context getContext() {
        // Hidden framework API: it gives the process's Application without needing a Context from
        // the caller.
        return ActivityThread.currentApplication();
    }
}
