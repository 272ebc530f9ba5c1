// Stand-in for MPAndroidChart's ChartAnimator (relocated here; the library is not served): animates the
// share of the data drawn (phase 0..1) and redraws the chart on each step.
package util.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ChartAnimator {
    private final View chart;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(View chart) {
        this.chart = chart;
    }

    public void animateXY(int durationX, int durationY) {
        ValueAnimator x = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
        x.addUpdateListener(a -> { phaseX = (float) a.getAnimatedValue(); chart.postInvalidate(); });
        ValueAnimator y = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
        y.addUpdateListener(a -> { phaseY = (float) a.getAnimatedValue(); chart.postInvalidate(); });
        x.start();
        y.start();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
