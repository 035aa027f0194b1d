package adclient;

import java.util.*;
import android.content.Context;
import app.measurement.job.ScreenInfo;
import com.google.android.gms.internal.ads.zzcm;

public class MobileAdsInitializer {
    private static final MobileAdsInitializer instance = new MobileAdsInitializer();
    public final Object lock = new Object(), initLock = new Object();
    public final List<ScreenInfo> pendingListeners = new ArrayList<>();
    public final RequestConfig requestConfig = new RequestConfig();
    public boolean initializing, initialized;
    public zzcm settingManager;
    public Context context;
    public static MobileAdsInitializer getInstance() { return instance; }
    public Map<String, Boolean> getInitializationStatus() { return Collections.singletonMap("com.google.android.gms.ads.MobileAds", initialized); }
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
        if (settingManager == null) settingManager = new zzcm();
    }
    public void initializeOnThisThread(Context context) { settingManager.zzk(); }
    void complete() {
        List<ScreenInfo> listeners;
        synchronized (lock) {
            initialized = true;
            initializing = false;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        Map<String, Boolean> status = getInitializationStatus();
        for (ScreenInfo listener : listeners) listener.onInitializationComplete(status);
    }
}
