package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths added to it with paint. The paths are in layer coordinates and are drawn
 * transformed by the parent matrix, with the width and dash lengths scaled to match; subclasses set
 * the paint's colour or shader before calling draw.
 */
public abstract class StrokeContentBase implements KeyframeAnimation.UpdateListener {

    public final LayerBase layer;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final List<ShapePathContent> paths = new ArrayList<>();
    private final List<KeyframeAnimation<Float, Float>> dashPatternAnimations = new ArrayList<>();
    private final KeyframeAnimation<Float, Float> dashOffsetAnimation;
    private final float[] dashPatternValues;
    private KeyframeAnimation<Integer, Integer> opacityAnimation;
    private KeyframeAnimation<Float, Float> widthAnimation;

    protected StrokeContentBase(AnimationHostDrawable drawable, LayerBase layer, Paint.Cap cap, Paint.Join join, float miterLimit,
            AnimatableValue<Integer, Integer> opacity, AnimatableValue<Float, Float> width,
            List<AnimatableValue<Float, Float>> dashPattern, AnimatableValue<Float, Float> dashOffset) {
        this.layer = layer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        opacityAnimation = opacity.createAnimation();
        widthAnimation = width.createAnimation();
        dashOffsetAnimation = dashOffset == null ? null : dashOffset.createAnimation();
        for (AnimatableValue<Float, Float> dash : dashPattern) {
            dashPatternAnimations.add(dash.createAnimation());
        }
        dashPatternValues = new float[dashPattern.size()];
        List<KeyframeAnimation<?, ?>> animations = new ArrayList<>(dashPatternAnimations);
        animations.add(opacityAnimation);
        animations.add(widthAnimation);
        animations.add(dashOffsetAnimation);
        for (KeyframeAnimation<?, ?> animation : animations) {
            layer.addAnimation(animation);
            if (animation != null) {
                animation.addUpdateListener(this);
            }
        }
    }

    /** Each draw reads the animations' current values, so nothing has to be refreshed here. */
    @Override
    public void onValueChanged() {
    }

    /** A path to stroke, as the shape before this stroke in its group gives it. */
    public void addPath(ShapePathContent content) {
        paths.add(content);
    }

    public abstract String getName();

    /** The stroked paths' bounds in parent coordinates, widened by half the stroke width and 1 for rounding. */
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        buildPath(parentMatrix);
        path.computeBounds(rect, false);
        float halfWidth = widthAnimation.getValue() / 2f;
        outBounds.set(rect.left - halfWidth - 1, rect.top - halfWidth - 1, rect.right + halfWidth + 1, rect.bottom + halfWidth + 1);
    }

    /** parentAlpha is 0-255 and is multiplied by the opacity (0-100). */
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawParams params) {
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        paint.setStrokeWidth(widthAnimation.getValue() * Utils.getScale(parentMatrix));
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        applyDashPattern(parentMatrix);
        buildPath(parentMatrix);
        canvas.drawPath(path, paint);
    }

    /** Opacity and stroke width may be driven by a callback; null restores nothing. */
    public void addValueCallback(LottieValueCallback callback, Object property) {
        if (callback == null) {
            return;
        }
        if (property == LottieProperty.OPACITY) {
            layer.removeAnimation(opacityAnimation);
            opacityAnimation = new ValueCallbackAnimation<Integer>(callback, null);
            layer.addAnimation(opacityAnimation);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            layer.removeAnimation(widthAnimation);
            widthAnimation = new ValueCallbackAnimation<Float>(callback, null);
            layer.addAnimation(widthAnimation);
        }
    }

    private void buildPath(Matrix parentMatrix) {
        path.reset();
        for (ShapePathContent content : paths) {
            path.addPath(content.getPath(), parentMatrix);
        }
    }

    /** Dashes shorter than 1 and gaps shorter than 0.1 are widened to that, as zero lengths draw nothing. */
    private void applyDashPattern(Matrix parentMatrix) {
        if (dashPatternAnimations.isEmpty()) {
            return;
        }
        float scale = Utils.getScale(parentMatrix);
        for (int i = 0; i < dashPatternAnimations.size(); i++) {
            float value = dashPatternAnimations.get(i).getValue();
            if (i % 2 == 0) {
                value = Math.max(value, 1f);
            } else {
                value = Math.max(value, 0.1f);
            }
            dashPatternValues[i] = value * scale;
        }
        float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
        paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
    }
}
