/*
 * Robolectric tests for MeasurementTask, which is built from an integer kind and two arguments and
 * whose run performs the action for that kind; each test covers one or a few kinds. Kinds that
 * need the measurement core first call start, which installs meta-data and permissions, builds
 * AppMeasurementCore and drains its diagnostics worker. onWorker runs a task on that worker and
 * returns whatever it threw, so tests can check failures raised off the test thread. tearDown
 * restores the FlagConfig values and stops the worker, because both outlive a single test.
 */
package app.measurement.job

import adclient.*
import admanager.*
import ads.*
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.RemoteException
import app.util.ResultConsumer
import com.google.android.gms.internal.ads.zzbn
import com.google.android.gms.internal.measurement.*
import com.google.android.gms.measurement.internal.*
import connection.ServiceEventArgs
import fontcallback.FontLoadCallback
import fontrequest.FontRequestHolder
import interceptor.EventInterceptorImpl
import jobs.JobServiceHolder
import measurement.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import referrer.*
import java.util.EnumMap
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeasurementTaskTest {
    val app = RuntimeEnvironment.getApplication()
    lateinit var core: AppMeasurementCore
    /**
     * Both getters read through core on every access, so they only work after start has set core.
     */
    val prefs get() = core.consentStore.prefs
    val handler get() = core.serviceEventHandler

    // The core's constructor posts kind 8.
    fun start(meta: Bundle = Bundle(), vararg granted: String) {
        // Meta-data and permissions are set before the core is built, so that its start-up sees
        // them.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData = meta
        shadowOf(app).grantPermissions(*granted.map { "android.permission.$it" }.toTypedArray())
        core = AppMeasurementCore(app, InitParams(null, 1))
        // Lets the queued start-up finish before start returns; onWorker relies on the same call
        // to wait for its task.
        core.diagnostics.refresh()
    }

    fun onWorker(task: Runnable): Throwable? {
        var error: Throwable? = null
        // The throwable is caught inside the task because it is thrown on the worker, not on the
        // test thread, and error is read only after refresh has let the task run.
        core.diagnostics.enqueue { error = runCatching { task.run() }.exceptionOrNull() }
        core.diagnostics.refresh()
        return error
    }

    fun logs(tag: String = "FA") = ShadowLog.getLogsForTag(tag).map { it.msg }

    fun map(type: ConsentType, status: ConsentStatus) = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java).apply { put(type, status) }

    @After
    fun tearDown() {
        // FlagConfig values are static and shared by every test, so each value a test changes is
        // set back here.
        FlagConfig.triggerUrisEnabled.value = false
        FlagConfig.deferredStartFlag.value = false
        FlagConfig.deferredStartDelay.value = 5000L
        // Only tests that called start have a core and a worker to stop.
        if (::core.isInitialized) core.diagnostics.worker.shutdownNow()
    }

    @Test
    fun kind0InitsOnce() {
        // The initializer is a singleton, so its flags are cleared before the first kind 0 run.
        val ads = MobileAdsInitializer.getInstance().apply { initializing = false; initialized = false }
        val got = mutableListOf<Any>()
        MeasurementTask(0, app, OnInitializationCompleteListener { got += it }).run()
        // The first run completes initialization and hands the listener a status map that marks
        // the ads entry as ready.
        assertEquals(listOf(mapOf("com.google.android.gms.ads.MobileAds" to true)), got)
        // Once initialization is done, a later run still calls its own listener.
        MeasurementTask(0, app, OnInitializationCompleteListener { got += "late" }).run()
        assertEquals("late", got[1])
        ads.initialized = false
        // With initialized cleared, a null context throws IllegalArgumentException, yet
        // initializing is already true, so that flag is set before the context check.
        assertThrows(IllegalArgumentException::class.java) { MeasurementTask(0, null, null).run() }
        assertTrue(ads.initializing)
    }

    @Test
    fun kinds1to3LoadOrReport() {
        val loader = AdViewLoader(app)
        // Kind 1 sends a load parcel carrying the package name to the loader's adLoader.
        MeasurementTask(1, loader, AdLoadRequest()).run()
        assertEquals(app.packageName, (loader.adLoader.parcels[0] as AdLoadParcel).packageName)
        // A zzbn whose zzg throws RemoteException makes kind 1 log "Failed to load ad." instead of
        // throwing.
        loader.adLoader = object : zzbn() { override fun zzg(parcel: Any?) = throw RemoteException("down") }
        MeasurementTask(1, loader, AdLoadRequest()).run()
        val view = BaseAdView(app)
        MeasurementTask(2, view, AdRequestHolder()).run()
        MeasurementTask(3, AdManagerAdView(app), AdManagerRequest()).run()
        // Kinds 2 and 3 only log while the view's ad unit id and size are unset; once both are
        // set, kind 2 passes one parcel on.
        assertEquals(listOf("Failed to load ad.", "BaseAdView.loadAd", "AdManagerAdView.loadAd"), logs("Ads"))
        view.adLoader.apply { adUnitId = "unit"; adSize = "banner" }
        MeasurementTask(2, view, AdRequestHolder()).run()
        assertEquals(1, view.adLoader.adLoader.parcels.size)
    }

    @Test
    fun kinds4and5HandOn() {
        val got = mutableListOf<Any?>()
        // Kind 4 hands the typeface to the request's callback and does nothing when that callback
        // is null, while kind 5 passes its value to the ResultConsumer.
        MeasurementTask(4, FontRequestHolder(FontLoadCallback { got += it }), Typeface.DEFAULT).run()
        MeasurementTask(4, FontRequestHolder(null), Typeface.DEFAULT).run()
        MeasurementTask(5, ResultConsumer { got += it }, "done").run()
        assertEquals(listOf(Typeface.DEFAULT, "done"), got)
    }

    @Test
    fun kind6DispatchesOnce() {
        start()
        var sent = 0
        val worker = UploadJobWorker().apply { scheduledTime = 123; messages += Runnable { sent++ } }
        MeasurementTask(6, core, worker).run() // main thread: re-queued
        core.diagnostics.refresh()
        // After the worker runs it, the queued message has been sent once and scheduledTime has
        // gone from 123 to 0.
        assertEquals("1 0", "$sent ${worker.scheduledTime}")
        worker.messages += Runnable { sent++ }
        // A second dispatch, now on the worker and with scheduledTime at 0, sends none of the
        // newly queued messages.
        onWorker(MeasurementTask(6, core, worker))
        assertEquals(1, sent)
    }

    @Test
    fun kind7LogsThenThrows() {
        start()
        val request = InstallReferrerRequest(app.packageName, ReferrerClientHolder(core))
        val failing = object : zzbr() { override fun zze(request: Bundle?) = throw RemoteException("gone") }
        for (binder in listOf(zzbr(), failing)) {
            // A binder that returns null and one whose zze throws RemoteException each log their
            // own message, then both fail on the worker with the same error.
            val error = onWorker(MeasurementTask(request, binder, null))
            assertEquals("Unexpected call on client side", error!!.message)
        }
        assertTrue(logs().containsAll(listOf("Install Referrer Service returned a null response",
            "Exception occurred while retrieving the Install Referrer: gone")))
    }

    @Test
    fun kind8StartsUpOnce() {
        // The flag, the debuggable bit, the meta-data and the three permissions are all set before
        // start, because start-up reads them when the core is built.
        FlagConfig.triggerUrisEnabled.value = true
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val meta = Bundle().apply { putBoolean("google_analytics_default_allow_ad_storage", false); putString("google_app_id", "1:42:android") }
        start(meta, "INTERNET", "ACCESS_NETWORK_STATE", "ACCESS_ADSERVICES_ATTRIBUTION")
        assertTrue(core.initialized)
        // The init counter ends equal to expectedInitCount.
        assertEquals(core.expectedInitCount, core.initCounter.get())
        // Start-up stores the first-open time and the app id from the meta-data in prefs.
        assertEquals(core.firstOpenTime, prefs.getLong("first_open_time", 0))
        assertEquals("1:42:android", prefs.getString("gmp_app_id", null))
        // from the manifest: AD_STORAGE denied, source -10
        assertEquals(listOf("100", -10), listOf(prefs.getString("consent_settings", null), prefs.getInt("consent_source", 0)))
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ReferrerReceiver })
        assertTrue(logs().contains("App measurement initialized, version: 119002"))
        // In this setup, none of the missing-component or upload-disabled warnings is logged.
        assertFalse(logs().any { it.startsWith("Not all components") || it.startsWith("Uploading is not possible") })
        // Running kind 8 a second time on the worker fails, because the core is already
        // initialized.
        val again = onWorker(MeasurementTask(8, InitParams(null, 1), core))
        assertEquals("Can't initialize twice", again!!.message)
    }

    @Test
    fun kind8ReportsWhenDisabled() {
        // Only the app id is given and no permission is granted, so start-up logs the missing
        // INTERNET permission, the unregistered receiver and disabled uploading, and it stores no
        // app id.
        start(Bundle().apply { putString("google_app_id", "1:42:android") })
        assertTrue(logs().containsAll(listOf("App is missing INTERNET permission", "AppMeasurementReceiver not registered/enabled",
            "Uploading is not possible. App measurement disabled")))
        assertNull(prefs.getString("gmp_app_id", null))
    }

    @Test
    fun kind9AndDefaultDispatch() {
        start()
        // init prepares the dispatcher before an entry is placed in its entries map by hand.
        val dispatcher = core.eventDispatcher.apply { init() }
        val entry = ConfigEntry("purchase").also { dispatcher.entries["purchase"] = it }
        val runner = EventRunner(dispatcher)
        // Kind 9 sets the named entry's values to the payload value, while an unknown name changes
        // nothing.
        MeasurementTask(9, EventPayload("purchase", 5), runner).run()
        MeasurementTask(9, EventPayload("unknown", 6), runner).run()
        assertEquals(listOf<Any>(5), entry.values)
        // A null payload value clears the entry's values.
        MeasurementTask(9, EventPayload("purchase", null), runner).run()
        assertTrue(entry.values.isEmpty())
        var ran = false
        // Kind 20 goes to the default branch, which runs the given Runnable.
        onWorker(MeasurementTask(20, dispatcher, Runnable { ran = true }))
        assertTrue(ran)
    }

    @Test
    fun kind10UploadsOnChange() {
        start()
        var uploads = 0
        core.uploadScheduler.worker.messages += Runnable { uploads++ }
        // With no app id stored in the session manager, kind 10 with "b" schedules no upload.
        MeasurementTask(10, handler, "b").run()
        core.diagnostics.refresh()
        assertEquals(0, uploads)
        core.sessionManager.appIdField = "a"
        // Once the stored id is "a", the different id "b" schedules exactly one upload.
        MeasurementTask(10, handler, "b").run()
        core.diagnostics.refresh()
        assertEquals(1, uploads)
    }

    @Test
    fun kind11QueuesNewer() {
        start()
        prefs.edit().putLong("event_time_5", 200).putLong("event_time_7", 50).commit()
        val events = listOf(PendingEvent(5, 100), PendingEvent(7, 80), PendingEvent(6, 1))
        assertNull(onWorker(MeasurementTask(11, handler, events)))
        val times = core.consentStore.sparseArray
        // For each event, the later time wins: 5 keeps its stored 200 over 100, 7 takes 80 over
        // the stored 50, and 6 takes its only time, 1.
        assertEquals(listOf(200L, 1L, 80L), listOf(times[5], times[6], times[7]))
    }

    @Test
    fun kinds12and13() {
        start()
        prefs.edit().putLong("session_id", 42).putLong("last_activity", System.currentTimeMillis()).commit()
        val callback = zzcy()
        MeasurementTask(12, callback, handler).run()
        // Kind 12 hands the stored session id to the callback.
        assertEquals(42L, callback.results[0].getLong("session_id"))
        // With analytics storage denied, kind 12 hands the callback null and logs the reason.
        handler.setConsent(ConsentSettings(map(ConsentType.ANALYTICS_STORAGE, ConsentStatus.DENIED), 0), true)
        MeasurementTask(12, callback, handler).run()
        assertNull(callback.results[1])
        assertTrue(logs().contains("Analytics storage consent denied; will not get session id"))
        // Kind 13 stores the given flag as measurement_enabled.
        MeasurementTask(13, false, handler).run()
        assertFalse(prefs.getBoolean("measurement_enabled", true))
    }

    @Test
    fun kind14RanksSources() {
        start()
        // The service is attached first so that the stored consent can also be sent.
        val service = MeasurementServiceBinder().also { core.screenTracker.service = it }
        onWorker(MeasurementTask(14, DmaConsentSettings(map(ConsentType.AD_USER_DATA, ConsentStatus.GRANTED), 30, null, null), handler))
        assertEquals(listOf("1 30;002"), service.received) // stored, then sent by ConsentTask
        // A later proposal from source 40 ranks below the stored source 30, so it is logged and
        // ignored, and the stored value stays.
        onWorker(MeasurementTask(14, DmaConsentSettings(40, null, null, null), handler))
        assertEquals("30;002", prefs.getString("dma_consent_settings", null))
        assertTrue(logs().containsAll(listOf("Setting DMA consent(FE): 30;002", "Lower precedence consent source ignored, proposed source: 40")))
    }

    @Test
    fun kind15OneInterceptor() {
        start()
        val service = AppMeasurementDynamiteService(core)
        val first = EventInterceptorImpl()
        // The first interceptor is set, and setting the same instance again succeeds without an
        // error.
        assertNull(onWorker(MeasurementTask(15, first, service)))
        assertNull(onWorker(MeasurementTask(15, first, service)))
        assertSame(first, handler.interceptor)
        // A different interceptor fails with "EventInterceptor already set.", thrown on the
        // worker.
        assertEquals("EventInterceptor already set.", onWorker(MeasurementTask(15, EventInterceptorImpl(), service))!!.message)
    }

    @Test
    fun kinds16to18Service() {
        start()
        val tracker = core.screenTracker
        // Without a service, kind 16 only logs that the screen could not be sent.
        MeasurementTask(16, ScreenEvent(7, "Home", "Main"), tracker).run()
        assertTrue(logs().contains("Failed to send current screen to service"))
        var queued = false
        tracker.post { queued = true }
        val service = MeasurementServiceBinder().also { tracker.service = it }
        // Kind 17 for a connected component runs the work that was queued on the tracker earlier.
        MeasurementTask(17, ComponentName(app, "S"), tracker.holder).run()
        assertTrue(queued)
        MeasurementTask(16, ScreenEvent(7, "Home", "Main"), tracker).run()
        // With the service attached, kind 16 sends the screen event's three values followed by the
        // package name.
        assertEquals("screen 7 Home Main ${app.packageName}", service.received[0])
        FlagConfig.deferredStartFlag.value = true
        FlagConfig.deferredStartDelay.value = 0L
        // With deferred start on and no delay, kind 18 drops the service and schedules work on
        // tracker.scheduler. Shutting that scheduler down and awaiting it lets the work run, and
        // after the diagnostics refresh the holder is among the bound connections.
        MeasurementTask(18, ServiceEventArgs(7777), tracker.holder).run()
        assertNull(tracker.service)
        tracker.scheduler.apply { shutdown(); awaitTermination(5, TimeUnit.SECONDS) }
        core.diagnostics.refresh()
        assertTrue(shadowOf(app).boundServiceConnections.contains(tracker.holder))
    }

    @Test
    fun kind19FinishesJob() {
        val service = Robolectric.buildService(UploadJobService::class.java).create().get()
        // Kind 19 finishes the job on the wrapped service and logs the last-upload message.
        MeasurementTask(19, JobServiceHolder(service, '\u0000'), null).run()
        assertTrue(shadowOf(service).isJobFinished)
        assertTrue(logs().contains("[sgtm] AppMeasurementJobService processed last Scion upload request."))
    }
}
