package com.mtrading.traders_room

import io.flutter.embedding.android.FlutterView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** U1.1: the host starts with its engine and shows the Flutter view. */
    @Test
    fun startsWithEngineAndFlutterView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.flutterEngine)
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        assertTrue(content.getChildAt(0) is FlutterView)
    }
}
