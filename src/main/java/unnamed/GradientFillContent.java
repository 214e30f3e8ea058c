/*
 * Draws a Lottie gradient stroke by setting a linear or radial shader on the stroke paint before
 * the base class strokes the paths. Start point, end point and color stops come from three
 * keyframe animations. Each is built from the shape, listens through this object and is added to
 * the parent layer, which advances them. draw reuses a shader from one of two LongSparseArray
 * caches, keyed by the three animation progresses rounded to a step count from the composition
 * length. A GRADIENT_COLOR value callback replaces the keyframe colors through a separate
 * animation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.collection.LongSparseArray;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.value.LottieValueCallback;

public final class GradientFillContent extends StrokeContentBase {

    public final LongSparseArray<LinearGradient> linearGradientCache;
    public final LongSparseArray<RadialGradient> radialGradientCache;
    public final RectF boundsRect;
    public final String name;
    public final GradientType gradientType;
    public final int cacheSteps;
    public final GradientColorAnimation colorStops;
    public final PointAnimation endPoint;
    public final PointAnimation startPoint;
    public final boolean hidden;
    public ValueCallbackAnimation colorAnimation;

    public GradientFillContent(AnimationHostDrawable drawable, LayerBase parentLayer, GradientStrokeShape shape) {
        // Cap ordinal 0 maps to BUTT, 1 to ROUND and any other to SQUARE. Join ordinal 0 maps to
        // MITER, 1 to ROUND, 2 to BEVEL and any other to null.
        super(drawable, parentLayer, (shape.capType.ordinal() != 0) ? ((shape.capType.ordinal() != 1) ? Paint.Cap.SQUARE : Paint.Cap.ROUND) : Paint.Cap.BUTT, (shape.joinType.ordinal() != 0) ? ((shape.joinType.ordinal() != 1) ? ((shape.joinType.ordinal() != 2) ? null : Paint.Join.BEVEL) : Paint.Join.ROUND) : Paint.Join.MITER, shape.miterLimit, shape.opacity, shape.width, shape.dashPattern, shape.dashOffset);
        this.linearGradientCache = new LongSparseArray<>();
        this.radialGradientCache = new LongSparseArray<>();
        this.boundsRect = new RectF();
        this.name = shape.name;
        this.gradientType = shape.gradientType;
        this.hidden = shape.hidden;
        // The number of cache steps, truncated: a 120-frame composition gives 120 / 32 = 3.75, so
        // 3. Under 32 frames it is 0, so every key is 17 and each gradient type builds its shader
        // only once.
        this.cacheSteps = (int) (drawable.composition.getDurationFrames() / 32.0f);
        KeyframeAnimation<GradientColor, GradientColor> e = shape.colors.createAnimation();
        colorStops = (GradientColorAnimation) e;
        // Adding the animation to the layer lets the layer advance its progress, and the listener
        // notifies this content of each change.
        e.addUpdateListener(this);
        parentLayer.addAnimation(e);
        KeyframeAnimation<PointF, PointF> startPointAnimation = shape.startPoint.createAnimation();
        startPoint = (PointAnimation) startPointAnimation;
        startPointAnimation.addUpdateListener(this);
        parentLayer.addAnimation(startPointAnimation);
        KeyframeAnimation<PointF, PointF> endPointAnimation = shape.endPoint.createAnimation();
        endPoint = (PointAnimation) endPointAnimation;
        endPointAnimation.addUpdateListener(this);
        parentLayer.addAnimation(endPointAnimation);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void addValueCallback(final LottieValueCallback callback, final Object property) {
        super.addValueCallback(callback, property);
        if (property == LottieProperty.GRADIENT_COLOR) {
            // Any earlier override is taken off the layer first, so only one color callback drives
            // the stroke. A null callback clears the override and brings back the keyframe colors.
            if (colorAnimation != null) {
                layer.removeAnimation(colorAnimation);
            }
            if (callback == null) {
                colorAnimation = null;
            } else {
                colorAnimation = new ValueCallbackAnimation(callback, null);
                colorAnimation.addUpdateListener(this);
                layer.addAnimation(colorAnimation);
            }
        }
    }

    @Override
    public final void draw(final Canvas canvas, final Matrix matrix, final int n, final DrawParams params) {
        if (hidden) {
            return;
        }
        getBounds(boundsRect, matrix, false);
        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            // On a cache hit, the points and colors are not read again and no new shader is made.
            final long cacheKey = getCacheKey();
            final LongSparseArray<LinearGradient> cache = linearGradientCache;
            shader = (LinearGradient) cache.get(cacheKey);
            if (shader == null) {
                final PointF pointF = (PointF) startPoint.getValue();
                final PointF pointF2 = (PointF) endPoint.getValue();
                final GradientColor gradientColor = (GradientColor) colorStops.getValue();
                final int[] resolveColors = resolveColors(gradientColor.getColors());
                final float[] positions = gradientColor.getPositions();
                final float x = pointF.x;
                final float y = pointF.y;
                final float x2 = pointF2.x;
                final float y2 = pointF2.y;
                // CLAMP extends the end colors past the start and end points.
                shader = new LinearGradient(x, y, x2, y2, resolveColors, positions, Shader.TileMode.CLAMP);
                ((LongSparseArray) cache).put(cacheKey, shader);
            }
        }
        else {
            final long cacheKey2 = getCacheKey();
            final LongSparseArray<RadialGradient> cache2 = radialGradientCache;
            shader = (RadialGradient) cache2.get(cacheKey2);
            if (shader == null) {
                final PointF pointF3 = (PointF) startPoint.getValue();
                final PointF pointF4 = (PointF) endPoint.getValue();
                final GradientColor gradientColor2 = (GradientColor) colorStops.getValue();
                final int[] resolveColors2 = resolveColors(gradientColor2.getColors());
                final float[] positions2 = gradientColor2.getPositions();
                final float x3 = pointF3.x;
                final float y3 = pointF3.y;
                // The radius is the distance from start to end: a start of (0,0) and an end of
                // (3,4) give a radius of 5.
                final float n2 = (float) Math.hypot(pointF4.x - x3, pointF4.y - y3);
                shader = new RadialGradient(x3, y3, n2, resolveColors2, positions2, Shader.TileMode.CLAMP);
                ((LongSparseArray) cache2).put(cacheKey2, shader);
            }
        }
        // The shader must be on the paint before super.draw strokes with it. super.draw transforms
        // the paths by the parent matrix, so the gradient, made in layer coordinates, is too.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        super.draw(canvas, matrix, n, params);
    }

    /**
     * Without an override, returns src unchanged. With one of the same length, the override's
     * values are copied into src itself. With a different length, for example 3 source colors and
     * 2 override colors, a new int[2] holding the override is returned.
     */
    public final int[] resolveColors(int[] src) {
        if (colorAnimation != null) {
            final Integer[] array = (Integer[]) colorAnimation.getValue();
            final int length = src.length;
            final int length2 = array.length;
            int index = 0;
            if (length == length2) {
                while (index < src.length) {
                    src[index] = array[index];
                    ++index;
                }
            } else {
                src = new int[array.length];
                while (index < array.length) {
                    src[index] = array[index];
                    ++index;
                }
            }
        }
        return src;
    }

    // Hash of the animation progress values, quantised to cacheSteps
    public final int getCacheKey() {
        // Worked example with cacheSteps 3: start progress 0.5 rounds to 2, end 0 rounds to 0, and
        // colors 1.0 round to 3. The key is 17*31*2 = 1054, then 1054*31*3 = 98022. A zero factor
        // is skipped, so it does not reduce the key to 0.
        final int round = Math.round(startPoint.progress * cacheSteps);
        final int round2 = Math.round(endPoint.progress * cacheSteps);
        final int round3 = Math.round(colorStops.progress * cacheSteps);
        int n = 17;
        if (round != 0) {
            n = 17 * 31 * round;
        }
        int n2 = n;
        if (round2 != 0) {
            n2 = n * 31 * round2;
        }
        int n3 = n2;
        if (round3 != 0) {
            n3 = n2 * 31 * round3;
        }
        return n3;
    }

}
