package com.calrinor.nl.mobile.payments.core.ui.component;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calrinor.nl.mobile.payments.R;

/**
 * Spinner drawn as segmentCount dots on a circle, with dot sizes eased between minSize and
 * maxSize. While visible, the whole view rotates in steps of 360/segmentCount.
 */
public class ProgressView extends View {

    private int radius;
    private int center;

    private Paint paint;

    private ValueAnimator animator;

    //Configurable params
    private int minSize;
    private int maxSize;
    private int segmentCount;

    public ProgressView(Context context) {
        super(context);
        init(context, null, R.attr.progressViewStyle, 0);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.progressViewStyle, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Easing method, a cosine ease-in-out applied to a stretched and mirrored progress
     */
    private float easing(float t) {
        // Stretching by 1.4 and mirroring past 1 gives 0 at t = 0 and a peak of 1 at t ≈ 0.714,
        // after which the value falls again; for example, t = 0.5 gives about 0.79.
        t *= 1.4F;
        if (t > 1) {
            t = 2 - t;
        }
        return (float) (Math.cos((t + 1) * Math.PI) / 2) + .5f;
    }

    private void applyVisibility(int visibility) {
        if (animator == null) {
            //Not initialized yet, just skip
            return;
        }

        if (visibility == View.VISIBLE) {
            //Start animating
            animator.start();
        } else {
            //Stop animating if it's running
            if (animator.isRunning()) {
                animator.end();
            }
        }

    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //Load defaults
        int color = Color.BLACK;
        long duration = 0;
        int minSize = 0;
        int maxSize = 0;
        int segmentCount = 0;

        //Read the attributes or the style when available, otherwise keep the defaults
        if (attrs != null || defStyleAttr != 0 || defStyleRes != 0) {
            //The style provides the defaults
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, defStyleRes);
            //Fill refs
            color = a.getColor(R.styleable.ProgressView_dotColor, color);
            duration = a.getInt(R.styleable.ProgressView_duration, (int) duration);
            minSize = a.getDimensionPixelSize(R.styleable.ProgressView_dotMinSize, minSize);
            maxSize = a.getDimensionPixelSize(R.styleable.ProgressView_dotMaxSize, maxSize);
            segmentCount = a.getInt(R.styleable.ProgressView_dotCount, segmentCount);

            //We're no longer needing it so cleanup
            a.recycle();
        }

        //Initialize
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //Assign draw parameters
        paint.setColor(color);

        this.minSize = minSize;
        this.maxSize = maxSize;
        this.segmentCount = segmentCount;

        // The value runs from 0 to segmentCount over one duration, linearly, and repeats forever.
        animator = ValueAnimator.ofInt(0, segmentCount);
        //Configure animation properties
        animator.setDuration(duration);
        //Restart the animation when it finishes
        animator.setRepeatMode(ValueAnimator.RESTART);
        //Make it run forever
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        //This will be called every time a new animation frame is rendered
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //Get the angle of rotation, assuming 0 for 0 and segmentCount for the end of the rotation
                //then transform in a 360 degrees with the inner rotation being 360/segmentCount
                float rotation = (Integer) animation.getAnimatedValue() * 360.0F / ProgressView.this.segmentCount;
                setRotation(rotation);
            }
        });
        // Starts the animation right away if the view is already visible at construction.
        applyVisibility(this.getVisibility());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyVisibility(this.getVisibility());
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double increment = (2 * Math.PI) / segmentCount;
        // Growth times segmentCount equals maxSize - minSize, so dot radii span minSize to maxSize
        // along the easing; for example, min 2, max 8 and easing 0.5 give 5.
        double incrementalGrowth = (maxSize - minSize) / (double) segmentCount;
        for (int i = 0; i < segmentCount; i++) {
            //Calculate the progress value
            float progress = (float) i / segmentCount;
            //Calculate the step in the rotation
            double rotatedStep = increment * i;
            // Dot i sits at angle i * 360/segmentCount. Its distance from the center leaves room
            // for a dot of maxSize inside the bounds.
            canvas.drawCircle((float) (center + radius * Math.cos(rotatedStep)), (float) (center + radius * Math.sin(rotatedStep)),
                    (float) (minSize + (incrementalGrowth * segmentCount * easing(progress))), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller side: 101 x 80 measures as 80 x 80 with center 40. An odd
        // side loses one pixel, so 81 becomes 80.
        int minLength = Math.min(getMeasuredWidth(), getMeasuredHeight());
        center = minLength / 2;
        radius = center - maxSize;
        setMeasuredDimension(center * 2, center * 2);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        applyVisibility(visibility);
    }
}
