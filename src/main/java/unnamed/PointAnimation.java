package unnamed;

import android.graphics.PointF;

/**
 * A point moved in a straight line from its start to its end position.
 */
public class PointAnimation extends KeyframeAnimation<PointF, PointF> {

    public PointAnimation(PointF startValue, PointF endValue) {
        super(startValue, endValue);
    }

    @Override
    protected PointF interpolate(PointF start, PointF end, float fraction) {
        return new PointF(lerp(start.x, end.x, fraction), lerp(start.y, end.y, fraction));
    }
}
