package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

/**
 * Gradient stops animated stop by stop; start and end must have the same number of stops.
 */
public class GradientColorAnimation extends KeyframeAnimation<GradientColor, GradientColor> {

    public GradientColorAnimation(GradientColor startValue, GradientColor endValue) {
        super(startValue, endValue);
    }

    @Override
    protected GradientColor interpolate(GradientColor start, GradientColor end, float fraction) {
        int size = start.getSize();
        GradientColor value = new GradientColor(new float[size], new int[size]);
        value.lerp(start, end, fraction);
        return value;
    }
}
