package unnamed;

import java.util.function.BiFunction;

/**
 * An animated property of a shape model: its start and end values and how an animation between
 * them is made.
 */
public class AnimatableValue<K, A> {

    public final K startValue;
    public final K endValue;
    private final BiFunction<K, K, ? extends KeyframeAnimation<K, A>> animationFactory;

    public AnimatableValue(K startValue, K endValue, BiFunction<K, K, ? extends KeyframeAnimation<K, A>> animationFactory) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.animationFactory = animationFactory;
    }

    /** A new animation each call, so each content animates on its own. */
    public KeyframeAnimation<K, A> createAnimation() {
        return animationFactory.apply(startValue, endValue);
    }
}
