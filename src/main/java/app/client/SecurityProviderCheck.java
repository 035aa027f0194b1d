/*
 * Keeps one process-wide JobServiceHolder, created on the first getClient call and returned
 * unchanged on every later call.
 */
package app.client;

import jobs.JobServiceHolder;

import android.content.Context;

public final class SecurityProviderCheck {
    public static final SecurityProviderCheck instance;
    public JobServiceHolder client;

    static {
        SecurityProviderCheck check = new SecurityProviderCheck();
        check.client = null;
        instance = check;
    }

    public static JobServiceHolder getClient(Context context) {
        SecurityProviderCheck instance = SecurityProviderCheck.instance;
        JobServiceHolder client;
        // Locking the shared instance stops two concurrent first calls from each creating a
        // holder.
        synchronized (instance) {
            if (instance.client == null) {
                // The application context is preferred so that a short-lived caller context is not
                // the one stored; the given context is used only when none is returned.
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                instance.client = new JobServiceHolder(appContext, '\0');
            }
            client = instance.client;
        }
        return client;
    }
}
