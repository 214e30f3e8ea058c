/*
 * Builds a gradient stroke over a 100 by 100 square, draws it into a canvas that records each
 * drawPath call, and checks the bounds, width, cap and shader it was drawn with. The stroke comes
 * from a composition spanning frames 0 to 96, a host drawable, a layer whose progress the test
 * sets, and a GradientStrokeShape whose animatable values supply the colour stops, two points, an
 * integer and the width. Draws at the same progress must reuse one shader, a later progress must
 * give a new one, and a value callback for GRADIENT_COLOR changes the colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gradient stroke drawn over a square, with its shader cache and colour callback. */
@RunWith(RobolectricTestRunner.class)
public class GradientStrokeTest {

    /** Keeps what each drawPath was asked to draw. */
    static final class RecordingCanvas extends Canvas {
        /**
         * Each list gets one entry per drawPath call, so index n in every list belongs to the nth
         * draw.
         */
        final List<RectF> bounds = new ArrayList<>();
        final List<Shader> shaders = new ArrayList<>();
        final List<Float> widths = new ArrayList<>();
        final List<Paint.Cap> caps = new ArrayList<>();

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF rect = new RectF();
            // The path arrives already transformed, so these bounds are in parent coordinates.
            path.computeBounds(rect, true);
            bounds.add(rect);
            // Values are copied out at call time, so later draws cannot change what was recorded
            // for this one, even if the same Paint is reused.
            shaders.add(paint.getShader());
            widths.add(paint.getStrokeWidth());
            caps.add(paint.getStrokeCap());
        }
    }

    @Test
    public void drawsTheSquareWithACachedGradientInParentCoordinates() {
        LottieComposition composition = new LottieComposition();
        composition.startFrame = 0;
        composition.endFrame = 96;
        AnimationHostDrawable drawable = new AnimationHostDrawable(composition);
        LayerBase layer = new LayerBase();
        // Red at 0 and blue at 1, and the same stops are given for both ends of the animated
        // colour.
        GradientColor stops = new GradientColor(new float[] {0f, 1f}, new int[] {Color.RED, Color.BLUE});
        GradientStrokeShape shape = new GradientStrokeShape("edge", GradientType.LINEAR,
                new AnimatableValue<>(stops, stops, GradientColorAnimation::new),
                new AnimatableValue<>(new PointF(0, 0), new PointF(0, 0), PointAnimation::new),
                new AnimatableValue<>(new PointF(100, 0), new PointF(0, 100), PointAnimation::new),
                new AnimatableValue<>(100, 100, KeyframeAnimation::new),
                new AnimatableValue<>(4f, 4f, KeyframeAnimation::new),
                ShapeStroke.LineCapType.ROUND, ShapeStroke.LineJoinType.BEVEL, 4f, Collections.emptyList(), null, false);
        // The stroke gets its path from the square added next, and the layer's progress drives
        // every animated value.
        GradientFillContent stroke = new GradientFillContent(drawable, layer, shape);
        PointF[] square = {new PointF(0, 0), new PointF(100, 0), new PointF(100, 100), new PointF(0, 100)};
        // The four corners of a 100 by 100 square become the path the stroke draws.
        stroke.addPath(new NamedShapePath("square", 0, new ShapeOptions(square, square, true), false)
                .createPath(drawable, composition, layer));
        Matrix parent = new Matrix();
        parent.setScale(2f, 2f);
        // Scale 2 then shift by (10, 20): corner (0, 0) goes to (10, 20) and (100, 100) to (210,
        // 220), the bounds expected below.
        parent.postTranslate(10f, 20f);
        RecordingCanvas canvas = new RecordingCanvas();

        stroke.draw(canvas, parent, 255, null);
        // A second draw at the unchanged progress must reuse the first shader.
        stroke.draw(canvas, parent, 255, null);
        assertEquals(new RectF(10, 20, 210, 220), canvas.bounds.get(0));
        // The width of 4 is scaled by the parent's factor of 2, giving 8.
        assertEquals(8f, canvas.widths.get(0), 0.001f);
        assertEquals(Paint.Cap.ROUND, canvas.caps.get(0));
        Shader first = canvas.shaders.get(0);
        assertTrue(first instanceof LinearGradient);
        assertSame(first, canvas.shaders.get(1));
        Matrix local = new Matrix();
        first.getLocalMatrix(local);
        // The gradient carries the parent matrix as its local matrix instead of having it baked
        // into its points, so one cached shader still fits the parent transform.
        assertEquals(parent, local);

        // 96 frames give 3 cache steps: progress 0.1 still rounds to step 0, 0.5 does not
        layer.setProgress(0.1f);
        stroke.draw(canvas, parent, 255, null);
        assertSame(first, canvas.shaders.get(2));
        layer.setProgress(0.5f);
        stroke.draw(canvas, parent, 255, null);
        assertNotSame(first, canvas.shaders.get(3));

        List<Float> asked = new ArrayList<>();
        // Asked for the gradient colours at draw time; it records the overall progress it gets and
        // returns green and yellow.
        stroke.addValueCallback(new LottieValueCallback<Integer[]>() {
            @Override
            public Integer[] getValue(LottieFrameInfo<Integer[]> frameInfo) {
                asked.add(frameInfo.getOverallProgress());
                return new Integer[] {Color.GREEN, Color.YELLOW};
            }
        }, LottieProperty.GRADIENT_COLOR);
        layer.setProgress(1f);
        stroke.draw(canvas, parent, 255, null);
        // Only the draw at progress 1 asks the callback, and only once, with overall progress 1.
        assertEquals(List.of(1f), asked);
        int[] colors = {Color.RED, Color.BLUE};
        // resolveColors fills the array it is given and returns that same array, so slot 1 ends up
        // yellow from the callback.
        assertSame(colors, stroke.resolveColors(colors));
        assertEquals(Color.YELLOW, colors[1]);
    }
}
