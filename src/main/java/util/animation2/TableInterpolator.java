package util.animation2;

import android.view.animation.Interpolator;

/**
 * Animation interpolator using simple specified tables. It is split up into equal parts working
 * from beginning to end of an animation. For an instance of {@link android.animation.ValueAnimator},
 * for instance, if an interpolator is created and associated with the animator, at each frame the
 * animator calculates what the current progress is through the animation, normalizes it to a value
 * between 0 and 1 and then asks the interpolator for a value. The interpolator is then responsible
 * for returning a value, which itself may be greater than 1.
 *
 * <p> This class takes in the table as the set of values it should base its interpolation off of.
 * The tables should contain values that change smoothly from 0 to 1. The table can be thought of as
 * a list of control points with equal intervals between using linear interpolation to calculate
 * intermediate values.</p>
 */
abstract class TableInterpolator implements Interpolator {
    /**
     * The array is kept as given, not copied, so later changes to it by the caller alter the
     * curve.
     */
    private final float[] values;
    private final float step;

    /**
     * Takes in the table that represents the interpolation curve of the animator. The table should
     * contain values that change from 0 to 1.
     *
     * @param values float array representing intermediate values to be used for interpolating.
     *                 Values should change smoothly between 0 and 1.
     * @throws RuntimeException if given values param is null
     */
    protected TableInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values: five values give step 0.25. A single value makes the lookup
        // index -1, and a null array throws here.
        step = 1f / (values.length - 1);
    }

    /**
     * Returns the value of the interpolation (an arbitrary number between 0 and 1) at the given
     * interpolated ratio.
     *
     * @param interpolatedRatio float value representing the current interpolated ratio
     * @return float value representing the current interpolated value to be used in the animations.
     */
    @Override public float getInterpolation(float interpolatedRatio) {
        // Out-of-range ratios return exactly 0 or 1, whatever the table's first and last entries
        // are.
        if (interpolatedRatio >= 1f) return 1f;
        if (interpolatedRatio <= 0f) return 0f;

        // Clamped to length-2 so index+1 stays in the table even if the product rounds up to
        // length-1.
        int tableIndex = Math.min((int) (interpolatedRatio * (values.length - 1)), values.length - 2);
        // With five values and ratio 0.6, index is 2, fraction (0.6-0.5)/0.25 = 0.4, giving
        // values[2] + 0.4 * (values[3] - values[2]).
        return values[tableIndex] + ((interpolatedRatio - (tableIndex * step)) / step) * (values[tableIndex + 1] - values[tableIndex]);
    }
}
