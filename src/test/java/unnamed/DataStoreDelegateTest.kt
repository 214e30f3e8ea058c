/*
 * Checks that the preferences DataStore made by DataStoreDelegate is one object for a context and
 * its application context, and that it reads back what was edited.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Declared at top level, so one delegate backs every Context; the list lambda returns an empty
 * list, and the IO scope uses a SupervisorJob, so one failing child does not cancel the others.
 */
private val Context.settings by DataStoreDelegate("settings", { _: Context -> emptyList() }, CoroutineScope(Dispatchers.IO + SupervisorJob()))

@RunWith(RobolectricTestRunner::class)
class DataStoreDelegateTest {
    /** Every context gets the one preferences store, which keeps what is written to it. */
    @Test
    fun oneStoreKeepsItsValues() {
        val context = RuntimeEnvironment.getApplication()
        val key = stringPreferencesKey("partner")
        runBlocking { context.settings.edit { it[key] = "p-1" } }
        // assertSame needs the very same store object, not an equal one, for both contexts.
        assertSame(context.settings, context.applicationContext.settings)
        assertEquals("p-1", runBlocking { context.settings.data.first()[key] })
    }
}
