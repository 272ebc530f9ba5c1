/*
 * A passcode box made of a dot and a background view, showing one of three states: EMPTY, CURRENT
 * or FILLED. setState either reapplies the current state's style, defers the new state until the
 * box is laid out, or animates from the recorded state to the new one, all with the same offsets,
 * scales and colors. The background's slide is measured from the box height, so no state can be
 * drawn correctly before layout. For that reason a height of 0 stores the state and onLayout
 * applies it later.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.passcode;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.math.BigDecimal;

import com.calrinor.nl.mobile.payments.R;

public final class Box extends FrameLayout {

    /**
     * Public so callers can reach the dot and background directly; the animations here act on
     * both.
     */
    public Dot dot;
    public View boxBackground;
    /**
     * Last requested state, used to pick the transition; it is updated even when the change is
     * deferred.
     */
    private State currentState;
    /**
     * Set when a state arrives before layout and consumed by the next onLayout.
     */
    private boolean pendingStateUpdate;

    public Box(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.passcode_box, this);
        dot = (Dot) findViewById(R.id.dot);
        boxBackground = findViewById(R.id.box_background);
        currentState = State.EMPTY;
        pendingStateUpdate = false;
    }

    /**
     * Setting the same state again reapplies its style immediately, without animation, once the box
     * has a height.
     */
    public void setState(State state) {
        if (state == currentState && getHeight() != 0) {
            switch (currentState) {
                case CURRENT: {
                    applyCurrentStyle();
                    break;
                }
                case FILLED: {
                    applyFilledStyle();
                    break;
                }
                case EMPTY: {
                    applyEmptyStyle();
                    break;
                }
            }
            return;
        }
        // Before the first layout the height is 0, so every translation computed now would be 0;
        // the state is recorded and applied without animation in onLayout.
        if (getHeight() == 0) {
            currentState = state;
            pendingStateUpdate = true;
            return;
        }
        // Transitions run from the previously recorded state; equal pairs never get here because
        // they returned above.
        switch (currentState) {
            case CURRENT: {
                switch (state) {
                    // CURRENT to FILLED and EMPTY to FILLED share one animation, since its target
                    // values do not depend on the start.
                    case FILLED: {
                        animateToFilled();
                        break;
                    }
                    case EMPTY: {
                        animateCurrentToEmpty();
                        break;
                    }
                }
                break;
            }
            case FILLED: {
                switch (state) {
                    case CURRENT: {
                        animateFilledToCurrent();
                        break;
                    }
                    case EMPTY: {
                        animateFilledToEmpty();
                        break;
                    }
                }
                break;
            }
            case EMPTY: {
                switch (state) {
                    case CURRENT: {
                        animateEmptyToCurrent();
                        break;
                    }
                    case FILLED: {
                        animateToFilled();
                        break;
                    }
                }
                break;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
        // Recorded after the animation starts; running animations are not cancelled, so a quick
        // second call starts another animator on the same properties.
        currentState = state;
    }

    /**
     * EMPTY end values at once: background pushed down by the full height, dot at 20% scale in the
     * empty color.
     */
    private void applyEmptyStyle() {
        float translationY = translationForState(State.EMPTY);
        boxBackground.setTranslationY(translationY);
        dot.setSize(0.2f);
        dot.setColor(dot.getColorEmpty());
    }

    /**
     * Same small empty-colored dot as EMPTY; only the background offset differs, 90% of the height
     * instead of 100%.
     */
    private void applyCurrentStyle() {
        float translationY = translationForState(State.CURRENT);
        boxBackground.setTranslationY(translationY);
        dot.setSize(0.2f);
        dot.setColor(dot.getColorEmpty());
    }

    /**
     * FILLED puts the background at offset 0 and grows the dot to 70% scale in the filled color.
     */
    private void applyFilledStyle() {
        float translationY = translationForState(State.FILLED);
        boxBackground.setTranslationY(translationY);
        dot.setSize(0.7f);
        dot.setColor(dot.getColorFilled());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Applies the deferred state once super has given the box its size, then clears the flag
        // so later layouts leave the views alone.
        if (pendingStateUpdate) {
            applyStateNow();
            pendingStateUpdate = false;
        }
    }

    private void applyStateNow() {
        float translationY = translationForState(currentState);
        boxBackground.setTranslationY(translationY);
        dot.setSize(sizeForState(currentState));
        dot.setColor(colorForState(dot, currentState));
    }

    private float translationForState(State state) {
        switch (state) {
            case CURRENT: {
                // The factor passes through BigDecimal from the float 0.9f; a height of 100 gives
                // about 90, against 100 for EMPTY and 0 for FILLED.
                return BigDecimal.valueOf(getHeight()).multiply(BigDecimal.valueOf(0.9f)).floatValue();
            }
            case EMPTY: {
                return (float) getHeight();
            }
        }
        // FILLED falls through to 0, the background's resting position.
        return 0;
    }

    private float sizeForState(State state) {
        switch (state) {
            case CURRENT:
            case EMPTY: {
                return 0.2f;
            }
            case FILLED: {
                return 0.7f;
            }
        }
        return 0;
    }

    private int colorForState(Dot dot, State state) {
        switch (state) {
            case CURRENT: {
                return dot.getColorEmpty();
            }
            case EMPTY: {
                return dot.getColorEmpty();
            }
            case FILLED: {
                return dot.getColorFilled();
            }
        }
        return 0;
    }

    private void animateDot(float translationY, float dotSize, int color) {
        // Each animator gets only an end value, so it starts from the property's current value and
        // an interrupted transition continues from where it stopped.
        ObjectAnimator sizeAnimator = ObjectAnimator.ofFloat(dot, Dot.SIZE_PROPERTY, dotSize);
        ObjectAnimator colorAnimator = ObjectAnimator.ofObject(dot, Dot.COLOR_PROPERTY, new ArgbEvaluator(), color);

        final AnimatorSet dotSet = new AnimatorSet();
        // Dot size and color change together; the background translation runs alongside them in
        // the outer set.
        dotSet.play(sizeAnimator).with(colorAnimator);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(boxBackground, Box.TRANSLATION_Y, translationY);

        final AnimatorSet boxSet = new AnimatorSet();
        boxSet.play(dotSet).with(translationAnimator);

        // The interpolator and 300 ms duration set on the outer set apply to all three animators.
        boxSet.setInterpolator(new DecelerateInterpolator(4f));
        boxSet.setDuration(300);
        boxSet.start();
    }

    private void animateCurrentToEmpty() {
        animateDot(translationForState(State.EMPTY), sizeForState(State.EMPTY), dot.getColorEmpty());
    }

    private void animateFilledToEmpty() {
        animateDot(translationForState(State.EMPTY), sizeForState(State.EMPTY), dot.getColorEmpty());
    }

    private void animateEmptyToCurrent() {
        animateDot(translationForState(State.CURRENT), sizeForState(State.CURRENT), dot.getColorEmpty());
    }

    private void animateToFilled() {
        animateDot(translationForState(State.FILLED), sizeForState(State.FILLED), dot.getColorFilled());
    }

    private void animateFilledToCurrent() {
        animateDot(translationForState(State.CURRENT), sizeForState(State.CURRENT), dot.getColorEmpty());
    }

    public enum State {
        EMPTY, CURRENT, FILLED
    }

    /**
     * Exposes the dot's scale as a property of Box, so an animator can drive it through the box.
     */
    public static final Property<Box, Float> DOT_SIZE_PROPERTY = new Property<Box, Float>(Float.class, "DOT_SIZE") {

        @Override
        public Float get(Box b) {
            return b.getDotSize();
        }

        @Override
        public void set(Box b, Float value) {
            b.setDotSize(value);
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }
    };

    public Float getDotSize() {
        return dot.getSize();
    }

    public void setDotSize(float dotSize) {
        dot.setSize(dotSize);
    }
}
