package compat;

import android.content.Context;
import android.os.Build;

public final class StorageContexts {
    /**
     * Static helpers only; there is nothing to instantiate.
     */
    private StorageContexts() {
    }

    /** The device-protected storage context where the platform has one (SDK 24+), else the context itself. */
    public static Context createDeviceProtectedStorageContext(Context context) {
        return Build.VERSION.SDK_INT >= 24 ? context.createDeviceProtectedStorageContext() : context;
    }
}
