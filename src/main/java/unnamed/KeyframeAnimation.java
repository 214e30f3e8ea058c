package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated from startValue to endValue while progress goes from 0 to 1. Float and Integer
 * values are interpolated linearly; any other value holds startValue until progress reaches 1.
 * Listeners hear of every change of progress.
 */
public class KeyframeAnimation<K, A> {

    /** Told when an animation's value may have changed. */
    public interface UpdateListener {
        void onValueChanged();
    }

    public final K startValue;
    public final K endValue;
    public float progress;
    private final List<UpdateListener> listeners = new ArrayList<>();

    public KeyframeAnimation(K startValue, K endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public void addUpdateListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (UpdateListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public A getValue() {
        return interpolate(startValue, endValue, progress);
    }

    @SuppressWarnings("unchecked")
    protected A interpolate(K start, K end, float fraction) {
        if (start instanceof Float) {
            return (A) Float.valueOf(lerp((Float) start, (Float) end, fraction));
        }
        if (start instanceof Integer) {
            return (A) Integer.valueOf(Math.round(lerp((Integer) start, (Integer) end, fraction)));
        }
        return (A) (fraction < 1f ? start : end);
    }

    static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
