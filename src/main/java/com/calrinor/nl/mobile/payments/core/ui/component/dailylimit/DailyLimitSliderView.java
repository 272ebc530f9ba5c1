/*
 * Shows one amount from a caller-supplied list of integers through a seek bar, a euro-formatted
 * label and decrement and increment buttons. The seek bar's progress equals currentIndex, the
 * position in that list, and -1 means no value. Taps, drags and the animator a long press starts
 * all end in setIndex, which clamps the index, notifies the listener and refreshes the views.
 * setRange and setCurrent detach the seek bar listener while they update, so they skip setIndex
 * and the listener.
 */
package com.calrinor.nl.mobile.payments.core.ui.component.dailylimit;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;
import util.inject.ViewId;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view to handle the daily limit functionality.
 * It shows a seekbar and 2 buttons to increment and decrement the
 * selected value. Holding the buttons down will scroll.
 * All the available values must be supplied through setRange(), otherwise the default
 * "no value" -state will be displayed.
 * The value shown will be accessed through the current position.
 */
public class DailyLimitSliderView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Receives the new index, not the amount stored at that index.
	 */
	public interface OnChangeListener {
		void onChange(int value);
	}

	private static enum Direction {LEFT, RIGHT, NONE}

	@ViewId(value = R.id.decrement_button)
	private ImageView decrementButton;

	@ViewId(value = R.id.increment_button)
	private ImageView incrementButton;

	@ViewId(value = R.id.amount_value)
	private TextView amountText;

	@ViewId(value = R.id.amount_slider)
	private SeekBar amountSlider;

	private OnChangeListener listener;

	/**
	 * The selectable amounts in slider order. setRange replaces it and never leaves it null;
	 * getMaxValue derives the last index from its size.
	 */
	private List<Integer> values = new ArrayList<Integer>();

	private ObjectAnimator animator;

	private int currentIndex;

	private Direction direction;

	/**
	 * Returns false so the button's normal click and long-click handling still runs. Lifting the
	 * finger cancels any scroll a long press started.
	 */
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				resetState();
			}
			return false;
		}
	};

	/**
	 * Returning true consumes the long press, so onClick does not also fire when the finger lifts.
	 */
	private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
				case R.id.decrement_button:
					direction = Direction.LEFT;
					break;
				case R.id.increment_button:
					direction = Direction.RIGHT;
					break;
			}
			animateTo(direction);

			return true;
		}
	};

	public DailyLimitSliderView(Context context) {
		this(context, null, 0);
	}

	public DailyLimitSliderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DailyLimitSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.daily_limit_slider_view, this);
		com.eldevex.icelibs.ui.activity.ViewInjector.injectInto(this, this, DailyLimitSliderView.class.getSuperclass());
		setOrientation(VERTICAL);

		currentIndex = -1;
		startAnimator();
		bindListeners();
	}

	private void startAnimator() {
		// Values is still empty here, so the end value is -1; animateTo replaces the range before
		// each start.
		animator = ObjectAnimator.ofInt(amountSlider, "progress", 0, getMaxValue());
		animator.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Example: with 10 values at index 3 and RIGHT, progress runs from 3 to 9, a distance of 6,
	 * over 300 ms. Each progress step reaches setIndex through onProgressChanged.
	 */
	private void animateTo(Direction direction) {
		// Default distance to be animated
		int distanceToAnimate = 1;

		switch (direction) {
			case RIGHT:
				animator.setIntValues(currentIndex, getMaxValue());
				distanceToAnimate = getMaxValue() - currentIndex;
				break;
			case LEFT:
				animator.setIntValues(currentIndex, 0);
				distanceToAnimate = currentIndex;
				break;
		}

		// 50ms per item
		final int totalTime = distanceToAnimate * 50;

		animator.setDuration(totalTime);
		animator.start();
	}

	private void bindListeners() {
		decrementButton.setOnClickListener(this);
		incrementButton.setOnClickListener(this);
		decrementButton.setOnLongClickListener(longClickListener);
		incrementButton.setOnLongClickListener(longClickListener);
		decrementButton.setOnTouchListener(touchListener);
		incrementButton.setOnTouchListener(touchListener);
		amountSlider.setOnSeekBarChangeListener(this);
	}

	/**
	 * Example: with 5 values, 7 becomes 4 and -1 becomes 0. An unchanged index does nothing, so
	 * the setProgress in updateViews cannot loop back through onProgressChanged.
	 */
	private void setIndex(int index) {
		// Handle empty list sanely
		if (this.values == null || this.values.size() == 0) {
			index = -1;
		}
		// Make sure the index doesn't go out of bounds
		else if (index > getMaxValue()) {
			index = getMaxValue();
		} else if (index < 0) {
			index = 0;
		}
		// Only set the value & update view
		// if the value changed
		if (currentIndex != index) {
			currentIndex = index;

			notifyListener();
			updateViews();
		}
	}

	private String formatValue(int value) {
		return Currency.EURO.getSymbol() + " " + String.valueOf(value);
	}

	private void updateViews() {
		String text = null;
		if (currentIndex != -1) {
			text = formatValue(values.get(currentIndex));
		}
		amountText.setText(text);
		amountSlider.setProgress(currentIndex);

		updateButtons();
	}

	/**
	 * A button is enabled only while a step in its direction stays inside the list.
	 */
	private void updateButtons() {
		boolean hasValues = currentIndex != -1 && values != null && values.size() > 0;
		boolean incrementClickable = hasValues && currentIndex < getMaxValue();
		boolean decrementClickable = hasValues && currentIndex > 0;

		incrementButton.setEnabled(incrementClickable);
		decrementButton.setEnabled(decrementClickable);
	}

	/**
	 * Uses clickable rather than the enabled flag that updateButtons sets.
	 */
	private void resetState() {
		direction = Direction.NONE;
		decrementButton.setClickable(currentIndex > 0);
		incrementButton.setClickable(currentIndex < getMaxValue());
		if (animator != null) {
			animator.cancel();
		}
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onChange(currentIndex);
		}
	}

	private int getMaxValue() {
		return values.size() - 1;
	}

	public int getValueAt(int index) {
		return values.get(index);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Throws from the list access while currentIndex is -1.
	 */
	public int getCurrentValue() {
		return getValueAt(getCurrentIndex());
	}

	/**
	 * A tap moves one step, and at either end the clamp in setIndex leaves the index unchanged.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.decrement_button:
				direction = Direction.LEFT;
				setIndex(currentIndex - 1);
				break;
			case R.id.increment_button:
				direction = Direction.RIGHT;
				setIndex(currentIndex + 1);
				break;
			default:
				direction = Direction.NONE;
		}
	}

	/**
	 *                                      SeekBar.OnSeekBarChangeListener
	 */

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		setIndex(progress);

		// Stop the animator once the index is no longer within (0, max]
		boolean stopAnimation = (currentIndex <= 0 || currentIndex > getMaxValue());
		// Cancels a leftward scroll once it reaches index 0.
		if (animator != null && stopAnimation) {
			resetState();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Not implemented
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Make sure to stop the animator
		resetState();
	}

	/**
	 * Commands processed through public methods.
	 */

	public void setCurrent(int which) {
		// Any other index is ignored. The listener is detached so the progress change neither
		// reaches setIndex nor notifies the listener.
		if (which == -1 || (which >= 0 && which < values.size())) {
			currentIndex = which;
			amountSlider.setOnSeekBarChangeListener(null);
			updateViews();
			amountSlider.setOnSeekBarChangeListener(this);
		}
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the given list itself, or an empty list for null, and selects the first entry or -1.
	 * The seek bar max is set with its listener detached, so progress clamping does not trigger
	 * setIndex.
	 */
	public void setRange(List<Integer> range) {
		if (range != null) {
			values = range;
		} else {
			values = new ArrayList<Integer>(0);
		}
		if (values.size() == 0) {
			currentIndex = -1;
		} else {
			currentIndex = 0;
		}
		direction = Direction.NONE;

		amountSlider.setOnSeekBarChangeListener(null);
		amountSlider.setMax(getMaxValue());
		updateViews();
		amountSlider.setOnSeekBarChangeListener(this);
	}
}
