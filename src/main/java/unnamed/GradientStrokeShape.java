/*
 * Immutable holder for one gradient stroke as read from an animation: a name, the gradient type,
 * and animatable values for the stops, endpoints, opacity, width and dashes. It also holds fixed
 * cap, join and miter settings and a hidden flag. It holds data only; the class has no behavior or
 * checks.
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import java.util.List;

/**
 * Model of a gradient stroke: the gradient (type, stops, start and end point) and the stroke
 * (cap, join, miter limit, opacity 0-100, width, dash pattern and offset).
 */
public class GradientStrokeShape {

    public final String name;
    public final GradientType gradientType;
    public final AnimatableValue<GradientColor, GradientColor> colors;
    /**
     * Start and end points are animated on their own, so the gradient's direction and length can
     * change over time.
     */
    public final AnimatableValue<PointF, PointF> startPoint;
    public final AnimatableValue<PointF, PointF> endPoint;
    public final AnimatableValue<Integer, Integer> opacity;
    public final AnimatableValue<Float, Float> width;
    public final ShapeStroke.LineCapType capType;
    public final ShapeStroke.LineJoinType joinType;
    /**
     * Unlike width and opacity, the miter limit is a plain float and stays fixed for the whole
     * animation.
     */
    public final float miterLimit;
    /**
     * The list is stored as passed in, not copied, so changes the caller makes to it later show up
     * here.
     */
    public final List<AnimatableValue<Float, Float>> dashPattern;
    public final AnimatableValue<Float, Float> dashOffset;
    public final boolean hidden;

    /**
     * Arguments are stored in the order given, with no null or range checks. Opacity is not
     * clamped to 0-100 here, and the colors value is not checked for matching stop counts.
     */
    public GradientStrokeShape(String name, GradientType gradientType, AnimatableValue<GradientColor, GradientColor> colors,
            AnimatableValue<PointF, PointF> startPoint, AnimatableValue<PointF, PointF> endPoint,
            AnimatableValue<Integer, Integer> opacity, AnimatableValue<Float, Float> width,
            ShapeStroke.LineCapType capType, ShapeStroke.LineJoinType joinType, float miterLimit,
            List<AnimatableValue<Float, Float>> dashPattern, AnimatableValue<Float, Float> dashOffset, boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.colors = colors;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
        this.hidden = hidden;
    }
}
