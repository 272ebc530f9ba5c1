package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

import util.inject.ViewId;

/**
 * Renders a BaseSelector View as a Dialog.
 *
 */

public abstract class AnimatedDialogFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Duration in milliseconds for the enter and exit animations. A recreated instance sets
     * animationDuration to 0 instead, so the dialog appears at once after rotation.
     */
    private static final long DEFAULT_DURATION = 150;

    @ViewId(value = R.id.base_selector_root_view)
    protected ViewGroup rootView;

    @ViewId(value = R.id.base_selector_content_view)
    protected LinearLayout contentView;

    @ViewId(value = R.id.base_selector_top_arrow)
    private ImageView topArrow;

    @ViewId(value = R.id.base_anchor_image)
    private ImageView anchorImage;

    private View customView;

    private PointF relativePoint;

    protected long animationDuration;

    @SuppressWarnings("PMD.AssignmentInOperand")
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // The anchor's distance from the right and bottom edges, captured at first layout.
            // calcAnchorX needs it to place a RIGHT_ALIGN anchor after rotation.
            relativePoint = savedState.getParcelable("relative_point_state");
            animationDuration = savedState.getLong("anim_duration_state");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        com.appdynamics.eumagent.runtime.c_2.a(rootView, this);

        // Set the Custom child view
        customView = createCustomView(contentView);
        contentView.addView(customView);

        // Set the Anchor image
        Drawable anchorDrawable = getAnchorDrawable();

        if (anchorDrawable != null) {
            anchorImage.setImageDrawable(anchorDrawable);
        }

        // Start the animation
        if (!isRecreated()) {
            animationDuration = DEFAULT_DURATION;
            // The first enter waits for the pre-draw pass because calcRelativePoint needs the
            // measured width and height of the view, which are 0 before layout.
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so this one-shot listener does not run again on every later
                    // frame.
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Capture the relative point for rotation configuration changes
                    relativePoint = calcRelativePoint();
                    startEnterAnimation();
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }
        else {
            // This is a recreated instance. The dialog is shown in its final state with a
            // zero-length fade and scale, and the saved relativePoint is reused.
            animationDuration = 0;
            startEnterAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the root view dismisses the dialog, through the exit animation.
        if (v.getId() == R.id.base_selector_root_view) {
            startExitAnimation();
        }
    }

    /**
     * Calculate the Pivot in X direction for scale and position.
     *
     * @return float
     */
    private float calcPivotX() {
        // Half the anchor image width, rounded up at 5 decimals. For example, width 45 gives 22.5,
        // so an image at x 100 pivots at 122.5.
        BigDecimal imageCentre = BigDecimal.valueOf(anchorImage.getWidth()).divide(BigDecimal.valueOf(2), 5, RoundingMode.CEILING);
        return BigDecimal.valueOf(calcAnchorX()).add(imageCentre).floatValue();
    }

    /**
     * Calculate the Pivot in y direction for scale and position.
     *
     * @return float
     */
    private float calcPivotY() {
        // This is the bottom edge of the anchor image: anchor y plus image height. For example,
        // 300 + 40 gives 340.
        return BigDecimal.valueOf(getAnchorPoint().y).add(BigDecimal.valueOf(anchorImage.getHeight())).floatValue();
    }

    /**
     * Calculate the scaled anchor X position, to maintain it on a configuration change
     * from orientation change. When alignment is LEFT_ALIGN: Return x position of the
     * anchor view. When alignment is RIGHT_ALIGN the Anchor View is stuck
     * to the right border to the container view. The Rotated X position is
     * the container width - relative point position of the anchor view.
     *
     * @return float
     */
    private float calcAnchorX() {
        float x;
        // For RIGHT_ALIGN, the anchor keeps its distance from the right edge. For example, x 1000
        // in width 1080 is captured as 80; at width 1920 this gives 1840.
        switch (getAlignment()) {
            case RIGHT_ALIGN:

                if (getView() != null) {
                    x = BigDecimal.valueOf(getView().getWidth()).subtract(BigDecimal.valueOf(relativePoint.x)).floatValue();
                } else {
                    // Without a view, x falls back to 0.
                    x = 0;
                }

                break;
            default:
                x = getAnchorPoint().x;
                break;
        }
        return x;
    }

    /**
     * Calculate the x,y position of the anchor point relative to the
     * opposite side of the screen.
     *
     * @return relativePoint PointF
     */
    private PointF calcRelativePoint() {
        float x;
        float y;

        if (getView() != null) {
            // Distance from the opposite edges. For example, width 1080 and anchor x 1000 give 80.
            x = BigDecimal.valueOf(getView().getWidth()).subtract(BigDecimal.valueOf(getAnchorPoint().x)).floatValue();
            y = BigDecimal.valueOf(getView().getHeight()).subtract(BigDecimal.valueOf(getAnchorPoint().y)).floatValue();
        } else {
            x = 0;
            y = 0;
        }

        return new PointF(x, y);
    }

    protected void startEnterAnimation() {

        // Also deferred to pre-draw so the measured sizes of the anchor, arrow and custom view are
        // available for the offsets.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);

                // Calculate ahead for growing effect
                contentView.setScaleX(0);
                // Pivot X is the anchor centre, so the content grows out of the anchor.
                contentView.setPivotX(calcPivotX());
                contentView.setScaleY(0);
                // Pivot Y is the bottom of the anchor minus the arrow height.
                contentView.setPivotY(BigDecimal.valueOf(calcPivotY()).subtract(BigDecimal.valueOf(topArrow.getHeight())).floatValue());

                // Anchor image animation.
                ObjectAnimator transX = ObjectAnimator.ofFloat(anchorImage, View.X, calcAnchorX());
                ObjectAnimator transY = ObjectAnimator.ofFloat(anchorImage, View.Y, getAnchorPoint().y);

                // Custom view and top arrow animation.
                ObjectAnimator customViewTransY = ObjectAnimator.ofFloat(
                        customView, View.Y, customView.getY(), BigDecimal.valueOf(calcPivotY()).add(BigDecimal.valueOf(topArrow.getHeight())
                                .divide(BigDecimal.valueOf(2), 5, RoundingMode.CEILING)).floatValue());

                ObjectAnimator topArrowTransY = ObjectAnimator.ofFloat(topArrow, View.Y, topArrow.getY(), BigDecimal.valueOf(calcPivotY() - topArrow.getHeight() / 2).floatValue());
                // Start and end are both shifted left by half the arrow width, so the arrow's
                // centre lands on pivot X.
                ObjectAnimator topArrowTranX = ObjectAnimator.ofFloat(topArrow, View.X, BigDecimal.valueOf(topArrow.getX() - topArrow.getWidth() / 2).floatValue(), BigDecimal.valueOf(calcPivotX() - topArrow.getWidth() / 2).floatValue());

                // Set up the translation after calculating offsets.
                AnimatorSet translation = new AnimatorSet();
                translation.playTogether(customViewTransY, topArrowTranX, topArrowTransY, transX, transY);
                // Zero duration: all views jump into place before the fade begins.
                translation.setDuration(0);

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, View.SCALE_X, 1);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, 1);
                AnimatorSet bouncer = new AnimatorSet();
                bouncer.playTogether(scaleX, scaleY);
                bouncer.setDuration(animationDuration);

                ObjectAnimator fade = ObjectAnimator.ofFloat(rootView, View.ALPHA, 0, 1);
                fade.setDuration(animationDuration);

                AnimatorSet bouncer2 = new AnimatorSet();
                // Order matters: place views instantly, then fade the root in, then scale the
                // content. At the default this takes 150 + 150 = 300 ms; when recreated it takes
                // 0.
                bouncer2.playSequentially(translation, fade, bouncer);
                bouncer2.start();
                return true;
            }
        });
    }

    protected void startExitAnimation() {
        // Reset because a recreated instance entered with 0.
        animationDuration = DEFAULT_DURATION;

        contentView.setScaleX(1);
        contentView.setPivotX(calcPivotX());
        contentView.setScaleY(1);
        contentView.setPivotY(calcPivotY());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(contentView, View.SCALE_X, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(contentView, View.SCALE_Y, 0);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(scaleX, scaleY);
        bouncer.setDuration(animationDuration);

        ObjectAnimator fade = ObjectAnimator.ofFloat(rootView, View.ALPHA, 1, 0);
        fade.setDuration(animationDuration);

        AnimatorSet bouncer2 = new AnimatorSet();
        // Scale down first, then fade. The activity finishes only after both have ended.
        bouncer2.playSequentially(bouncer, fade);
        bouncer2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The fragment may already be detached when the animation ends.
                if (getActivity() != null) {
                    // Finishes the hosting activity itself, not just this fragment.
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });

        bouncer2.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("relative_point_state", relativePoint);
        outState.putLong("anim_duration_state", animationDuration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_selector_fragment;
    }

    /**
     * Subclasses should provide the desired View content according to their needs.
     *
     * @param container the container View used by a BaseSelector
     * @return content View
     */
    protected abstract View createCustomView(ViewGroup container);

    /**
     * Subclasses should provide an anchor point for the selector arrow.
     *
     * @return anchor point
     */
    protected abstract PointF getAnchorPoint();

    /**
     * Subclasses should provide an anchor image for the selector arrow anchor.
     *
     * @return Drawable
     */
    protected abstract Drawable getAnchorDrawable();

    public enum Alignment {
        /**
         * The container wraps the <b>left</b> border of the content view.
         */
        LEFT_ALIGN,

        /**
         * The container wraps the <b>right</b> border of the content view.
         */
        RIGHT_ALIGN
    }

    /**
     * Alignment of the custom View content.
     *
     * @return Alignment
     */
    protected abstract Alignment getAlignment();
}
