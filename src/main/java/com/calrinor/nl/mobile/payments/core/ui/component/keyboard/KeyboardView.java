/*
 * Provides a PIN keypad whose digit, back and fingerprint keys report to one OnKeyDownListener,
 * and which slides in and out of view with a 160 ms fade-and-translate animation. The visible and
 * animating flags together gate show and hide, so a call made while an animation runs is ignored.
 * Hiding ends with the view INVISIBLE, so it keeps its layout space. The view takes focus, so a
 * back key press is caught before the input method and hides the keypad. Only the visible flag is
 * carried through saved state, in KeyboardState.
 */
package com.calrinor.nl.mobile.payments.core.ui.component.keyboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calrinor.nl.mobile.payments.R;
import util.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom PIN keyboard input view.
 */
public class KeyboardView extends FrameLayout implements View.OnClickListener, com.calrinor.nl.mobile.payments.core.ui.component.keyboard.Keyboard {

	/**
	 * Cleared on detach; clicks that arrive with no listener are dropped.
	 */
	private OnKeyDownListener keyListener;
	/**
	 * Target state of the latest show or hide, set before its animation starts.
	 */
	private boolean visible;
	/**
	 * True from the start of a show or hide call until that animation's end callback.
	 */
	private boolean animating;

	public KeyboardView(Context context) {

		this(context, null, 0);
	}

	public KeyboardView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);

		View view = LayoutInflater.from(context).inflate(R.layout.component_keyboard_view, this);

		// keys
		view.findViewById(R.id.keyboard_key_0).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_1).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_2).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_3).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_4).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_5).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_6).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_7).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_8).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_9).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_back).setOnClickListener(this);
		view.findViewById(R.id.keyboard_key_finger).setOnClickListener(this);

		// focusable so it can receive back key events and not pass them on to
		// the activity or another view
		setFocusable(true);
		setFocusableInTouchMode(true);

		// Starts in line with any visibility set from the layout.
		visible = getVisibility() == View.VISIBLE;
		animating = false;
	}

	@Override
	public void show() {

		// Already shown: only regain focus.
		if (visible) {
			requestFocus();
		}

		if (!visible && !animating) {
			visible = true;
			animating = true;

			List<Animator> animators = new ArrayList<>();

			Animator animation = ObjectAnimator.ofFloat(this, View.ALPHA, 0.5f, 1f);
			animators.add(animation);

			// With a single value the animation starts from the current translation, so this
			// undoes the offset hide applied.
			animation = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0);
			animators.add(animation);

			AnimatorSet set = new AnimatorSet();
			set.playTogether(animators);
			set.setDuration(160);
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Visibility and focus change at the start, so the keypad is seen during the
					// slide-in and can catch the back key at once.
					setVisibility(View.VISIBLE);
					requestFocus();
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					animating = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			set.start();
		}
	}

	@Override
	public void hide() {

		if (visible && !animating) {
			visible = false;
			animating = true;

			List<Animator> animators = new ArrayList<>();

			Animator animation = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.2f);
			animators.add(animation);

			// Slides down by its own height while fading to 0.2. The view becomes INVISIBLE only
			// at the end, so it stays drawn during the slide.
			animation = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0, getHeight());
			animators.add(animation);

			AnimatorSet set = new AnimatorSet();
			set.playTogether(animators);
			set.setDuration(160);
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					setVisibility(View.INVISIBLE);
					animating = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			set.start();
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {

		boolean handled = false;

		// Only the down event is consumed, and back counts as handled even when the keypad is
		// already hidden and hide does nothing.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// hide the keyboard when KEYCODE_BACK was detected
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				hide();
				handled = true;
			}
		}

		// Other keys and the back key's up event go through normal pre-IME dispatch.
		return handled || super.dispatchKeyEventPreIme(event);
	}

	@Override
	public void onClick(View view) {

		// Each key id maps to one listener call, and digit keys pass their character.
		if (keyListener != null) {
			switch (view.getId()) {
				case R.id.keyboard_key_0:
					keyListener.onDigitPressed('0');
					break;

				case R.id.keyboard_key_1:
					keyListener.onDigitPressed('1');
					break;

				case R.id.keyboard_key_2:
					keyListener.onDigitPressed('2');
					break;

				case R.id.keyboard_key_3:
					keyListener.onDigitPressed('3');
					break;

				case R.id.keyboard_key_4:
					keyListener.onDigitPressed('4');
					break;

				case R.id.keyboard_key_5:
					keyListener.onDigitPressed('5');
					break;

				case R.id.keyboard_key_6:
					keyListener.onDigitPressed('6');
					break;

				case R.id.keyboard_key_7:
					keyListener.onDigitPressed('7');
					break;

				case R.id.keyboard_key_8:
					keyListener.onDigitPressed('8');
					break;

				case R.id.keyboard_key_9:
					keyListener.onDigitPressed('9');
					break;

				case R.id.keyboard_key_back:
					keyListener.onBackPressed();
					break;

				case R.id.keyboard_key_finger:
					keyListener.onFingerprintPressed();
					break;
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Releases the caller's listener once the view leaves the window.
		keyListener = null;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		// Assumes the state is the one built in onSaveInstanceState. Only the flag and the view
		// visibility are restored, not alpha or translation.
		KeyboardState keyboardState = (KeyboardState) state;
		// A state of another type makes the cast above throw ClassCastException.
		super.onRestoreInstanceState(keyboardState.getSuperState());

		// restore the visibility flag
		visible = keyboardState.visible;
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected Parcelable onSaveInstanceState() {

		Parcelable superState = super.onSaveInstanceState();
		KeyboardState keyboardState = new KeyboardState(superState);

		// persist the visibility flag
		keyboardState.visible = visible;

		return keyboardState;
	}

	/**
	 * INVISIBLE rather than GONE keeps the key's space in the layout.
	 */
	public void setFingerprintAvailability(boolean available) {

		findViewById(R.id.keyboard_key_finger).setVisibility(available ? VISIBLE : INVISIBLE);
	}

	public void setOnKeyDownListener(OnKeyDownListener keyListener) {

		this.keyListener = keyListener;
	}

	/**
	 * The parcel holds the superclass state followed by one boolean, and the parcel constructor
	 * must read it in the same order that writeToParcel writes it.
	 */
	public static class KeyboardState extends BaseSavedState {

		public static final Parcelable.Creator<KeyboardState> CREATOR = new Parcelable.Creator<KeyboardState>() {
			@Override
			public KeyboardState createFromParcel(Parcel parcel) {

				return new KeyboardState(parcel);
			}

			@Override
			public KeyboardState[] newArray(int length) {

				return new KeyboardState[length];
			}
		};

		boolean visible;

		private KeyboardState(Parcel parcel) {

			super(parcel);
			visible = ParcelUtils.readBoolean(parcel);
		}

		/**
		 * Used when saving; the caller sets visible afterwards.
		 */
		KeyboardState(Parcelable superState) {

			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			ParcelUtils.writeBoolean(out, visible);
		}
	}
}
