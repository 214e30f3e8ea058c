package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of an animation: holds the keyframe animations of its contents and moves them all to the
 * layer's progress.
 */
public class LayerBase {

    private final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();

    /** A null animation is ignored. */
    public void addAnimation(KeyframeAnimation<?, ?> animation) {
        if (animation != null) {
            animations.add(animation);
        }
    }

    public void removeAnimation(KeyframeAnimation<?, ?> animation) {
        animations.remove(animation);
    }

    /** Progress runs from 0 (first frame) to 1 (last frame). */
    public void setProgress(float progress) {
        for (KeyframeAnimation<?, ?> animation : animations) {
            animation.setProgress(progress);
        }
    }
}
