package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

/**
 * An animated polygon: its corner points at the start and at the end of the animation (the same
 * number of each), joined by straight lines and closed when closed is set.
 */
public final class ShapeOptions extends AnimatableValue<PointF[], Path> {

    public ShapeOptions(PointF[] startPoints, PointF[] endPoints, boolean closed) {
        super(startPoints, endPoints, (start, end) -> new ShapeAnimation(start, end, closed));
    }

    /** Moves each corner in a straight line and builds the path through the corners. */
    static final class ShapeAnimation extends KeyframeAnimation<PointF[], Path> {

        private final boolean closed;

        ShapeAnimation(PointF[] startPoints, PointF[] endPoints, boolean closed) {
            super(startPoints, endPoints);
            this.closed = closed;
        }

        @Override
        protected Path interpolate(PointF[] start, PointF[] end, float fraction) {
            Path path = new Path();
            for (int i = 0; i < start.length; i++) {
                float x = lerp(start[i].x, end[i].x, fraction);
                float y = lerp(start[i].y, end[i].y, fraction);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            if (closed) {
                path.close();
            }
            return path;
        }
    }
}
