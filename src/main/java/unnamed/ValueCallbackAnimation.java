package unnamed;

import com.airbnb.lottie.value.LottieValueCallback;

/**
 * An animation whose value comes from a value callback instead of keyframes.
 */
public class ValueCallbackAnimation<A> extends KeyframeAnimation<A, A> {

    private final LottieValueCallback<A> callback;

    /** value is handed to the callback as both start and end value. */
    public ValueCallbackAnimation(LottieValueCallback<A> callback, A value) {
        super(value, value);
        this.callback = callback;
    }

    @Override
    public A getValue() {
        return callback.getValueInternal(0f, 0f, startValue, endValue, progress, progress, progress);
    }
}
