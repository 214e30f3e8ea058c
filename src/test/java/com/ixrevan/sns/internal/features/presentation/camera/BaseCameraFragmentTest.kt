/*
 * Tests that BaseCameraFragment, when CAMERA_FULL_SCREEN is enabled, stores its
 * statusBarController's string in the decor view's sns_fullscreen_owner tag while its view exists.
 * On removal it clears the tag only if that string is still there. The Camera subclass supplies a
 * bare FrameLayout, so only the base class's behaviour runs. show and remove use commitNow, so the
 * tag can be read right after them. FeatureFlags.enabled is process-wide, so resetFlags empties it
 * after every test.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.TestHostActivity
import com.ixrevan.sns.internal.ff.FeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseCameraFragmentTest {
    class Camera : BaseCameraFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(inflater.context)
    }

    private val activity = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val decor get() = activity.window.decorView

    @After
    fun resetFlags() {
        FeatureFlags.enabled = emptySet()
    }

    /**
     * commitNow runs the transaction synchronously, so the fragment's view exists when the call
     * returns.
     */
    private fun show(camera: Camera) = activity.supportFragmentManager.beginTransaction().add(R.id.sns_container, camera).commitNow()

    private fun remove(camera: Camera) = activity.supportFragmentManager.beginTransaction().remove(camera).commitNow()

    /** With the flag, the camera screen owns full screen while its view lives; a later owner's is left alone. */
    @Test
    fun fullScreenWhileTheViewLives() {
        FeatureFlags.enabled = setOf("CAMERA_FULL_SCREEN")
        val first = Camera().also(::show)
        // The owner value is the controller's toString().
        assertEquals(first.statusBarController.toString(), decor.getTag(R.id.sns_fullscreen_owner))
        remove(first)
        assertNull(decor.getTag(R.id.sns_fullscreen_owner))

        val second = Camera().also(::show)
        // Another owner takes the tag before removal, so removal must leave it untouched.
        decor.setTag(R.id.sns_fullscreen_owner, "later owner")
        remove(second)
        assertEquals("later owner", decor.getTag(R.id.sns_fullscreen_owner))

        // With the flag off and the tag cleared, showing a camera must not set the tag.
        FeatureFlags.enabled = emptySet()
        decor.setTag(R.id.sns_fullscreen_owner, null)
        show(Camera())
        assertNull(decor.getTag(R.id.sns_fullscreen_owner))
    }
}
