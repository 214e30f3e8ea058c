/*
 * Checks under Robolectric that the content-sizing flag follows the application's manifest
 * meta-data, and that a collection item built for a table cell keeps the given column while its
 * row stays zero.
 */
package unnamed

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentSizingFlagTest {
    /** The flag is read from the manifest meta-data and is off when absent; table cells stay in row 0. */
    @Test
    fun contentSizingFromMetaData() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(ContentSizingFlag.isContentSizingEnabled(context))
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        info.applicationInfo!!.metaData = Bundle().apply { putBoolean("io.flutter.embedding.android.EnableContentSizing", true) }
        // The edited package info is installed through the shadow package manager so that the
        // flag's later lookup of the meta-data sees the true value.
        shadowOf(context.packageManager).installPackage(info)
        assertTrue(ContentSizingFlag.isContentSizingEnabled(context))
        // The 3 comes back as the column index, and the true argument still leaves the row at 0.
        val cell = AccessibilityUtils.createCollectionItemInfo(3, true)
        assertEquals(0, cell.rowIndex)
        assertEquals(3, cell.columnIndex)
    }
}
