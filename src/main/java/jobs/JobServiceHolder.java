package jobs;

import android.content.Context;
import java.security.Provider;
import java.security.Security;

/** Holds the context a job runs in (the application, or a job service). */
public class JobServiceHolder {
    public final Context service;

    public JobServiceHolder(Context service, char variant) {
        this.service = service;
    }

    /** Whether the patched security provider is installed. */
    public boolean isPatched() {
        // Scans the installed providers in order; the first name match ends the scan.
        for (Provider provider : Security.getProviders()) {
            // The name must match exactly, case included.
            if ("GmsCore_OpenSSL".equals(provider.getName())) {
                return true;
            }
        }
        return false;
    }
}
