package unnamed;

import android.graphics.Path;

/**
 * The path of a NamedShapePath at its layer's progress. It is rebuilt only after the shape
 * animation changed; a hidden shape gives an empty path.
 */
public final class ShapePathContentImpl implements ShapePathContent, KeyframeAnimation.UpdateListener {

    private final Path path = new Path();
    private final NamedShapePath model;
    private final KeyframeAnimation<?, Path> shapeAnimation;
    private boolean isPathValid;

    public ShapePathContentImpl(AnimationHostDrawable drawable, LayerBase layer, NamedShapePath model) {
        this.model = model;
        shapeAnimation = model.shapeOptions.createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        isPathValid = false;
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();
        if (!model.hidden) {
            path.set(shapeAnimation.getValue());
            path.setFillType(Path.FillType.EVEN_ODD);
        }
        isPathValid = true;
        return path;
    }
}
