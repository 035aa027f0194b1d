/*
 * Checks that SecurityProviderCheck keeps one shared client, created by the first getClient call
 * and bound to the application context even when an activity is passed.
 */
package app.client

import android.app.Activity
import org.junit.*
import org.junit.Assert.assertSame
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecurityProviderCheckTest {
    /**
     * Clears the singleton's client around each test so that no client leaks between tests.
     */
    @Before @After fun reset() { SecurityProviderCheck.instance.client = null }

    @Test fun oneHolder() {
        val app = RuntimeEnvironment.getApplication()
        val held = SecurityProviderCheck.getClient(buildActivity(Activity::class.java).get())
        assertSame(held, SecurityProviderCheck.getClient(app))
        assertSame(app, held.service)
    }
}
