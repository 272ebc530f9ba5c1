package util.interpolator;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * An interpolator that moves along a path defined by a cubic Bezier path.
 */
class LegacyPathInterpolator implements Interpolator {
    private final float[] xValues;
    private final float[] yValues;

    /**
     * A constructor that accepts the two intermediate control points describing a cubic
     * path. The starting point is the implicit point (0, 0), followed by the intermediate
     * control points (xi1, yi1) and (xi2, yi2), and the ending point (1, 1).
     *
     * @param xi1 The x coordinate for the first implied intermediate control point.
     * @param yi1 The y coordinate for the first implied intermediate control point.
     * @param xi2 The x coordinate for the second implied intermediate control point.
     * @param yi2 The y coordinate for the second implied intermediate control point.
     */
    LegacyPathInterpolator(float xi1, float yi1, float xi2, float yi2) {
        this(createCubicPath(xi1, yi1, xi2, yi2));
    }

    /**
     * Constructs an interpolator that samples the given path.
     */
    LegacyPathInterpolator(Path path) {

        PathMeasure pathMeasure = new PathMeasure(path /* path */, false /* forceClosed */);
        float pathLength = pathMeasure.getLength();
        // Samples about every 0.002 of arc length. A straight path from (0,0) to (1,1) has length
        // about 1.414, giving 707 + 1 = 708 points.
        int numPoints = (int) (pathLength / 0.002f) + 1;
        xValues = new float[numPoints];
        yValues = new float[numPoints];

        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Samples are spaced evenly along the arc, not along x. The first sample is the path
            // start and the last is its end.
            float distance = (i * pathLength) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null /* tangent */);

            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float t) {
        // Inputs outside (0, 1) are clamped to the fixed end values, not read from the samples.
        if (t <= 0.0f) {
            return 0.0f;
        } else if (t >= 1.0f) {
            return 1.0f;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // The search relies on xValues rising with the index. It ends with xValues[startIndex] <=
        // t < xValues[endIndex], or at the last pair.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (t < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with the same x would otherwise divide by zero.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        float tInRange = t - xValues[startIndex];
        float fraction = tInRange / xRange;

        float startY = yValues[startIndex];
        float endY = yValues[endIndex];
        // Linear blend between neighbouring samples. For t halfway between their x values, the
        // result is the average of their y values.
        return startY + (fraction * (endY - startY));
    }

    private static Path createCubicPath(float xi1, float yi1, float xi2, float yi2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(xi1, yi1, xi2, yi2, 1f, 1f);
        return path;
    }
}
