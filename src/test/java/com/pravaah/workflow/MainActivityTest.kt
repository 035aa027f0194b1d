/*
 * Launches MainActivity under Robolectric, invokes one method on MainActivity.CHANNEL, and idles
 * the main looper so the reply is recorded as a string. replies is shared by all calls within a
 * test, so call returns every reply so far.
 */
package com.pravaah.workflow

import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val replies = mutableListOf<String>()

    private fun call(method: String): List<String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MethodChannel(activity.engine, MainActivity.CHANNEL).invokeMethod(method, null, object : MethodChannel.Result {
            override fun success(result: Any?) { replies += "success $result" }
            override fun error(details: Any?, code: String?, message: String?) { replies += "error $code $message" }
            override fun notImplemented() { replies += "not implemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return replies
    }

    @Test
    fun getInstallReferrerAnswersWithThePlayStoreReferrer() {
        MainActivityExample.installPlayStore("utm_source=x")
        assertEquals(listOf("success utm_source=x"), call("getInstallReferrer"))
    }

    @Test
    fun withoutThePlayStoreServiceTheCallFailsAndOtherMethodsAreNotImplemented() {
        // Each call builds a new activity, yet replies gathers both answers in call order.
        call("getInstallReferrer")
        call("getInstallTime")
        assertEquals(listOf("error ERROR Install referrer not available", "not implemented"), replies)
    }
}
