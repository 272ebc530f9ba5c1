package com.calrinor.nl.mobile.payments.core.ui.component.passcode;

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
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.component.keyboard.KeyPressListener;
import com.calrinor.nl.mobile.payments.core.ui.component.keyboard.KeyboardController;
import com.eldevex.icelibs.InputBuffer;
import util.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  This component is used to enter a passcode value.
 * 
 *  It displays passcode boxes and reacts to key presses of a keyboard.
 *  The keyboard instance is provided through {@link #setKeyboard}.
 * 
 *  The entered passcode is reset after PASSCODE_TIMEOUT milliseconds without input.
 *  ERROR_ANIMATION_DELAY is the delay between the error animations of subsequent boxes.
 * </pre>
 */
public class PasscodeInput extends FrameLayout implements KeyPressListener {

  /**
   * A callback method called when a passcode is entered successfully.
   */
  public interface PasscodeInputListener {
    public void onPasscodeEntered(InputBuffer passcode);
    public void onCancel();
  }

  /**
   * Defines a passcode validation rules. Used to verify whether a passcode was successfully
   * entered or not.
   */
  public interface PasscodeValidator {
    public boolean isValid(final InputBuffer passcode);
    public void onRejected();
  }

  private static final String TAG = "PasscodeInput";

  /**
   * 5 * 60 * 1000 = 300000 ms, i.e. five minutes without input.
   */
  static final long PASSCODE_TIMEOUT = 5 * 60 * 1000;

  /**
   * Delay between error icon animations shown when user enters incorrect passcode. (Add a delay
   * between expand/collapse animations)
   */
  private static final long ERROR_ANIMATION_DELAY = 150L;

  private final Boxes boxes;
  private final InputBuffer passcode;
  private final int boxCount;
  private KeyboardController keyboard;
  private PasscodeInputListener listener;

  private PasscodeValidator validator;
  private boolean completed;
  private boolean restoring;
  private boolean shaking;
  private AnimatorSet errorAnimator;

  /**
   * The same instance is posted and removed, so removeCallbacks in stopTimer can find the pending
   * timeout.
   */
  private final Runnable resetRunnable = new Runnable() {
    @Override
    public void run() {
      onTimeout();
    }
  };

  public PasscodeInput(Context context) {
    this(context, null);
  }

  public PasscodeInput(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.component_passcode, this);
    boxes = (Boxes) findViewById(R.id.passcode_boxes);
    // The passcode length comes from the number of Box children in the inflated layout. Buffer
    // capacity, completion check and error animation all follow it.
    boxCount = boxes.getBoxesCount();
    passcode = new InputBuffer(boxCount);

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasscodeInput);
      String validatorTitle = ta.getString(R.styleable.PasscodeInput_validator);
      ta.recycle();
      // The validator class named in XML is created through its public no-argument constructor.
      // Any failure becomes an Error, so inflation fails instead of running without that
      // validator. A missing attribute leaves the validator null.
      setValidatorClass(validatorTitle);
    }

    // Starts false so that the first restore replays the saved shaking state.
    restoring = false;

    setFocusable(true);
    setFocusableInTouchMode(true);
  }

  /**
   * Create passcode error animation.
   */
  private ObjectAnimator createBoxAnimator(long offset, final Box box) {
    // Each box scales 0.7 to 1 in 300 ms, then plays back in reverse. One cycle therefore takes
    // 600 ms plus its start delay.
    ObjectAnimator o = ObjectAnimator.ofFloat(box, Box.SCALE, 0.7f, 1f);
    o.setInterpolator(new LinearInterpolator());
    o.setDuration(300);

    // For reverse to be executed
    o.setRepeatCount(1);
    o.setRepeatMode(ValueAnimator.REVERSE);

    // Delay before expand
    o.setStartDelay(offset);
    return o;
  }

  /**
   * Update the passcode boxes state.
   * <p/>
   * If alwaysNoticeChange is true, it will update as soon as there is a relayout requested,
   * regardless if the loading animation is displaying.
   */
  private void updateBoxes(int filledCount, final boolean alwaysNoticeChangeRequest) {
    // Layout and focus updates pass false and are ignored while shaking, so the all-filled error
    // display is not overwritten.
    if (alwaysNoticeChangeRequest || !shaking) {
      // Always marks the boxes as focused, so the box at filledCount shows CURRENT whatever the
      // real focus is.
      this.boxes.setFocused(true);
      this.boxes.setFilledCount(filledCount);
    }
  }

  /**
   * Set the validator to validate user passcode.
   * <p/>
   * Provided validator should have a public no parameter constructor
   */
  private void setValidatorClass(final String validatorTitle) {
    PasscodeValidator editingValidator;
    try {
      editingValidator = validatorTitle == null ? null : (PasscodeValidator) Class
              .forName(validatorTitle).getConstructor().newInstance();
    } catch (Exception e) {
      throw new Error("Unable to instantiate a passcode validator " + validatorTitle, e);
    }
    setPasscodeValidator(editingValidator);
  }

  /**
   * Reset the states of the passcode input screen.
   * <p/>
   *
   * @param state Whether the passcode input is enabled.
   */
  private void resetState(boolean state, boolean keyboardUpdateRequest) {
    // Cleared before the cancel below. Cancelling an AnimatorSet also fires onAnimationEnd, and
    // the loop listener must not restart it.
    shaking = false;
    this.setEnabled(state);
    if (keyboardUpdateRequest && keyboard != null) {
      this.keyboard.show();
    }

    if (errorAnimator != null) {
      List<Animator> animations = errorAnimator.getChildAnimations();
      for (Animator animation : animations) {
        animation.cancel();
      }
      errorAnimator.cancel();
    }
    errorAnimator = null;
  }

  /**
   * Tries to validate the current passcode.
   *
   * @return true if passcode is valid, false otherwise.
   */
  private boolean validate(InputBuffer passcode) {
    // With no validator, every complete passcode counts as valid.
    boolean isValid = true;

    if (validator != null) {
      isValid = validator.isValid(passcode);
      if (!isValid) {
        validator.onRejected();
      }
    }
    return isValid;
  }

  /**
   * Clears the entered passcode and resets all fields to their initial state.
   */
  private void clearPasscode() {
    // Resetting completed lets key presses be accepted again.
    completed = false;
    passcode.clear();
    updateBoxes(0, true);
  }

  private void startTimer() {
    // getHandler is null while the view is not attached. The timeout is then only logged, not
    // scheduled, so it never fires.
    Handler h = getHandler();
    if (h != null) {
      h.postDelayed(resetRunnable, PASSCODE_TIMEOUT);
    } else {
      com.eldevex.icelibs.log.Logger.log(TAG, "Couldn't start passcode timer because handler is null");
    }
  }

  private void stopTimer() {
    Handler h = getHandler();
    if (h != null) {
      h.removeCallbacks(resetRunnable);
    } else {
      com.eldevex.icelibs.log.Logger.log(TAG, "Couldn't stop passcode timer because handler is null");
    }
  }

  /**
   * Start the passcode error animation.
   */
  private void startErrorAnimation() {
    // Draw all the boxes as filled.
    updateBoxes(boxCount, true);

    // Disable touches while the error animation is running;
    this.setEnabled(false);

    if (keyboard != null) {
      keyboard.hide();
    }

    // Set before start so layout and focus calls to updateBoxes leave the boxes alone during the
    // animation.
    shaking = true;
    List<Animator> animations = new ArrayList<Animator>();
    long offset = 0;
    for (int i = 0; i < boxCount; i++) {
      animations.add(createBoxAnimator(offset, boxes.getBox(i)));
      offset += ERROR_ANIMATION_DELAY;
    }
    errorAnimator = new AnimatorSet();
    errorAnimator.playTogether(animations);
    // Restart the animation as long as the error state lasts.
    errorAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationCancel(Animator animation) {}
      @Override
      public void onAnimationEnd(Animator animation) {
        // Restarts the set after every end, so the shake loops until resetState clears shaking and
        // errorAnimator.
        if (shaking && errorAnimator != null) {
          errorAnimator.start();
        }
      }
      @Override
      public void onAnimationRepeat(Animator animation) {}
      @Override
      public void onAnimationStart(Animator animation) {}
    });
    errorAnimator.start();
  }

  /*
   * Performed when 'delete' key is pressed.
   */
  @Override
  public void onDelete() {
    if (!completed) {
      // The timer is stopped first and restarted only when a digit was removed. Deleting on an
      // empty buffer leaves no timeout pending.
      stopTimer();
      if (passcode.length() > 0) {
        passcode.removeLast();
        updateBoxes(passcode.length(), true);
        startTimer();
      }
    }
  }

  /**
   * Performed when some 0..9 key is pressed.
   */
  @Override
  public void onKeyPressed(char key) {
    if (!completed) {
      passcode.append(key);
      final int length = passcode.length();
      updateBoxes(length, true);
      // The timer is stopped on every key and restarted only while incomplete, so a completed
      // passcode never times out.
      stopTimer();
      if (length >= boxCount) {
        // Set before validation. A rejected passcode also stays completed, so keys are ignored
        // until clear() or clearSilently().
        completed = true;
        // Ignore further key presses once the passcode is completed;
        if (validate(passcode) && listener != null) {
          listener.onPasscodeEntered(passcode);
        }
      } else {
        // If passcode overall length is still less than the passcode max, you can reset the timer
        // on every key-press / delete eveny
        startTimer();
      }
    }
  }

  @Override
  public void onCancel() {
    if (listener != null) {
      listener.onCancel();
    }
  }

  /**
   * Silently clear ALL previously entered information. This won't trigger an error animation or a
   * request to show the keyboard.
   */
  public void clearSilently() {
    // Makes the next onRestoreInstanceState ignore the saved shaking state.
    restoring = true;
    resetState(true, false);
    clearPasscode();
  }

  public void clear() {
    restoring = true;
    resetState(true, true);
    clearPasscode();
  }

  /**
   * Performed when a given amount of time passes and no more key events are received.
   */
  public void onTimeout() {
    stopTimer();
    // A disabled input, i.e. locked or shaking, keeps its digits when the timeout fires.
    if (isEnabled()) {
      clearPasscode();
    }
  }

  /**
   * Shows a passcode error animation and hides the keyboard. The animation repeats until the
   * state is reset.
   */
  public void showErrorAndShake() {
    resetState(false, false);
    startErrorAnimation();
  }

  /**
   * Enables passcode component and shows the keyboard.
   */
  public void unlock() {
    resetState(true, true);
  }

  /**
   * Disables passcode input component.
   */
  public void lock() {
    resetState(false, false);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    if (errorAnimator != null) {
      AnimatorSet animator = errorAnimator;
      errorAnimator = null;
      animator.cancel();
    }
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, final int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    // The boxes' focusability follows this view's focus.
    boxes.setFocusable(gainFocus);
    updateBoxes(passcode.length(), false);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    updateBoxes(passcode.length(), false);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    // The saved shaking state is replayed only if no clear happened before the restore. After a
    // clear, shaking is forced off.
    if (!restoring) {
      shaking = ss.loading;
      if (shaking) {
        startErrorAnimation();
      }
    } else {
      shaking = false;
    }
    // One-shot flag: consumed by a single restore.
    restoring = false;
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    // Only the shaking flag is saved. Entered digits are not part of the saved state.
    ss.loading = shaking;
    return ss;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result = true;
    // ACTION_DOWN is always consumed. It enables the input even after lock() or during shaking,
    // takes focus, and shows the keyboard unless shaking.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.setEnabled(true);
      this.requestFocus();
      if (!shaking && keyboard != null) {
        keyboard.show();
      }
    } else {
      result = super.onTouchEvent(event);
    }
    return result;
  }


  @Override
  public void setEnabled(boolean enabled) {
    // The boxes mirror this view's enabled state.
    super.setEnabled(enabled);
    this.boxes.setEnabled(enabled);
  }

  public void setKeyboard(KeyboardController keyboard) {
    this.keyboard = keyboard;
  }

  public void setPasscodeInputListener(PasscodeInputListener listener) {
    this.listener = listener;
  }

  public void setPasscodeValidator(PasscodeValidator validator) {
    this.validator = validator;
  }

  public static class SavedState extends BaseSavedState {

    boolean loading;

    SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      // Must read in the same order writeToParcel writes.
      loading = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      ParcelUtils.writeBoolean(out, loading);
    }

    @Override
    public String toString() {
      String str = "PasscodeInput.SavedState{"
              + Integer.toHexString(System.identityHashCode(this)) + (loading ? "is Loading"
              : "is NOT loading");
      return str += "}";
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

      @Override
      public SavedState createFromParcel(Parcel source) {
        return readSavedState(source);
      }

      @Override
      public SavedState[] newArray(int size) {
        return newSavedStateArray(size);
      }

      public SavedState readSavedState(Parcel src) {
        return new SavedState(src);
      }

      public SavedState[] newSavedStateArray(int size) {
        return new SavedState[size];
      }
    };
  }
}
