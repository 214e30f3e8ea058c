package unnamed;

/**
 * A shape model that makes the content drawing it in a layer.
 */
public interface ShapeFactory {

    ShapePathContent createPath(AnimationHostDrawable drawable, LottieComposition composition, LayerBase layer);
}
