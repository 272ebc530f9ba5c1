package com.calrinor.nl.mobile.payments.shared.ui.component.passcode;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.OnKeyDownListener;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.VirtualKeyboard;

import java.util.ArrayList;
import java.util.List;

import util.log.Logger;
import util.parcel.ParcelUtils;
import com.calrinor.nl.mobile.payments.R;
import util.password.SecureCharBuffer;

/**
 * A row of passcode boxes fed by a virtual keyboard. Digits go into a SecureCharBuffer sized to
 * the box count. Once every box is filled, input stops until a reset. The listener hears of the
 * passcode only if the validator accepts it or none is set.
 */
public class PasscodeInput extends FrameLayout implements OnKeyDownListener {
	private static final String TAG = "PasscodeInput";

	private AnimatorSet animatorSet;
	private SecureCharBuffer passcode;

	private VirtualKeyboard keyboard;
	private PasscodeInputListener listener;
	private PasscodeValidator validator;

	private final Boxes boxes;

	private boolean complete;
	private boolean animating;
	private boolean resetRequested;
	private final int boxesCount;

	/**
	 * A single instance is kept so removeCallbacks can find the posted timeout.
	 */
	private final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			onTimeout();
		}
	};

	public PasscodeInput(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.passcode_input, this);
		boxes = (Boxes) findViewById(R.id.passcode_boxes);
		// The box count from the inflated layout fixes both the buffer capacity and how many
		// digits complete a passcode.
		boxesCount = boxes.getBoxesCount();
		passcode = new SecureCharBuffer(boxesCount);

		// Without attributes, or without a validator attribute, no validator is set and every full
		// passcode is accepted.
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasscodeInput);
			loadValidator(ta.getString(R.styleable.PasscodeInput_validator));
			ta.recycle();
		}

		// no reset requested yet, so a saved state will be restored
		resetRequested = false;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Loads the validator class from a name.
	 * 
	 * @param validatorClassName
	 *            a fully qualified passcode validator name.
	 * @throws Error
	 *             in case something goes wrong instantiating the validator.
	 */
	private void loadValidator(String validatorClassName) throws Error {
		PasscodeValidator v;
		try {
			// The named class needs a public no-argument constructor. Any failure to find, build
			// or cast it becomes an Error, so inflating this view fails.
			v = (validatorClassName == null) ? null : (PasscodeValidator) Class.forName(validatorClassName)
					.getConstructor().newInstance();
		}
		catch (Exception e) {
			throw new Error("Unable to instantiate a passcode validator " + validatorClassName, e);
		}
		setPasscodeValidator(v);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Not forced, so a relayout during the error animation leaves the boxes as the animation
		// set them.
		updateBoxes(passcode.size(), false);
	}

	public void setKeyboard(VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onDigit(char digit) {
		// After the last box is filled, further digits are ignored until reset, resetWithFeedback
		// or a timeout clears the entry. This holds even when the validator rejected the passcode.
		if (complete) {
			return;
		}
	
		passcode.append(digit);
		final int numDigits = passcode.size();
		updateBoxes(numDigits, true);

		// The pending timeout is always removed first, so at most one is queued. It is re-armed
		// only while the passcode is still incomplete.
		stopTimer();
		if (numDigits >= boxesCount) {
			complete = true;
			// A rejected passcode calls the validator's onRejected and skips the listener.
			if (validate(passcode) && (listener != null)) {
				// Notify the listener
				listener.onPasscodeEntered(passcode);
			}
		}
		else {
			startTimer();
		}
	}

	@Override
	public void onDelete() {
		// Backspace is ignored once complete, and on an empty buffer the timer stays stopped.
		if (complete) {
			return;
		}
	
		stopTimer();
		if (passcode.size() > 0) {
			passcode.deleteLast();
			updateBoxes(passcode.size(), true);
			startTimer();
		}
	}

	@Override
	public void onCustomKey() {
		// Not blocked by the complete flag, so cancel works even after a full passcode.
		if (listener != null) {
			listener.onCancelRequested();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Touches are swallowed and do nothing while the error animation runs. Otherwise a tap
		// enables the view, takes focus and shows the keyboard.
		if ((event.getAction() == MotionEvent.ACTION_DOWN) && !animating) {
			setEnabled(true);
			requestFocus();

			if (!animating && keyboard != null) {
				keyboard.show();
			}

			return true;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		boxes.setFocusable(gainFocus);
		updateBoxes(passcode.size(), false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		boxes.setEnabled(enabled);
	}

	/**
	 * Resets the input without showing the keyboard.
	 */
	public void reset() {
		// Consumed by the next onRestoreInstanceState, which then skips replaying a saved error
		// animation.
		resetRequested = true;
		// This stops any error animation before the entry is cleared.
		setInputState(true, false);
		clearEntries();
	}

	/**
	 * Resets the input and shows the keyboard.
	 */
	public void resetWithFeedback() {
		resetRequested = true;
		setInputState(true, true);
		clearEntries();
	}

	private void clearEntries() {
		complete = false;
		passcode.clear();
		updateBoxes(0, true);
	}

	/**
	 * User has had no interaction for maximum timeout.
	 */
	public void onTimeout() {
		stopTimer();
		// A disabled input, as after failAndLock, keeps its filled boxes when the timer fires.
		if (isEnabled()) {
			clearEntries();
		}
	}

	private void startTimer() {
		// getHandler is null while the view is not attached to a window. The timer is then skipped
		// with a warning.
		Handler handler = getHandler();
		if (handler != null) {
			// clear the entries after five minutes without input
			handler.postDelayed(timeoutRunnable, 300000L);
		}
		else {
			Logger.warn(TAG, "Couldn't start passcode timer because handler is null");
		}
	}

	private void stopTimer() {
		Handler handler = getHandler();
		if (handler != null) {
			handler.removeCallbacks(timeoutRunnable);
		}
		else {
			Logger.warn(TAG, "Couldn't stop passcode timer because handler is null");
		}
	}

	/**
	 * Validates a passcode using a {@link PasscodeValidator}.
	 * 
	 * @param passcode
	 *            the entered passcode
	 * @return true if no validator is set or validation succeeds
	 */
	private boolean validate(SecureCharBuffer passcode) {
		if (validator == null) {
			return true;
		}

		boolean isValid = validator.isValid(passcode);
		if (!isValid) {
			validator.onRejected();
		}

		return isValid;
	}

	/**
	 * Sets the display state for the number of passcode boxes.
	 * 
	 * @param n
	 *            an integer indicating the number of passcode boxes that needs to be updated
	 * @param force
	 *            true if the box states must be updated even when animating
	 */
	private void updateBoxes(int n, boolean force) {
		if (force || !animating) {
			boxes.setFocused(true);
			boxes.updateBoxStates(n);
		}
	}

	/**
	 * Registers a listener for passcode input completion.
	 * 
	 * @param l
	 *            the listener
	 */
	public void setPasscodeInputListener(PasscodeInputListener l) {
		listener = l;
	}

	/**
	 * Registers a passcode validator. When no validator is registered, it will be disabled.
	 * 
	 * @param v
	 *            a passcode validator
	 */
	public void setPasscodeValidator(PasscodeValidator v) {
		validator = v;
	}

	/**
	 * Fails a passcode entry. On failure, the input field and keyboard is locked, the error animation plays. After
	 * calling this, everything must be reset before the user can use it again.
	 */
	public void failAndLock() {
		setInputState(false, false);
		playErrorAnimation();
	}

	/**
	 * Triggers the passcode error animation. This will keep animating until input is enabled again.
	 */
	private void playErrorAnimation() {
		// Every box is shown filled while the error animation plays.
		updateBoxes(boxesCount, true);
		setEnabled(false);
		if (keyboard != null) {
			keyboard.hide();
		}

		// Set before the set starts so the end listener keeps restarting it. Only setInputState
		// clears it.
		animating = true;

		List<Animator> animations = new ArrayList<Animator>();
		long startDelay = 0;

		// Box starts are staggered by 150 ms; with four boxes they start at 0, 150, 300 and 450
		// ms.
		for (int i = 0; i < boxesCount; ++i, startDelay += 150) {
			animations.add(createBoxAnimator(startDelay, boxes.getBox(i)));
		}

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animations);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Not used
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				// Not used
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Loops the whole set for as long as animating stays true.
				if (animating && (animatorSet != null)) {
					animatorSet.start();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Not used
			}
		});
		animatorSet.start();
	}

	/**
	 * Creates the animation for a passcode box: its dot size goes from 0.7 to 1.0 and back.
	 * 
	 * @return an animator for a passcode box
	 */
	private ObjectAnimator createBoxAnimator(long startDelay, Box box) {
		// Each box runs 300 ms up and 300 ms back through one reversed repeat. With four boxes one
		// pass of the set lasts 450 + 600 = 1050 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(box, Box.DOT_SIZE_PROPERTY, 0.7F, 1.0F);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(300);
		animator.setRepeatCount(1);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setStartDelay(startDelay);
		return animator;
	}

	/**
	 * Enables user input in this screen and shows the virtual keyboard again.
	 */
	public void enable() {
		setInputState(true, true);
	}

	/**
	 * Disables user input and stops the error animation.
	 */
	public void disable() {
		setInputState(false, false);
	}

	private void setInputState(boolean enabled, boolean showKeyboard) {
		// Cleared before cancelling because cancelling also ends the set, and the end listener
		// would otherwise start it again.
		animating = false;
		setEnabled(enabled);

		if (showKeyboard && (keyboard != null)) {
			keyboard.show();
		}

		if (animatorSet != null) {
			for (Animator animator : animatorSet.getChildAnimations()) {
				animator.cancel();
			}
			animatorSet.cancel();
		}
		animatorSet = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!complete && passcode.size() > 0) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(timeoutRunnable);
		super.onDetachedFromWindow();
		if (animatorSet != null) {
			AnimatorSet animator = animatorSet;
			animatorSet = null;
			animator.cancel();
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState state = new SavedState(superState);
		// Only the animation flag is saved; the entered digits are never written to the parcel.
		state.loading = animating;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by onSaveInstanceState above.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());

		// A reset since construction wins over a saved error animation. The flag is cleared either
		// way, so it affects only one restore.
		if (!resetRequested) {
			animating = savedState.loading;
			if (animating) {
				playErrorAnimation();
			}
		}
		else {
			animating = false;
		}
		resetRequested = false;
	}

	public static class SavedState extends BaseSavedState {
		private boolean loading;

		/**
		 * Constructor called from {@link View#onSaveInstanceState()}
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Fields must be written in the same order the Parcel constructor reads them.
			super.writeToParcel(out, flags);
			ParcelUtils.writeBoolean(out, loading);
		}

		@Override
		public String toString() {
			return "PasscodeInput.SavedState{" + Integer.toHexString(System.identityHashCode(this))
					+ (loading ? "is Loading" : "is NOT loading") + "}";
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		/**
		 * Constructor called from {@link #CREATOR}
		 */
		private SavedState(final Parcel in) {
			super(in);
			loading = ParcelUtils.readBoolean(in);
		}
	}

	/**
	 * Callback interface. Your controller should implement this passcode input listener interface to receive a
	 * callback when the user enters a passcode.
	 */
	public interface PasscodeInputListener {
		/**
		 * Callback to call when user enters a passcode.
		 * 
		 * @param passcode
		 *            the passcode the user entered
		 */
		void onPasscodeEntered(SecureCharBuffer passcode);

		/**
		 * Called when user wants to cancel out of the PIN entry.
		 */
		void onCancelRequested();
	}

	/**
	 * Validator interface is used to check whether a user-chosen passcode is valid.
	 * <p/>
	 * When a passcode is rejected, the {@link #onRejected} is run for changes to the view.
	 */
	public interface PasscodeValidator {
		/**
		 * Verifies the given passcode.
		 * 
		 * @param passcode
		 *            the passcode
		 * @return true if it is allowed
		 */
		public boolean isValid(SecureCharBuffer passcode);

		/**
		 * Called when the passcode is rejected.
		 */
		public void onRejected();
	}
}
