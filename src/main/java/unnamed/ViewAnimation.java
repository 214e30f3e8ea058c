/*
 * Drives a view's animate() animator through a weak reference, so the animation does not keep the
 * view alive, and every call does nothing once the view has been collected.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/** One view's property animation (view.animate()), holding the view weakly. */
public final class ViewAnimation {
    public final WeakReference<View> viewRef;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setDelay(long delay) {
        // Each method reads the reference again, since the view can be collected between calls.
        View view = viewRef.get();
        if (view != null) {
            view.animate().setStartDelay(delay);
        }
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public void setListener(AnimationListener listener) {
        View view = viewRef.get();
        if (view != null) {
            // This listener replaces any listener set earlier on the view's animator, and it
            // forwards only start and end events.
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd();
                }
            });
        }
    }
}
