/*
 * Immutable description of a shape path, identified by name and index. createPath builds a
 * ShapePathContentImpl bound to the given drawable and layer, passing this object along as its
 * source data.
 */
package unnamed;

public final class NamedShapePath implements ShapeFactory {
    public final String name;
    public final int index;
    public final ShapeOptions shapeOptions;
    public final boolean hidden;

    public NamedShapePath(String name, int index, ShapeOptions shapeOptions, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapeOptions = shapeOptions;
        this.hidden = hidden;
    }

    @Override
    public final ShapePathContent createPath(AnimationHostDrawable lottieDrawable, LottieComposition composition, LayerBase baseLayer) {
        return new ShapePathContentImpl(lottieDrawable, baseLayer, this);
    }

    @Override
    public final String toString() {
        // Shows only name and index; shapeOptions and hidden are left out.
        return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
    }
}
