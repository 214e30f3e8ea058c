/*
 * Runs a set of view animations as one unit: start() pushes the shared delay, interpolator and a
 * group listener adapter onto each animation, then starts each view's animator, and cancel() stops
 * them all. A running flag makes repeat starts and cancels do nothing; cancel() clears it, and so
 * does the adapter when it counts the last end. The adapter reports the group's start once and its
 * end once per run.
 */
package unnamed;

import android.view.View;
import android.view.animation.BaseInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorGroup {
    public final ArrayList<ViewAnimation> animators;
    /**
     * A negative value means no group delay. The constructor sets -1, so each animation keeps its
     * own delay until this is set to zero or more.
     */
    public long delay;
    public BaseInterpolator interpolator;
    public AnimationListenerAdapter listener;
    public final ListenerAdapter listenerAdapter;
    public boolean running;

    public AnimatorGroup() {
        this.delay = -1L;
        this.listenerAdapter = new ListenerAdapter();
        this.animators = new ArrayList();
    }

    public final void cancel() {
        if (!this.running) {
            return;
        }
        Iterator<ViewAnimation> iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
        this.running = false;
    }

    public final void start() {
        View view;
        if (this.running) {
            return;
        }
        Iterator<ViewAnimation> iterator = this.animators.iterator();
        while (iterator.hasNext()) {
            ViewAnimation animation = iterator.next();
            long l = this.delay;
            if (l >= 0L) {
                animation.setDelay(l);
            }
            // Views are held weakly, so a collected view gets no interpolator and is skipped at
            // start.
            if (this.interpolator != null && (view = (View)animation.viewRef.get()) != null) {
                view.animate().setInterpolator(this.interpolator);
            }
            if (this.listener != null) {
                animation.setListener(this.listenerAdapter);
            }
            if ((view = (View)animation.viewRef.get()) == null) continue;
            view.animate().start();
        }
        this.running = true;
    }

    // Forwards the first start and the last end of all animations to the group listener.
    private class ListenerAdapter
    extends AnimationListenerAdapter {
        public boolean mFirst = true;
        public int mInnerCount = 0;

        @Override
        public final void onStart() {
            if (this.mFirst) {
                this.mFirst = false;
                AnimationListener animationListener = AnimatorGroup.this.listener;
                if (animationListener != null) {
                    animationListener.onStart();
                }
            }
        }

        @Override
        public final void onEnd() {
            ++this.mInnerCount;
            // With three animators, the third onEnd brings the count to 3 and fires the group end.
            // The counter and first-start flag then reset so the next run reports again.
            if (this.mInnerCount == AnimatorGroup.this.animators.size()) {
                AnimationListener animationListener = AnimatorGroup.this.listener;
                if (animationListener != null) {
                    animationListener.onEnd();
                }
                this.mInnerCount = 0;
                this.mFirst = true;
                AnimatorGroup.this.running = false;
            }
        }
    }

}
