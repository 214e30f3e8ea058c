/*
 * Builds a LottieComposition by hand and checks its derived values. These are the duration from
 * frames and frame rate, case-insensitive marker lookup, warnings kept once each, and image assets
 * rescaled when the display density differs from the composition's scale. The second test builds a
 * shape whose two keyframes are rectangles of different sizes and reads the path bounds as a
 * layer's progress moves. It also checks that a hidden shape gives an empty path and what toString
 * prints.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A small composition (markers, duration, images rescaled for the density) and its shape paths. */
@RunWith(RobolectricTestRunner.class)
public class LottieCompositionTest {

    @Test
    public void holdsMarkersDurationAndRescalesImagesForTheDensity() {
        LottieComposition composition = new LottieComposition();
        composition.startFrame = 0;
        composition.endFrame = 95;
        composition.frameRate = 30;
        composition.markers = new ArrayList<>(Arrays.asList(new Marker("intro\r"), new Marker("Outro")));
        // (95 - 0) / 30 frames per second is 3.1666 s. The expected 3166 with zero tolerance shows
        // the milliseconds are cut, not rounded, since rounding would give 3167.
        assertEquals(3166f, composition.getDuration(), 0f);
        assertEquals("intro\r", composition.getMarker("INTRO").name);
        assertEquals("Outro", composition.getMarker("outro").name);
        // "INTRO" finds the marker stored as "intro\r", but a name with two carriage returns finds
        // nothing.
        assertNull(composition.getMarker("intro\r\r"));
        composition.addWarning("missing font");
        composition.addWarning("missing font");
        // The second identical warning is not stored again.
        assertEquals(1, composition.warnings.size());

        ImageAsset image = new ImageAsset("img_0", 300, "img_0.png", 150, "images/");
        image.bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        composition.scaledImageAssets = new HashMap<>();
        composition.scaledImageAssets.put("img_0", image);
        // The composition's scale of 2 differs from the density of 3 set below, which is what
        // triggers rescaling.
        composition.scale = 2f;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The system density is changed globally, so the finally block restores it for other
        // tests.
        Resources.getSystem().getDisplayMetrics().density = 3f;
        try {
            ImageAsset scaled = composition.getImages().get("img_0");
            // The factor is the old scale over the new density, 2/3: 300 becomes 200 and 150
            // becomes 100, for both the asset sizes and the bitmap.
            assertEquals(200, scaled.width);
            assertEquals(100, scaled.height);
            assertEquals("images/", scaled.dirName);
            assertEquals(200, scaled.bitmap.getWidth());
            assertEquals(100, scaled.bitmap.getHeight());
            // The scale now equals the density, so the second getImages call finds nothing to
            // rescale and returns the same object.
            assertEquals(3f, composition.scale, 0f);
            assertSame(scaled, composition.getImages().get("img_0"));
        } finally {
            Resources.getSystem().getDisplayMetrics().density = density;
        }
    }

    @Test
    public void shapePathFollowsTheLayerProgress() {
        LottieComposition composition = new LottieComposition();
        AnimationHostDrawable drawable = new AnimationHostDrawable(composition);
        LayerBase layer = new LayerBase();
        // Two keyframes of corner points: a 10 by 10 square and a 30 by 20 rectangle.
        ShapeOptions square = new ShapeOptions(
                new PointF[] {new PointF(0, 0), new PointF(10, 0), new PointF(10, 10), new PointF(0, 10)},
                new PointF[] {new PointF(0, 0), new PointF(30, 0), new PointF(30, 20), new PointF(0, 20)}, true);
        // The two shapes differ only in the fourth argument, and the one built with true gives an
        // empty path (checked below).
        ShapePathContent visible = new NamedShapePath("box", 1, square, false).createPath(drawable, composition, layer);
        ShapePathContent hidden = new NamedShapePath("ghost", 2, square, true).createPath(drawable, composition, layer);

        assertEquals(new RectF(0, 0, 10, 10), bounds(visible));
        layer.setProgress(0.5f);
        // At half progress each corner is interpolated: x goes from 10 to 30 with midpoint 20, and
        // y goes from 10 to 20 with midpoint 15.
        assertEquals(new RectF(0, 0, 20, 15), bounds(visible));
        layer.setProgress(1f);
        assertEquals(new RectF(0, 0, 30, 20), bounds(visible));
        assertTrue(hidden.getPath().isEmpty());
        assertEquals("ShapePath{name=box, index=1}", new NamedShapePath("box", 1, square, false).toString());
    }

    private static RectF bounds(ShapePathContent content) {
        RectF bounds = new RectF();
        // Exact bounds (true) are computed from the path's points rather than a quick estimate.
        content.getPath().computeBounds(bounds, true);
        return bounds;
    }
}
