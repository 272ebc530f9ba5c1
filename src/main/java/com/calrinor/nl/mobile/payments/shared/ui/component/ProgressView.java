/*
 * Draws dotCount circles on a ring, each sized by its place around the ring, and turns the whole
 * view in steps with a repeating ValueAnimator. onMeasure squares the view and pulls the ring in
 * so the largest dot fits. The animator runs only while the view is visible, started from
 * readAttributes, attachment or visibility changes, and is ended on detach.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.calrinor.nl.mobile.payments.R;

public class ProgressView extends View
{
	private Paint paint;
	private ValueAnimator animator;

	private int center;
	private int ringRadius;
	private int dotMaxSize;
	private int dotMinSize;
	private int dotCount;

	public ProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		readAttributes(context, attrs, R.attr.progressViewStyle, 0);
	}

	private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		int dotColor = Color.BLACK;

		long duration = 0L;

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, defStyleRes);

			dotColor = typedArray.getColor(R.styleable.ProgressView_dotColor, Color.BLACK);
			duration = typedArray.getInt(R.styleable.ProgressView_duration, 0);
			dotMinSize = typedArray.getDimensionPixelSize(R.styleable.ProgressView_dotMinSize, 0);
			dotMaxSize = typedArray.getDimensionPixelSize(R.styleable.ProgressView_dotMaxSize, 0);
			dotCount = typedArray.getInt(R.styleable.ProgressView_dotCount, 0);
			typedArray.recycle();
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(dotColor);

		// The animator yields whole numbers from 0 to dotCount, so rotation advances in jumps of
		// one dot spacing rather than smoothly.
		animator = ValueAnimator.ofInt(0, dotCount);
		animator.setDuration(duration);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(ValueAnimator animation)
			{
				// Example with dotCount 8: animated value 3 gives 3 * 360 / 8 = 135 degrees,
				// rounded up to five decimals.
				BigDecimal value = BigDecimal.valueOf((int) animation.getAnimatedValue())
						.multiply(BigDecimal.valueOf(360))
						.divide(BigDecimal.valueOf(dotCount), 5, RoundingMode.CEILING);

				setRotation(value.floatValue());
			}
		});

		updateAnimation(getVisibility());
	}

	@Override protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		updateAnimation(getVisibility());
	}

	@Override protected void onDetachedFromWindow()
	{
		if (animator.isRunning()) {
			animator.end();
		}

		super.onDetachedFromWindow();
	}

	private void updateAnimation(int visibility)
	{
		// The animator stays null until readAttributes builds it, so calls arriving earlier are
		// ignored.
		if (animator != null) {
			if (visibility == VISIBLE) {
				animator.start();
			} else if (animator.isRunning()) {
				animator.end();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		double angle = 2 * Math.PI / dotCount;
		// The radius works out to dotMinSize + (dotMaxSize - dotMinSize) * scale, since dotCount *
		// size cancels the division; for min 4, max 12 and scale 0.5 that is 8.
		double size = (double) (dotMaxSize - dotMinSize) / dotCount;

		for (int i = 0; i < dotCount; i++) {
			double angleRad = i * angle;
			float cx = (float) (center + ringRadius * Math.cos(angleRad));
			float cy = (float) (center + ringRadius * Math.sin(angleRad));

			BigDecimal position = BigDecimal.valueOf(i)
					.divide(BigDecimal.valueOf(dotCount), 5, RoundingMode.CEILING);


			float radius = (float) (dotMinSize + dotCount * size * computeDotScale(position.floatValue()));

			canvas.drawCircle(cx, cy, radius, paint);
		}
	}

	private float computeDotScale(float position)
	{
		double ease;

		// The position is stretched by 1.4 and mirrored above 1 as 2 minus the value, so the scale
		// rises to its peak near position 0.71 and falls back after it.
		BigDecimal positionValue = BigDecimal.valueOf(position)
				.multiply(BigDecimal.valueOf(1.4f));

		if (positionValue.floatValue() > 1) {
			BigDecimal disregard = BigDecimal.valueOf(2.0).subtract(positionValue);
			ease = disregard.doubleValue();
		} else {
			ease = positionValue.doubleValue();
		}

		// cos((ease + 1) * pi) / 2 + 0.5 maps ease 0 to 0 and ease 1 to 1; position 0.5 gives ease
		// about 0.7, cos(1.7 pi) about 0.588 and a scale of about 0.794.
		BigDecimal cosine = BigDecimal.valueOf(Math.cos((ease + 1.0) * Math.PI));
		BigDecimal half = cosine.divide(BigDecimal.valueOf(2), 5, RoundingMode.CEILING);
		BigDecimal scale = half.add(BigDecimal.valueOf(0.5));

		return scale.floatValue();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());

		center = size / 2;
		// Example: 100 by 80 with dotMaxSize 10 gives center 40 and ringRadius 30 in an 80 by 80
		// square; an odd size of 81 is trimmed to 80 by integer halving.
		ringRadius = center - dotMaxSize;

		setMeasuredDimension(2 * center, 2 * center);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		updateAnimation(visibility);
	}
}
