package unnamed;

/**
 * The drawable that plays an animation, as the animation's contents see it: the composition it
 * plays.
 */
public class AnimationHostDrawable {

    public LottieComposition composition;

    public AnimationHostDrawable(LottieComposition composition) {
        this.composition = composition;
    }
}
