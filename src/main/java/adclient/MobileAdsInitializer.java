/*
 * Process-wide singleton that tracks ads initialization. setContext keeps the application context
 * and creates the setting manager, which initializeOnThisThread then calls, so setContext has to
 * come first. complete sets the flags and drains pendingListeners under lock, then notifies each
 * drained listener outside the lock with the status map.
 */
package adclient;

import android.content.Context;
import app.measurement.job.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.zzcm;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobileAdsInitializer {
    private static final MobileAdsInitializer instance = new MobileAdsInitializer();
    public final Object lock = new Object();
    public final Object initLock = new Object();
    public final List<OnInitializationCompleteListener> pendingListeners = new ArrayList<>();
    public final RequestConfig requestConfig = new RequestConfig();
    public boolean initializing;
    public boolean initialized;
    public zzcm settingManager;
    public Context context;

    public static MobileAdsInitializer getInstance() {
        return instance;
    }

    public Map<String, Boolean> getInitializationStatus() {
        return Collections.singletonMap("com.google.android.gms.ads.MobileAds", initialized);
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        // Only the first call creates the manager; later calls replace the context and keep the
        // existing manager.
        if (settingManager == null) {
            settingManager = new zzcm();
        }
    }

    public void initializeOnThisThread(Context context) {
        settingManager.zzk();
    }

    void complete() {
        List<OnInitializationCompleteListener> listeners;
        synchronized (lock) {
            initialized = true;
            initializing = false;
            // Copying before clearing lets the listeners run after the lock is released, so a
            // listener can call back into this class without holding lock.
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        Map<String, Boolean> status = getInitializationStatus();
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete(status);
        }
    }
}
