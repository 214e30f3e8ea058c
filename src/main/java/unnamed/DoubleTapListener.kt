package unnamed

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(
    val owner: DoubleTapOwner
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Always returns true, so every double tap is reported as handled.
     */
    override fun onDoubleTap(
        e: MotionEvent
    ): Boolean {
        // Return true to indicate that the gesture has been handled
        return true
    }
}
