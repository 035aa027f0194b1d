/*
 * Tests DataCollectionConfig for the name "N". Its flag comes from a device-protected preference
 * when one is set, else from the manifest meta-data key, else true. Setting the flag publishes a
 * DataCollectionChange only when the value actually changes. The file also checks that Token
 * compares, hashes and prints by its token value.
 */
package app.consent

import android.os.Bundle
import changes.DataCollectionChange
import events.ChangePublisher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val key = "firebase_data_collection_default_enabled"
    private fun config(p: ChangePublisher = ChangePublisher()) = DataCollectionConfig(app, "N", p)

    @Test fun prefWinsOverMetaData() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData = Bundle().apply { putBoolean("other", false) }
        assertTrue(config().dataCollectionEnabled)
        info.metaData.putBoolean(key, false); assertFalse(config().dataCollectionEnabled)
        info.metaData.putBoolean(key, true); assertTrue(config().dataCollectionEnabled)
        // The preference file name joins a fixed prefix with "N", and writing false there
        // overrides the meta-data true set just above.
        app.createDeviceProtectedStorageContext().getSharedPreferences("com.google.firebase.common.prefs:N", 0)
            .edit().putBoolean(key, false).commit()
        assertFalse(config().dataCollectionEnabled)
    }

    @Test fun publishesOnlyRealChange() {
        val p = ChangePublisher(); val got = mutableListOf<Boolean>()
        p.subscribe(DataCollectionChange::class.java) { got += (it.payload as DataCollectionChange).enabled }
        val c = config(p)
        // The first call changes the value and publishes once; the identical repeat publishes
        // nothing.
        c.setDataCollectionEnabled(false); c.setDataCollectionEnabled(false)
        assertEquals(listOf(false), got)
        assertFalse(c.preferences.contains(key))
    }

    @Test fun tokenByValue() {
        val a = Token().apply { token = "x" }; val b = Token().apply { token = "x" }
        // The hash is 31 plus the token's hash, which is a single field folded into a seed of 1.
        assertEquals(a, b); assertEquals(31 + "x".hashCode(), b.hashCode())
        assertEquals("Token{token=x}", a.toString())
        b.token = "y"; assertNotEquals(a, b)
    }
}
