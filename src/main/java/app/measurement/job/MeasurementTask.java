/*
 * Runs one unit of ads or measurement work, chosen at run time by an integer kind, using two
 * untyped references whose meaning changes with that kind. run() casts target and payload to the
 * types each arm expects, so pairing a kind with the wrong objects fails with ClassCastException
 * only when the task runs. The arms cover one-time start-up of the mobile ads SDK, handing ad and
 * font results on, and many measurement steps: full start-up of the measurement core (kind 8),
 * consent and DMA consent updates, session id lookup, screen reporting, service reconnects and job
 * uploads. Many arms call checkWorkerThread, and kind 6 re-queues itself when it finds itself on
 * the main thread.
 */
package app.measurement.job;

import adclient.AdLoadParcelFactory;
import adclient.AdLoadRequest;
import adclient.AdsConfig;
import adclient.InitCallback;
import adclient.InitTask;
import adclient.MobileAdsInitializer;
import adclient.RequestConfigParcel;

import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzbby;
import com.google.android.gms.internal.ads.zzbdw;
import com.google.android.gms.internal.ads.zzbok;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.measurement.zzbr;
import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.internal.measurement.zzdh;
import com.google.android.gms.internal.measurement.zzih;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import storage.SharedPrefsLongStore;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ads.AdViewLoader;
import ads.AdRequestHolder;
import ads.BaseAdView;
import admanager.AdManagerAdView;
import admanager.AdManagerRequest;
import app.threading.ThreadChecks;
import app.util.ResultConsumer;
import fontcallback.FontLoadCallback;
import fontrequest.FontRequestHolder;
import referrer.InstallReferrerRequest;
import referrer.ReferrerReceiver;
import adutil.ExecutorHolder;
import adutil.AdLog;
import runnables.DelayedRunnable;
import connection.ServiceEventArgs;
import jobs.JobServiceHolder;
import app.client.SecurityProviderCheck;
import interceptor.EventInterceptorImpl;
import compat.ReceiverCompat;

import measurement.EventInterceptor;
import measurement.InitParams;
import measurement.EventDispatcher;
import measurement.FlagConfig;
import measurement.MeasurementService;
import measurement.ConsentPrefListener;
import measurement.AppMeasurementHelper;
import measurement.ConsentUpdateTask;
import measurement.ConfigEntry;
import measurement.SessionManager;
import measurement.ServiceEventHandler;
import measurement.UploadScheduler;
import measurement.SessionTask;
import measurement.ScreenEvent;
import measurement.ConsentTask;
import measurement.ConsentStore;
import measurement.ReferrerClientHolder;
import measurement.ConfigUpdateTask;
import measurement.EventPayload;
import measurement.ServiceHolder;
import measurement.ScreenTracker;
import measurement.JobUploadHandler;
import measurement.DiagnosticsLogger;
import measurement.DeferredStartState;
import measurement.AppMeasurementCore;
import measurement.ConsentLoader;
import measurement.UploadJobWorker;
import measurement.DmaConsentSettings;
import measurement.ComponentInitializer;
import measurement.PendingEvent;
import measurement.EventRunner;
import measurement.Host;
import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.ConsentSettings;
import measurement.AppMetricsContext;
import measurement.LogSink;

// Runs one of several small ads and measurement tasks, selected by kind.
public final class MeasurementTask implements Runnable {
    /**
     * Selects the switch arm in run(); 0 to 19 each have an arm, and any other value, negative
     * ones included, runs the default arm.
     */
    public final int kind;
    /**
     * Meaning depends on kind, e.g. the listener for kind 0, the core for kind 8, the handler for
     * kinds 12 to 14, a Runnable for the default arm.
     */
    public final Object payload;
    /**
     * Meaning depends on kind, e.g. the Context for kind 0, InitParams for kind 8, the referrer
     * service for kind 7, an EventDispatcher for the default arm.
     */
    public final Object target;

    public MeasurementTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // Same as the three-argument form, with target and payload swapped.
    public MeasurementTask(int kind, Object payload, Object target, boolean swapped) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds a kind 7 task: the referrer service is stored as target and the request as payload,
     * which is where the kind 7 arm reads them.
     */
    public MeasurementTask(InstallReferrerRequest installReferrerRequest, zzbr referrerService, ServiceConnection serviceConnection) {
        this.kind = 7;
        this.target = referrerService;
        this.payload = installReferrerRequest;
    }

