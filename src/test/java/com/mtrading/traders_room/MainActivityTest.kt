package com.mtrading.traders_room

import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import io.flutter.embedding.android.FlutterView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The host starts, shows the Flutter view and registers the SDK plugin's channel on its engine. */
    @Test
    fun startsWithEngineAndFlutterView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        assertTrue(content.getChildAt(0) is FlutterView)
        assertTrue(activity.flutterEngine.dartExecutor.hasPlatformHandler(SNSMobileSdkPlugin.CHANNEL))
    }
}
