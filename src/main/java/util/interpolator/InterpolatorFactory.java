package util.interpolator;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Convenience class for {@link Interpolator} creation.
 */
public final class InterpolatorFactory {

    /**
     * Creates a {@code PathInterpolator} according to the given parameters.
     * The interpolation goes from position (0, 0) to (1, 1).
     * The parameters {@code (x1, y1, x2, y2)} define the control points of the cubic Bezier curve.
     *
     * @param x1 The x coordinate of the first control point on the Bezier curve.
     * @param y1 The y coordinate of the first control point on the Bezier curve.
     * @param x2 The x coordinate of the second control point on the Bezier curve.
     * @param y2 The y coordinate of the second control point on the Bezier curve.
     *
     * @return A newly initiated interpolator according to the given parameters.
     *             - An Android 5.0+ specific {@link PathInterpolator} or
     *             - A pre 5.0 Android specific {@link LegacyPathInterpolator}.
     */
    public static Interpolator createPathInterpolator(
            final float x1, final float y1,
            final float x2, final float y2) {

        // PathInterpolator exists only from LOLLIPOP (API 21). Older devices use the sampled
        // approximation, which can differ slightly between samples.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PathInterpolator(x1, y1, x2, y2);
        } else {
            // The legacy version measures and samples the whole curve on each call. Reuse
            // instances rather than creating one per frame.
            return new LegacyPathInterpolator(x1, y1, x2, y2);
        }

    }

}