    @Override
    public final void run() {
        // Declared at method scope but assigned and read only inside kind 8's app id bookkeeping.
        String adMobAppId;
        switch (this.kind) {
            case 0:
                Context context = (Context) this.target;
                OnInitializationCompleteListener listener = (OnInitializationCompleteListener) this.payload;
                final MobileAdsInitializer mobileAdsInitializer = MobileAdsInitializer.getInstance();
                // Under lock, the call lands in one of three states: already initializing, already
                // initialized, or first caller, which claims the start-up.
                synchronized (mobileAdsInitializer.lock) {
                    // Another caller has already started start-up, so the listener is only queued
                    // and is called later with the others.
                    if (mobileAdsInitializer.initializing) {
                        if (listener != null) {
                            mobileAdsInitializer.pendingListeners.add(listener);
                        }
                        return;
                    }
                    // Start-up already finished: the listener is called at once on this thread
                    // with the current status and is not queued.
                    if (mobileAdsInitializer.initialized) {
                        if (listener != null) {
                            listener.onInitializationComplete(mobileAdsInitializer.getInitializationStatus());
                        }
                        return;
                    }
                    // Claiming the flag before leaving the lock makes every later caller take the
                    // queueing path instead of starting a second start-up.
                    mobileAdsInitializer.initializing = true;
                    if (listener != null) {
                        mobileAdsInitializer.pendingListeners.add(listener);
                    }
                }
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // A separate lock keeps the actual setup steps of concurrent start-ups from
                // interleaving.
                synchronized (mobileAdsInitializer.initLock) {
                    try {
                        mobileAdsInitializer.setContext(context);
                        mobileAdsInitializer.settingManager.zzs(new InitCallback(mobileAdsInitializer));
                        mobileAdsInitializer.settingManager.zzo(new zzbok());
                        // The request configuration is pushed only when at least one field differs
                        // from -1; with both at -1 nothing is sent. Its own RemoteException is
                        // logged without stopping the rest of setup.
                        if (mobileAdsInitializer.requestConfig.primary != -1 || mobileAdsInitializer.requestConfig.secondary != -1) {
                            try {
                                mobileAdsInitializer.settingManager.zzu(new RequestConfigParcel(mobileAdsInitializer.requestConfig));
                            } catch (RemoteException e) {
                                AdLog.error("Unable to set request configuration parcel.", e);
                            }
                        }
                    } catch (RemoteException e) {
                        AdLog.warn("MobileAdsSettingManager initialization failed", e);
                    }
                    zzbby.zza(context);
                    // Both threaded paths need the zzlg flag as well as their own switch; the
                    // first runs InitTask mode 0 on the background executor, the second mode 1 on
                    // callerExecutor, otherwise initialization runs synchronously here.
                    if (((Boolean) zzbdw.zza.zze()).booleanValue() && ((Boolean) AdsConfig.settings.flagStore.zzb(zzbby.zzlg)).booleanValue()) {
                        AdLog.info("Initializing on bg thread");
                        ExecutorHolder.backgroundExecutor.execute(new InitTask(mobileAdsInitializer, context, 0));
                    } else if (((Boolean) zzbdw.zzb.zze()).booleanValue() && ((Boolean) AdsConfig.settings.flagStore.zzb(zzbby.zzlg)).booleanValue()) {
                        ExecutorHolder.callerExecutor.execute(new InitTask(mobileAdsInitializer, context, 1));
                    } else {
                        AdLog.info("Initializing on calling thread");
                        mobileAdsInitializer.initializeOnThisThread(context);
                    }
                }
                return;
            case 1:
                AdViewLoader adViewLoader = (AdViewLoader) this.target;
                AdLoadRequest adLoadRequest = (AdLoadRequest) this.payload;
                try {
                    // The loader gets a parcel built from the view's context and the request; a
                    // RemoteException is logged and swallowed, so the caller is not told the load
                    // failed.
                    adViewLoader.adLoader.zzg(AdLoadParcelFactory.create(adViewLoader.context, adLoadRequest));
                    return;
                } catch (RemoteException e) {
                    AdLog.error("Failed to load ad.", e);
                    return;
                }
            case 2:
                BaseAdView baseAdView = (BaseAdView) this.target;
                AdRequestHolder adRequestHolder = (AdRequestHolder) this.payload;
                try {
                    // An IllegalStateException from the loader is reported through zzbtl under a
                    // tag naming the view method, not rethrown.
                    baseAdView.adLoader.loadAd(adRequestHolder.request);
                    return;
                } catch (IllegalStateException e) {
                    zzbtl.zza(baseAdView.getContext()).zzh(e, "BaseAdView.loadAd");
                    return;
                }
            case 3:
                AdManagerAdView adManagerAdView = (AdManagerAdView) this.target;
                AdManagerRequest adManagerRequest = (AdManagerRequest) this.payload;
                try {
                    // Same handling as kind 2, with an AdManagerAdView tag on the reported
                    // exception.
                    adManagerAdView.adLoader.loadAd(adManagerRequest.request);
                    return;
                } catch (IllegalStateException e) {
                    zzbtl.zza(adManagerAdView.getContext()).zzh(e, "AdManagerAdView.loadAd");
                    return;
                }
            case 4:
                FontRequestHolder fontRequestHolder = (FontRequestHolder) this.target;
                // The callback is read from the holder when the task runs, so if it has been
                // cleared by then the typeface is dropped.
                FontLoadCallback fontLoadCallback = (FontLoadCallback) fontRequestHolder.callback;
                if (fontLoadCallback != null) {
                    fontLoadCallback.onFontLoaded((Typeface) this.payload);
                }
                return;
            case 5:
                ((ResultConsumer) this.target).accept(this.payload);
                return;
            case 6:
                Host host = (Host) this.target;
                // The connection is ensured on every run, before the thread check.
                host.ensureConnected();
                // On the main thread the task re-queues itself on the host's runner, so the
                // dispatch below only happens off the main thread.
                if (!ThreadChecks.isMainThread()) {
                    UploadJobWorker uploadJobWorker = (UploadJobWorker) this.payload;
                    // scheduledTime works as a one-shot flag: it is read and reset before
                    // dispatching, so for a value of 1234 messages go out once and a second run
                    // that finds 0 does nothing.
                    boolean scheduled = uploadJobWorker.scheduledTime != 0L;
                    uploadJobWorker.scheduledTime = 0L;
                    if (scheduled) {
                        uploadJobWorker.dispatchMessages();
                        return;
                    }
                    return;
                }
                host.getTaskRunner().enqueue(this);
                return;
            case 7:
                InstallReferrerRequest installReferrerRequest = (InstallReferrerRequest) this.payload;
                String packageName = (String) installReferrerRequest.packageName;
                AppMeasurementCore appMeasurementCore = ((ReferrerClientHolder) installReferrerRequest.holder).core;
                DiagnosticsLogger diagnosticsLogger = appMeasurementCore.diagnostics;
                // Each logger is checked with requireInitialized before it is used, here and
                // throughout the measurement arms.
                AppMeasurementCore.requireInitialized(diagnosticsLogger);
                diagnosticsLogger.checkWorkerThread();
                Bundle bundle = new Bundle();
                // The service query takes a bundle holding only the package name from the request.
                bundle.putString("package_name", packageName);
                try {
                    // A null response and any thrown Exception are both only logged as errors;
                    // neither stops the arm.
                    if (((zzbr) this.target).zze(bundle) == null) {
                        LogSink logSink = appMeasurementCore.logSink;
                        AppMeasurementCore.requireInitialized(logSink);
                        logSink.error.write("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    LogSink logSink2 = appMeasurementCore.logSink;
                    AppMeasurementCore.requireInitialized(logSink2);
                    logSink2.error.writeWith(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                DiagnosticsLogger diagnosticsLogger2 = appMeasurementCore.diagnostics;
                AppMeasurementCore.requireInitialized(diagnosticsLogger2);
                diagnosticsLogger2.checkWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 8:
                // For kind 8 the payload is the core being started and the target carries the
                // InitParams.
                AppMeasurementCore appMeasurementCore2 = (AppMeasurementCore) this.payload;
                DiagnosticsLogger diagnosticsLogger3 = appMeasurementCore2.diagnostics;
                AppMeasurementCore.requireInitialized(diagnosticsLogger3);
                diagnosticsLogger3.checkWorkerThread();
                AppMetricsContext appMetricsContext = appMeasurementCore2.appMetricsContext;
                // getClass() on a reference throws NullPointerException when it is null, so this
                // fails fast if the context has no core.
                appMetricsContext.core.getClass();
                ComponentInitializer componentInitializer = new ComponentInitializer(appMeasurementCore2);
                componentInitializer.setUp();
                // The component initializer is set up and stored before any other component is
                // built.
                appMeasurementCore2.componentInitializer = componentInitializer;
                InitParams initParams = (InitParams) this.target;
                zzdh parameters = initParams.initializationParams;
                // Without initialization parameters the session manager gets 0 as its timestamp.
                long parameterTimestamp = parameters == null ? 0L : parameters.zza;
                SessionManager sessionManager = new SessionManager(appMeasurementCore2, initParams.moduleVersion, parameterTimestamp);
                sessionManager.start();
                appMeasurementCore2.sessionManager = sessionManager;
                UploadScheduler uploadScheduler = new UploadScheduler(appMeasurementCore2);
                uploadScheduler.start();
                appMeasurementCore2.uploadScheduler = uploadScheduler;
                ScreenTracker screenTracker = new ScreenTracker(appMeasurementCore2);
                screenTracker.start();
                appMeasurementCore2.screenTracker = screenTracker;
                AppMeasurementHelper appMeasurementHelper = appMeasurementCore2.appMeasurementHelper;
                // Each component's initialize is guarded by its own flag and throws if run twice;
                // each success bumps the core's initCounter, which is checked against
                // expectedInitCount after all components are up.
                if (appMeasurementHelper.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                appMeasurementHelper.initialize();
                AppMeasurementCore helperCore = appMeasurementHelper.core;
                helperCore.initCounter.incrementAndGet();
                appMeasurementHelper.initialized = true;
                ConsentStore consentStore = appMeasurementCore2.consentStore;
                if (consentStore.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                consentStore.initializeStore();
                consentStore.core.initCounter.incrementAndGet();
                consentStore.initialized = true;
                SessionManager sessionManager2 = appMeasurementCore2.sessionManager;
                if (sessionManager2.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                sessionManager2.initializeComponent();
                sessionManager2.core.initCounter.incrementAndGet();
                sessionManager2.initialized = true;
                // The session task is created, started and stored before its guarded initialize,
                // in the same pattern as the components above it.
                SessionTask sessionTask = new SessionTask(appMeasurementCore2);
                sessionTask.start();
                appMeasurementCore2.sessionTask = sessionTask;
                if (sessionTask.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                sessionTask.initializeComponent();
                sessionTask.core.initCounter.incrementAndGet();
                sessionTask.initialized = true;
                LogSink logSink3 = appMeasurementCore2.logSink;
                AppMeasurementCore.requireInitialized(logSink3);
                appMetricsContext.init();
                // The version is only written to the info log.
                Long version = 119002L;
                logSink3.info.writeWith(version, "App measurement initialized, version");
                AppMeasurementCore.requireInitialized(logSink3);
                logSink3.info.write("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appPackageName = sessionManager.getAppPackageName();
                // The debug-mode hint is logged only when no app id override is set; it shows
                // either how to turn faster debug mode off or the command for this package.
                if (TextUtils.isEmpty(appMeasurementCore2.appIdOverride)) {
                    boolean fasterDebugMode = appMeasurementHelper.isFasterDebugMode(appPackageName, appMetricsContext.debugConfig);
                    AppMeasurementCore.requireInitialized(logSink3);
                    if (fasterDebugMode) {
                        logSink3.info.write("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        logSink3.info.write("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appPackageName)));
                    }
                }
                AppMeasurementCore.requireInitialized(logSink3);
                logSink3.debug.write("Debug-level message logging enabled");
                int expectedInitCount = appMeasurementCore2.expectedInitCount;
                AtomicInteger atomicInteger = appMeasurementCore2.initCounter;
                // A mismatch is only logged, with both counts (e.g. expected 5, counted 4); the
                // core is still marked initialized right after.
                if (expectedInitCount != atomicInteger.get()) {
                    AppMeasurementCore.requireInitialized(logSink3);
                    logSink3.error.writeWithValues(appMeasurementCore2.expectedInitCount, "Not all components initialized", atomicInteger.get());
                }
                appMeasurementCore2.initialized = true;
                DiagnosticsLogger diagnosticsLogger4 = appMeasurementCore2.diagnostics;
                AppMeasurementCore.requireInitialized(diagnosticsLogger4);
                diagnosticsLogger4.checkWorkerThread();
                boolean clientUploadEligible = false;
                // Stays false unless the batching flag is on and the session task reports
                // CLIENT_UPLOAD_ELIGIBLE.
                if (appMetricsContext.isEnabled(null, FlagConfig.batchingFlag)) {
                    AppMeasurementCore.requireComponent(appMeasurementCore2.sessionTask);
                    clientUploadEligible = appMeasurementCore2.sessionTask.getState() == zzih.CLIENT_UPLOAD_ELIGIBLE;
                }
                zzqr.zzb();
                boolean triggerUrisPending = false;
                // Stays false unless trigger URIs are enabled and the helper's batching state
                // equals 1.
                if (appMetricsContext.isEnabled(null, FlagConfig.triggerUrisEnabled)) {
                    appMeasurementHelper.checkWorkerThread();
                    triggerUrisPending = appMeasurementHelper.getBatchingState() == 1L;
                }
                // One receiver is registered if either condition holds; it always listens for the
                // triggers action and adds the batches action only when the batching flag is on.
                if (triggerUrisPending || clientUploadEligible) {
                    appMeasurementHelper.checkWorkerThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    if (helperCore.appMetricsContext.isEnabled(null, FlagConfig.batchingFlag)) {
                        intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    }
                    ReceiverCompat.registerReceiver(helperCore.context, new ReferrerReceiver(helperCore), intentFilter, 2);
                    LogSink logSink4 = helperCore.logSink;
                    AppMeasurementCore.requireInitialized(logSink4);
                    logSink4.debug.write("Registered app receiver");
                    // An upload is scheduled, with the triggerDelay flag value, only in the
                    // client-upload case, not when only trigger URIs are pending.
                    if (clientUploadEligible) {
                        AppMeasurementCore.requireComponent(appMeasurementCore2.sessionTask);
                        appMeasurementCore2.sessionTask.schedule(FlagConfig.triggerDelay.get(null));
                    }
                }
                ConsentSettings consentSettings = consentStore.getConsentSettings();
                ConsentStatus adStorageDefault = appMetricsContext.getBoolean("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsStorageDefault = appMetricsContext.getBoolean("google_analytics_default_allow_analytics_storage", false);
                ConsentStatus consentStatus = ConsentStatus.UNINITIALIZED;
                ServiceEventHandler serviceEventHandler = appMeasurementCore2.serviceEventHandler;
                ConsentSettings initialConsent = null;
                // Manifest defaults for ad and analytics storage win, with source -10, when either
                // is set and -10 outranks the stored consent_source, which counts as 100 when
                // absent.
                if ((adStorageDefault != consentStatus || analyticsStorageDefault != consentStatus) && ConsentSettings.isHigherPrecedence(-10, consentStore.getPreferences().getInt("consent_source", 100))) {
                    EnumMap<ConsentType, ConsentStatus> enumMap = new EnumMap<>(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, adStorageDefault);
                    enumMap.put(ConsentType.ANALYTICS_STORAGE, analyticsStorageDefault);
                    initialConsent = new ConsentSettings(enumMap, -10);
                } else if (!TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) && (consentSettings.source == 0 || consentSettings.source == 30 || consentSettings.source == 10 || consentSettings.source == 30 || consentSettings.source == 30 || consentSettings.source == 40)) {
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    serviceEventHandler.setConsent(new ConsentSettings(-10), false);
                } else if (!appMetricsContext.isEnabled(null, FlagConfig.appIdFromGmpEnabled) && TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) && parameters != null) {
                    Bundle consentBundle = parameters.zzg;
                    if (consentBundle != null && ConsentSettings.isHigherPrecedence(30, consentStore.getPreferences().getInt("consent_source", 100))) {
                        ConsentSettings bundleConsent = ConsentSettings.fromBundle(30, consentBundle);
                        // Only use the bundle's consent if it sets at least one value.
                        Iterator it = bundleConsent.map.values().iterator();
                        while (it.hasNext()) {
                            if (((ConsentStatus) it.next()) != consentStatus) {
                                initialConsent = bundleConsent;
                                break;
                            }
                        }
                    }
                }
                // Whatever was chosen is applied and replaces the stored settings, so the handler
                // ends up holding the chosen consent rather than the older stored value.
                if (initialConsent != null) {
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    serviceEventHandler.setConsent(initialConsent, true);
                    consentSettings = initialConsent;
                }
                AppMeasurementCore.requireReady(serviceEventHandler);
                serviceEventHandler.setConsentSettings(consentSettings);
                consentStore.checkWorkerThread();
                // The stored DMA source drives the precedence checks below; the stored string is
                // read from the dma_consent_settings preference, or null when absent.
                int dmaSource = DmaConsentSettings.fromString(consentStore.getPreferences().getString("dma_consent_settings", null)).source;
                ConsentStatus adPersonalizationDefault = appMetricsContext.getBoolean("google_analytics_default_allow_ad_personalization_signals", true);
                // The ad personalization manifest default is only logged here; it changes no
                // state.
                if (adPersonalizationDefault != consentStatus) {
                    AppMeasurementCore.requireInitialized(logSink3);
                    logSink3.verbose.writeWith(adPersonalizationDefault, "Default ad personalization consent from Manifest");
                }
                ConsentStatus adUserDataDefault = appMetricsContext.getBoolean("google_analytics_default_allow_ad_user_data", true);
                AppMeasurementCore appMeasurementCore3 = serviceEventHandler.core;
                // DMA consent follows the same order as storage consent: manifest ad user data
                // default at source -10, else a reset when an app id is known and the stored
                // source is 0 or 30, else values from the bundle.
                if (adUserDataDefault != consentStatus && ConsentSettings.isHigherPrecedence(-10, dmaSource)) {
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    EnumMap<ConsentType, ConsentStatus> userDataMap = new EnumMap<>(ConsentType.class);
                    userDataMap.put(ConsentType.AD_USER_DATA, adUserDataDefault);
                    serviceEventHandler.setDmaConsent(new DmaConsentSettings(userDataMap, -10, null, null), true);
                } else if (!TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    serviceEventHandler.setDmaConsent(new DmaConsentSettings(-10, null, null, null), true);
                } else {
                    if (TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) && parameters != null) {
                        Bundle dmaBundle = parameters.zzg;
                        // A bundle DMA setting is applied only if 30 outranks the stored source
                        // and at least one of its values is not UNINITIALIZED.
                        if (dmaBundle != null && ConsentSettings.isHigherPrecedence(30, dmaSource)) {
                            DmaConsentSettings bundleDmaConsent = DmaConsentSettings.fromBundle(30, dmaBundle);
                            Iterator dmaIterator = bundleDmaConsent.consentMap.values().iterator();
                            while (dmaIterator.hasNext()) {
                                if (((ConsentStatus) dmaIterator.next()) != consentStatus) {
                                    AppMeasurementCore.requireReady(serviceEventHandler);
                                    serviceEventHandler.setDmaConsent(bundleDmaConsent, true);
                                    break;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) && parameters != null) {
                        Bundle personalizationBundle = parameters.zzg;
                        // The personalization flag from the bundle is written as the
                        // allow_personalized_ads user property only when none is cached yet,
                        // stamped with wall-clock time and the parameters' origin.
                        if (personalizationBundle != null && consentStore.adPersonalizationCache.get() == null) {
                            Boolean personalized = DmaConsentSettings.parsePersonalized(personalizationBundle);
                            if (personalized != null) {
                                AppMeasurementCore.requireReady(serviceEventHandler);
                                String origin = parameters.zze;
                                String personalizedValue = personalized.toString();
                                appMeasurementCore3.clock.getClass();
                                serviceEventHandler.setUserProperty(origin, "allow_personalized_ads", personalizedValue, false, System.currentTimeMillis());
                            }
                        }
                    }
                }
                Boolean tcfEnabled = appMetricsContext.getBooleanOrNull("google_analytics_tcf_data_enabled");
                // TCF handling is on when the metadata key is missing or true; only an explicit
                // false turns it off.
                if (tcfEnabled == null || tcfEnabled.booleanValue()) {
                    AppMeasurementCore.requireInitialized(logSink3);
                    logSink3.debug.write("TCF client enabled.");
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    serviceEventHandler.checkWorkerThread();
                    LogSink tcfLogSink = appMeasurementCore3.logSink;
                    AppMeasurementCore.requireInitialized(tcfLogSink);
                    tcfLogSink.debug.write("Register tcfPrefChangeListener.");
                    // The listener and its update task are created once and reused on later runs;
                    // the listener is registered on the default preferences.
                    if (serviceEventHandler.tcfListener == null) {
                        serviceEventHandler.tcfListenerTask = new ConsentUpdateTask(serviceEventHandler, appMeasurementCore3, 2);
                        serviceEventHandler.tcfListener = new ConsentPrefListener(serviceEventHandler);
                    }
                    ConsentStore consentStore2 = appMeasurementCore3.consentStore;
                    AppMeasurementCore.requireCreated(consentStore2);
                    consentStore2.getDefaultPreferences().registerOnSharedPreferenceChangeListener(serviceEventHandler.tcfListener);
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    serviceEventHandler.stopTcf();
                }
                SharedPrefsLongStore sharedPrefsLongStore = consentStore.firstOpenStore;
                long storedFirstOpen = sharedPrefsLongStore.get();
                long firstOpenTime = appMeasurementCore2.firstOpenTime;
                // First open is persisted only when nothing is stored (0), so an earlier
                // first-open time is kept; the app id change path below overwrites it.
                if (storedFirstOpen == 0L) {
                    AppMeasurementCore.requireInitialized(logSink3);
                    logSink3.verbose.writeWith(firstOpenTime, "Persisting first open");
                    sharedPrefsLongStore.set(firstOpenTime);
                }
                AppMeasurementCore.requireReady(serviceEventHandler);
                DeferredStartState deferredStartState = serviceEventHandler.deferredStartState;
                // The deferred cache is cleared only when the deferred start state is both ready
                // and enabled.
                if (deferredStartState.isReady() && deferredStartState.isEnabled()) {
                    ConsentStore consentStore3 = deferredStartState.core.consentStore;
                    AppMeasurementCore.requireCreated(consentStore3);
                    consentStore3.deferredCache.set(null);
                }
                // When the app's set-up keeps uploads from working, the first arm only reports why
                // (if measurement is enabled); otherwise the else arm runs the collection set-up.
                if (appMeasurementCore2.isCollectionDisabled()) {
                    if (appMeasurementCore2.canUpload()) {
                        if (!appMeasurementHelper.hasPermission("android.permission.INTERNET")) {
                            AppMeasurementCore.requireInitialized(logSink3);
                            logSink3.error.write("App is missing INTERNET permission");
                        }
                        if (!appMeasurementHelper.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AppMeasurementCore.requireInitialized(logSink3);
                            logSink3.error.write("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context2 = appMeasurementCore2.context;
                        // Receiver and service registration are checked only when the security
                        // provider client is not patched and debug mode is off.
                        if (!SecurityProviderCheck.getClient(context2).isPatched() && !appMetricsContext.isDebugMode()) {
                            if (!AppMeasurementHelper.isReceiverRegistered(context2)) {
                                AppMeasurementCore.requireInitialized(logSink3);
                                logSink3.error.write("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!AppMeasurementHelper.isServiceRegistered(context2)) {
                                AppMeasurementCore.requireInitialized(logSink3);
                                logSink3.error.write("AppMeasurementService not registered/enabled");
                            }
                        }
                        // In this arm the final error is logged every time canUpload is true,
                        // whatever the permission checks found.
                        AppMeasurementCore.requireInitialized(logSink3);
                        logSink3.error.write("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // App id bookkeeping runs when a GMP app id is known, or when the appIdFromGmp
                    // flag is off and an admin app id is known.
                    if (!TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) || (!appMetricsContext.isEnabled(null, FlagConfig.appIdFromGmpEnabled) && !TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAdminAppId()))) {
                        boolean appIdChanged;
                        if (appMetricsContext.isEnabled(null, FlagConfig.appIdFromGmpEnabled)) {
                            String appId2 = appMeasurementCore2.getSessionManager().getAppId();
                            consentStore.checkWorkerThread();
                            String string3 = consentStore.getPreferences().getString("gmp_app_id", null);
                            // With the flag on, a change needs both ids present and different; for
                            // a stored id "a" and an empty current id, no change is seen.
                            if (!TextUtils.isEmpty(appId2) && !TextUtils.isEmpty(string3)) {
                                com.google.android.gms.common.internal.Preconditions.checkNotNull(appId2);
                                appIdChanged = !appId2.equals(string3);
                            } else {
                                appIdChanged = false;
                            }
                        } else {
                            String appId3 = appMeasurementCore2.getSessionManager().getAppId();
                            consentStore.checkWorkerThread();
                            String string4 = consentStore.getPreferences().getString("gmp_app_id", null);
                            String adminAppId2 = appMeasurementCore2.getSessionManager().getAdminAppId();
                            consentStore.checkWorkerThread();
                            // With the flag off, the helper compares both the GMP and the AdMob
                            // app ids against their stored values.
                            appIdChanged = appMeasurementHelper.hasAppIdChanged(appId3, string4, adminAppId2, consentStore.getPreferences().getString("admob_app_id", null));
                        }
                        if (appIdChanged) {
                            AppMeasurementCore.requireInitialized(logSink3);
                            logSink3.info.write("Rechecking which service to use due to a GMP App Id change");
                            consentStore.checkWorkerThread();
                            consentStore.checkWorkerThread();
                            // Keep the measurement_enabled flag across the preference reset.
                            Boolean measurementEnabled = consentStore.getPreferences().contains("measurement_enabled") ? Boolean.valueOf(consentStore.getPreferences().getBoolean("measurement_enabled", true)) : null;
                            SharedPreferences.Editor editor = consentStore.getPreferences().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabled != null) {
                                consentStore.checkWorkerThread();
                                SharedPreferences.Editor restoredEditor = consentStore.getPreferences().edit();
                                restoredEditor.putBoolean("measurement_enabled", measurementEnabled.booleanValue());
                                restoredEditor.apply();
                            }
                            // After the preference reset, the event dispatcher and screen tracker
                            // are reset, first open is set to this run's time and the consent
                            // cache is cleared.
                            appMeasurementCore2.getEventDispatcher().reset();
                            appMeasurementCore2.screenTracker.reset();
                            appMeasurementCore2.screenTracker.cancel();
                            sharedPrefsLongStore.set(firstOpenTime);
                            consentStore.consentCache.set(null);
                        }
                        String appId4 = appMeasurementCore2.getSessionManager().getAppId();
                        consentStore.checkWorkerThread();
                        SharedPreferences.Editor appIdEditor = consentStore.getPreferences().edit();
                        // The current app id is stored on every run of this block, so the next
                        // start compares against it.
                        appIdEditor.putString("gmp_app_id", appId4);
                        appIdEditor.apply();
                        if (appMetricsContext.isEnabled(null, FlagConfig.appIdFromGmpEnabled)) {
                            // Under the flag the AdMob id is stored as null, which clears any
                            // earlier value.
                            adMobAppId = null;
                        } else {
                            adMobAppId = appMeasurementCore2.getSessionManager().getAdminAppId();
                        }
                        consentStore.checkWorkerThread();
                        SharedPreferences.Editor adMobEditor = consentStore.getPreferences().edit();
                        adMobEditor.putString("admob_app_id", adMobAppId);
                        adMobEditor.apply();
                    }
                    // With analytics storage denied the cache is cleared, so the handler's cached
                    // app id is set to null.
                    if (!consentStore.getConsentSettings().isAllowed(ConsentType.ANALYTICS_STORAGE)) {
                        consentStore.consentCache.set(null);
                    }
                    AppMeasurementCore.requireReady(serviceEventHandler);
                    String cachedAppId = consentStore.consentCache.get();
                    serviceEventHandler.cachedAppId.set(cachedAppId);
                    try {
                        // Only the failed load matters: when the remote config class is absent, an
                        // active rollout cache is logged and cleared; when it loads, nothing
                        // happens.
                        helperCore.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException notFound) {
                        if (!TextUtils.isEmpty(consentStore.remoteConfigCache.get())) {
                            AppMeasurementCore.requireInitialized(logSink3);
                            logSink3.rollout.write("Remote config removed with active feature rollouts");
                            consentStore.remoteConfigCache.set(null);
                        }
                    }
                    if (!TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAppId()) || (!appMetricsContext.isEnabled(null, FlagConfig.appIdFromGmpEnabled) && !TextUtils.isEmpty(appMeasurementCore2.getSessionManager().getAdminAppId()))) {
                        boolean collectionEnabled = appMeasurementCore2.canUpload();
                        SharedPreferences sharedPreferences = consentStore.prefs;
                        // deferred_analytics_collection is written only if missing and first-open
                        // prevention is off; its value is the inverse of canUpload.
                        if ((sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) && !appMetricsContext.firstOpenPreventEnabled()) {
                            consentStore.setDeferredAnalytics(!collectionEnabled);
                        }
                        if (collectionEnabled) {
                            AppMeasurementCore.requireReady(serviceEventHandler);
                            serviceEventHandler.startCollection();
                        }
                        ConsentLoader consentLoader = appMeasurementCore2.consentLoader;
                        AppMeasurementCore.requireReady(consentLoader);
                        // The consent loader's task runs synchronously on this thread, not posted.
                        consentLoader.task.run();
                        // The current screen starts as an empty reference and the session id comes
                        // from the stored session info.
                        appMeasurementCore2.getScreenTracker().setCurrentScreen(new AtomicReference<>());
                        appMeasurementCore2.getScreenTracker().setSessionId(consentStore.sessionInfo.getValue());
                    }
                }
                zzqr.zzb();
                if (appMetricsContext.isEnabled(null, FlagConfig.triggerUrisEnabled)) {
                    appMeasurementHelper.checkWorkerThread();
                    if (appMeasurementHelper.getBatchingState() == 1L) {
                        // triggerTime is a point on the elapsed-realtime clock, the flag's seconds
                        // times 1000 plus 0 to 4999 ms of jitter. If the flag were 60 and the
                        // jitter 2000, it would be 62000; 30000 ms after boot that gives a delay
                        // of 32000.
                        long triggerTime = FlagConfig.triggerDelaySeconds.get(null).intValue() * 1000L + new Random().nextInt(5000);
                        appMeasurementCore2.clock.getClass();
                        // The delay is never below 500 ms; if boot was long ago (e.g. elapsed
                        // 100000 against 62000) it is 500 and the log below is skipped.
                        long delay = Math.max(500L, triggerTime - SystemClock.elapsedRealtime());
                        if (delay > 500L) {
                            AppMeasurementCore.requireInitialized(logSink3);
                            logSink3.verbose.writeWith(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        AppMeasurementCore.requireReady(serviceEventHandler);
                        serviceEventHandler.checkWorkerThread();
                        // The trigger task is created once and rescheduled on later runs.
                        if (serviceEventHandler.triggerTask == null) {
                            serviceEventHandler.triggerTask = new ConsentUpdateTask(serviceEventHandler, appMeasurementCore3, 0);
                        }
                        serviceEventHandler.triggerTask.schedule(delay);
                    }
                }
                // Deferred start is kicked off last, after consent, app id and collection state
                // are settled.
                consentStore.deferredStart.start(true);
                return;
            case 9:
                EventRunner eventRunner = (EventRunner) this.payload;
                // The dispatcher is initialized before the event value is read.
                eventRunner.dispatcher.init();
                EventPayload eventPayload = (EventPayload) this.target;
                Object value = eventPayload.event.read();
                EventDispatcher eventDispatcher = eventRunner.dispatcher;
                eventDispatcher.getClass();
                // A null value goes to handleNoPayload and anything else to handlePayload; in both
                // cases a name with no ConfigEntry is silently ignored and a null name throws.
                if (value == null) {
                    String eventName = eventPayload.name;
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(eventName);
                    ConfigEntry configEntry = eventDispatcher.find(eventName);
                    if (configEntry != null) {
                        eventDispatcher.handleNoPayload(eventPayload, configEntry);
                    }
                } else {
                    String eventName = eventPayload.name;
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(eventName);
                    ConfigEntry configEntry = eventDispatcher.find(eventName);
                    if (configEntry != null) {
                        eventDispatcher.handlePayload(eventPayload, configEntry);
                    }
                }
                return;
            case 10:
                SessionManager sessionManager3 = ((ServiceEventHandler) this.target).core.getSessionManager();
                String currentAppId = sessionManager3.appIdField;
                String newAppId = (String) this.payload;
                // Only a real change from a known id starts an upload: null to "x" does not, "x"
                // to "y" does, "x" to "x" does not; the new id is stored in every case.
                boolean changed = currentAppId != null && !currentAppId.equals(newAppId);
                sessionManager3.appIdField = newAppId;
                if (changed) {
                    ((ServiceEventHandler) this.target).core.getSessionManager().startUpload();
                    return;
                }
                return;
            case 11:
                ServiceEventHandler serviceEventHandler2 = (ServiceEventHandler) this.target;
                serviceEventHandler2.checkWorkerThread();
                // Below API 30 the payload list is ignored entirely.
                if (Build.VERSION.SDK_INT >= 30) {
                    ConsentStore consentStore4 = serviceEventHandler2.core.consentStore;
                    AppMeasurementCore.requireCreated(consentStore4);
                    SparseArray sparseArray = consentStore4.getSparseArray();
                    for (PendingEvent pendingEvent : (List<PendingEvent>) this.payload) {
                        int id = pendingEvent.id;
                        // An event is queued when its id has no stored timestamp or the stored one
                        // is strictly older; stored 100 with event 150 is queued, event 100 is
                        // skipped.
                        if (!sparseArray.contains(id) || ((Long) sparseArray.get(id)).longValue() < pendingEvent.timestamp) {
                            serviceEventHandler2.getPendingEvents().add(pendingEvent);
                        }
                    }
                    // Flush runs even when no event was queued.
                    serviceEventHandler2.flushPending();
                    return;
                }
                return;
            case 12:
                ServiceEventHandler serviceEventHandler3 = (ServiceEventHandler) this.payload;
                ConsentLoader consentLoader2 = serviceEventHandler3.core.consentLoader;
                AppMeasurementCore.requireReady(consentLoader2);
                AppMeasurementCore appMeasurementCore4 = consentLoader2.core;
                ConsentStore consentStore5 = appMeasurementCore4.consentStore;
                AppMeasurementCore.requireCreated(consentStore5);
                Long sessionId;
                // The session id is null when analytics storage is denied, when the session has
                // expired at the current time, or when the stored value is 0.
                if (!consentStore5.getConsentSettings().isAllowed(ConsentType.ANALYTICS_STORAGE)) {
                    LogSink logSink5 = appMeasurementCore4.logSink;
                    AppMeasurementCore.requireInitialized(logSink5);
                    logSink5.notice.write("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    ConsentStore consentStore6 = appMeasurementCore4.consentStore;
                    AppMeasurementCore.requireCreated(consentStore6);
                    appMeasurementCore4.clock.getClass();
                    sessionId = consentStore6.isSessionExpired(System.currentTimeMillis()) ? null : consentStore6.lastSessionStore.get() == 0 ? null : Long.valueOf(consentStore6.lastSessionStore.get());
                }
                AppMeasurementCore appMeasurementCore5 = serviceEventHandler3.core;
                zzcy sessionIdCallback = (zzcy) this.target;
                // A found id goes through the helper; otherwise the callback is called directly
                // with null, and a RemoteException there is only logged.
                if (sessionId != null) {
                    AppMeasurementHelper appMeasurementHelper2 = appMeasurementCore5.appMeasurementHelper;
                    AppMeasurementCore.requireCreated(appMeasurementHelper2);
                    appMeasurementHelper2.deliverSessionId(sessionIdCallback, sessionId);
                    return;
                }
                try {
                    sessionIdCallback.zze(null);
                    return;
                } catch (RemoteException e) {
                    LogSink logSink6 = appMeasurementCore5.logSink;
                    AppMeasurementCore.requireInitialized(logSink6);
                    logSink6.error.writeWith(e, "getSessionId failed with exception");
                    return;
                }
            case 13:
                ((ServiceEventHandler) this.payload).setMeasurementEnabled((Boolean) this.target, true);
                return;
            case 14:
                ServiceEventHandler serviceEventHandler4 = (ServiceEventHandler) this.payload;
                AppMeasurementCore appMeasurementCore6 = serviceEventHandler4.core;
                ConsentStore consentStore7 = appMeasurementCore6.consentStore;
                AppMeasurementCore.requireCreated(consentStore7);
                consentStore7.checkWorkerThread();
                consentStore7.checkWorkerThread();
                DmaConsentSettings storedDmaConsent = DmaConsentSettings.fromString(consentStore7.getPreferences().getString("dma_consent_settings", null));
                DmaConsentSettings dmaConsentSettings = (DmaConsentSettings) this.target;
                // The proposed DMA consent must outrank the stored source; otherwise it is only
                // logged with its source and nothing is saved or posted.
                boolean higherPrecedence = ConsentSettings.isHigherPrecedence(dmaConsentSettings.source, storedDmaConsent.source);
                LogSink logSink7 = appMeasurementCore6.logSink;
                if (higherPrecedence) {
                    SharedPreferences.Editor dmaEditor = consentStore7.getPreferences().edit();
                    dmaEditor.putString("dma_consent_settings", dmaConsentSettings.value);
                    dmaEditor.apply();
                    AppMeasurementCore.requireInitialized(logSink7);
                    logSink7.verbose.writeWith(dmaConsentSettings, "Setting DMA consent(FE)");
                    AppMeasurementCore appMeasurementCore7 = serviceEventHandler4.core;
                    // After saving, a ready screen tracker gets a ConsentTask in mode 1; otherwise
                    // a ConfigUpdateTask in mode 4 is posted only if it has a session.
                    if (appMeasurementCore7.getScreenTracker().isReady()) {
                        ScreenTracker screenTracker2 = appMeasurementCore7.getScreenTracker();
                        screenTracker2.checkWorkerThread();
                        screenTracker2.ensureStarted();
                        screenTracker2.post(new ConsentTask(screenTracker2, 1));
                    } else {
                        ScreenTracker screenTracker3 = appMeasurementCore7.getScreenTracker();
                        screenTracker3.checkWorkerThread();
                        screenTracker3.ensureStarted();
                        if (screenTracker3.hasSession()) {
                            ConfigEntry sessionEntry = screenTracker3.getSessionEntry(false);
                            screenTracker3.post(new ConfigUpdateTask(screenTracker3, sessionEntry, 4));
                        }
                    }
                } else {
                    AppMeasurementCore.requireInitialized(logSink7);
                    logSink7.info.writeWith(dmaConsentSettings.source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            case 15:
                ServiceEventHandler serviceEventHandler5 = ((AppMeasurementDynamiteService) this.payload).a.serviceEventHandler;
                AppMeasurementCore.requireReady(serviceEventHandler5);
                serviceEventHandler5.checkWorkerThread();
                serviceEventHandler5.ensureStarted();
                EventInterceptor eventInterceptor = serviceEventHandler5.interceptor;
                EventInterceptorImpl eventInterceptorImpl = (EventInterceptorImpl) this.target;
                // Setting the same interceptor again is allowed, and a different one only when
                // none is set; otherwise checkState throws, including when the target is null and
                // an interceptor exists.
                if (eventInterceptorImpl != eventInterceptor) {
                    com.google.android.gms.common.internal.Preconditions.checkState(eventInterceptor == null, "EventInterceptor already set.");
                }
                serviceEventHandler5.interceptor = eventInterceptorImpl;
                return;
            case 16:
                ScreenTracker screenTracker4 = (ScreenTracker) this.payload;
                MeasurementService measurementService = screenTracker4.service;
                AppMeasurementCore appMeasurementCore8 = screenTracker4.core;
                // Without a bound service nothing is sent and only an error is logged.
                if (measurementService != null) {
                    try {
                        ScreenEvent screenEvent = (ScreenEvent) this.target;
                        if (screenEvent == null) {
                            // A null screen event is sent as id 0 with null name and class; the
                            // package name is always included.
                            measurementService.logScreen(0L, null, null, appMeasurementCore8.context.getPackageName());
                        } else {
                            measurementService.logScreen(screenEvent.screenId, screenEvent.screenName, screenEvent.screenClass, appMeasurementCore8.context.getPackageName());
                        }
                        // The screen is marked as sent only after the service call returns without
                        // a RemoteException.
                        screenTracker4.markScreenSent();
                        return;
                    } catch (RemoteException e) {
                        LogSink logSink8 = screenTracker4.core.logSink;
                        AppMeasurementCore.requireInitialized(logSink8);
                        logSink8.error.writeWith(e, "Failed to send current screen to the service");
                        return;
                    }
                }
                LogSink logSink9 = appMeasurementCore8.logSink;
                AppMeasurementCore.requireInitialized(logSink9);
                logSink9.error.write("Failed to send current screen to service");
                return;
            case 17:
                ScreenTracker.onServiceConnected(((ServiceHolder) this.payload).tracker, (ComponentName) this.target);
                return;
            case 18:
                ServiceHolder serviceHolder = (ServiceHolder) this.payload;
                ScreenTracker screenTracker5 = serviceHolder.tracker;
                // The service reference is cleared before deciding whether to restart now or
                // later.
                screenTracker5.service = null;
                // With the flag on, error code 7777 delays the restart instead of restarting at once.
                if (!screenTracker5.core.appMetricsContext.isEnabled(null, FlagConfig.deferredStartFlag) || ((ServiceEventArgs) this.target).errorCode != 7777) {
                    screenTracker5.startNow();
                    return;
                } else {
                    // The single-thread scheduler is created lazily and reused for later delayed
                    // restarts; the delay comes from a flag, in milliseconds.
                    if (screenTracker5.scheduler == null) {
                        screenTracker5.scheduler = Executors.newScheduledThreadPool(1);
                    }
                    screenTracker5.scheduler.schedule(new DelayedRunnable(this, 11), FlagConfig.deferredStartDelay.get(null).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
            case 19:
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobUploadHandler) ((JobServiceHolder) this.target).service).handle((JobParameters) this.payload);
                return;
            default:
                // Any kind outside 0 to 19 lands here, with the dispatcher as target and a
                // Runnable as payload.
                EventDispatcher eventDispatcher2 = (EventDispatcher) this.target;
                eventDispatcher2.init();
                eventDispatcher2.getNotifier().checkWorkerThread();
                // The pending list is created lazily, and the payload is queued before flush, so
                // flush sees it along with any earlier tasks.
                if (eventDispatcher2.pendingTasks == null) {
                    eventDispatcher2.pendingTasks = new ArrayList<>();
                }
                eventDispatcher2.pendingTasks.add((Runnable) this.payload);
                eventDispatcher2.flush();
                return;
        }
    }
}
