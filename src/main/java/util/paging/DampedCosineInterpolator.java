package util.paging;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {
    /**
     * Speed of decay of amplitude envelope.
     */
    private double decay = 1.0;
    /**
     * Frequency of oscillation.
     */
    private double frequency = 7.0;

    /**
     * Constructor.
     *
     * @param decay     speed of decay of amplitude envelope.
     * @param frequency frequency of oscillation.
     */
    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(Math.E, -input / decay) * -1.0 * Math.cos(frequency * (double) input) + 1.0);
    }
}
