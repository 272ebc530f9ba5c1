/*
 * Animates a view's height between zero and its natural content height, either growing it open or
 * shrinking it shut. The constructor measures the target height once and, for expanding, sets the
 * height to zero so the first frame starts empty. On each frame, applyTransformation scales that
 * fixed target by the interpolated time and writes the result into the layout params, then
 * requests a new layout.
 */
package com.calrinor.nl.mobile.payments.modules.about.shared;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.math.BigDecimal;

public class ExpandCollapseAnimation extends Animation
{

    private final int targetHeight;
    private final View view;
    private final Type animationType;

    public enum Type
    {
        COLLAPSE,
        EXPAND;
    }

    public ExpandCollapseAnimation(final Type animationtype,
                                   final View view)
    {
        this.animationType = animationtype;
        this.view = view;

        // Made visible up front so the view can be seen while it grows; collapsing leaves
        // visibility unchanged when it finishes.
        view.setVisibility(View.VISIBLE);

        if (animationtype == Type.EXPAND)
        {
            // initial HEIGHT is 0, upcoming height is calculated
            targetHeight = measureViewHeight(view);
            // Without this the view would show at its old height until the first animation frame
            // runs.
            view.getLayoutParams().height = 0;
        }
        else
        {
            targetHeight = measureViewHeight(view);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       final Transformation transformation)
    {
        super.applyTransformation(interpolatedTime, transformation);
        final int heightValue;

        if (animationType == Type.EXPAND)
        {
            // Truncates toward zero. For example, a target of 200 at time 0.5 gives 100, and at
            // 0.333 gives 66.
            heightValue = BigDecimal.valueOf(targetHeight)
                    .multiply(BigDecimal.valueOf(interpolatedTime)).intValue();
        }
        else
        {
            // Mirrors the expand formula. For example, a target of 200 at time 0.25 gives 200 ×
            // 0.75 = 150, and the height reaches 0 at time 1.
            heightValue = BigDecimal.valueOf(targetHeight)
                    .multiply(BigDecimal.valueOf(1.0).subtract(BigDecimal.valueOf(interpolatedTime)))
                    .intValue();
        }

        view.getLayoutParams().height = heightValue;
        view.requestLayout();
    }

    private int measureViewHeight(final View view)
    {
        final int heightValue;
        // With no parent the height falls back to 0, so the animation then keeps the view at zero
        // height throughout.
        final View parent = (View) view.getParent();

        if (parent != null)
        {
            final int measureSpecHeight =
                    View.MeasureSpec.makeMeasureSpec(0,
                                                     View.MeasureSpec.UNSPECIFIED);

            // Width is fixed to the parent's measured inner width and height is left
            // unconstrained, so the result is the full content height at that width. This relies
            // on the parent having been measured already.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth() - parent.getPaddingLeft() -
                                                     parent.getPaddingRight(),
                                                     View.MeasureSpec.EXACTLY),
                    measureSpecHeight);
            heightValue = view.getMeasuredHeight();
        }
        else
        {
            heightValue = 0;
        }

        return heightValue;
    }
}
