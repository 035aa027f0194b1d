/*
 * Finds the launcher activity through the package manager and builds it with Robolectric. It then
 * sends getInstallReferrer and getInstallTime over the activity's engine on MainActivity.CHANNEL,
 * printing whichever reply comes back. installPlayStore runs first. It registers the referrer
 * service and an intent filter for its action with the shadow package manager, and makes
 * bindService for that intent return a ReferrerService answering with the given referrer.
 * MainActivityTest calls it the same way.
 */
package com.pravaah.workflow

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.referrer.ReferrerClientImpl
import com.google.android.finsky.externalreferrer.ReferrerService
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the app on Robolectric and calls its install-referrer channel the way the Dart side would. */
@RunWith(RobolectricTestRunner::class)
class MainActivityExample {
    @Test
    fun run() {
        installPlayStore("utm_source=example&utm_medium=readme")
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class comes from the launch intent, and the cast below requires it to be
        // MainActivity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get() as MainActivity
        val channel = MethodChannel(activity.engine, MainActivity.CHANNEL)
        for (method in listOf("getInstallReferrer", "getInstallTime")) {
            channel.invokeMethod(method, null, object : MethodChannel.Result {
                override fun success(result: Any?) = println("$method -> success: $result")
                override fun error(details: Any?, code: String?, message: String?) = println("$method -> error $code: $message")
                override fun notImplemented() = println("$method -> not implemented")
            })
            // Idling the main looper lets the reply for this method arrive before the next method
            // is sent.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        /** Lets bindService reach the Play Store service stand-in, which answers with this referrer. */
        fun installPlayStore(referrer: String) {
            val app = RuntimeEnvironment.getApplication()
            // The same intent, with action and component set, serves both the filter and the
            // binding.
            val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(ReferrerClientImpl.SERVICE)
            shadowOf(app.packageManager).addServiceIfNotPresent(ReferrerClientImpl.SERVICE)
            shadowOf(app.packageManager).addIntentFilterForService(ReferrerClientImpl.SERVICE, IntentFilter(intent.action))
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ReferrerClientImpl.SERVICE, ReferrerService(referrer))
        }
    }
}
