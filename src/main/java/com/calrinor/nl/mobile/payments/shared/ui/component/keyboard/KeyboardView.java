/*
 * Numeric keypad view that turns taps on its digit, delete and custom keys into calls on one
 * OnKeyDownListener, chosen in onClick by the tapped view's id. Layout attributes choose the
 * keyboard type, which decides how the custom key looks, and whether the back key hides the
 * keypad. show and hide run a 160 ms fade and vertical slide. The shown flag flips as soon as a
 * transition starts, and the animating flag makes any call that would start a new transition be
 * ignored until the running one ends. Only the shown flag survives state saving, and on restore it
 * sets visibility directly, without animation.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component.keyboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import util.parcel.ParcelUtils;
import com.calrinor.nl.mobile.payments.R;

public class KeyboardView extends FrameLayout implements View.OnClickListener, VirtualKeyboard {

    /**
     * True from the moment a show starts until a hide starts, so it reflects the requested state,
     * not whether an animation has finished; the constructor seeds it from the inflated
     * visibility.
     */
    private boolean shown;
    private KeyboardType keyboardType = KeyboardType.PIN5;
    /**
     * Read from the hideOnBack attribute, default true; when false, the back key goes on to normal
     * dispatch.
     */
    private boolean hideOnBack;

    /**
     * Cleared on detach, so a reattached view reports no taps until a listener is set again.
     */
    private OnKeyDownListener keyDownListener;
    /**
     * Set while a show or hide animation runs and reset only in onAnimationEnd; neither transition
     * starts while it is true.
     */
    private boolean animating;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.keyboard_view, this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_0), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_1), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_2), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_3), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_4), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_5), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_6), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_7), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_8), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_9), this);
        com.appdynamics.eumagent.runtime.c_2.a(root.findViewById(R.id.key_delete), this);
        View investmentView = root.findViewById(R.id.key_custom);
        com.appdynamics.eumagent.runtime.c_2.a(investmentView, this);

        TextView keyboardButtonTextView = (TextView) root.findViewById(R.id.key_custom_label);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyboardView);
        // The attribute holds an ordinal that indexes values() directly, defaulting to 0, the
        // first constant.
        keyboardType = KeyboardType.values()[a.getInt(R.styleable.KeyboardView_keyboardType, 0)];
        hideOnBack = a.getBoolean(R.styleable.KeyboardView_hideOnBack, true);
        // INVESTMENT_ORDER_INPUT shows the custom key with the attribute's text and no background;
        // PIN5 gives it a drawable background and a spoken description instead; any type not
        // listed leaves the key as inflated.
        switch (keyboardType) {
            case INVESTMENT_ORDER_INPUT:
                keyboardButtonTextView.setText(a.getString(R.styleable.KeyboardView_customKeyText));
                keyboardButtonTextView.setBackground(null);
                investmentView.setVisibility(View.VISIBLE);
                break;
            case PIN5:
                keyboardButtonTextView.setBackground(ContextCompat.getDrawable(context, R.drawable.key_custom_background));
                keyboardButtonTextView.setContentDescription(context.getResources().getString(R.string.key_custom_description));
                break;
        }

        a.recycle();
        // Focus in touch mode lets requestFocus in show succeed, so back key events reach this
        // view's dispatchKeyEventPreIme before an input method sees them.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The super constructor has already applied any visibility attribute, so a keypad declared
        // gone or invisible starts hidden and its first show animates.
        shown = (getVisibility() == View.VISIBLE);
        animating = false;
    }

    @Override
    public void setOnKeyDownListener(OnKeyDownListener listener) {
        keyDownListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set, including after detach; each key id maps to
        // one callback, with digits passed as their character, e.g. key_7 gives onDigit('7').
        if (keyDownListener != null) {
            int id = v.getId();
            if (id == R.id.key_0) keyDownListener.onDigit('0');
            else if (id == R.id.key_1) keyDownListener.onDigit('1');
            else if (id == R.id.key_2) keyDownListener.onDigit('2');
            else if (id == R.id.key_3) keyDownListener.onDigit('3');
            else if (id == R.id.key_4) keyDownListener.onDigit('4');
            else if (id == R.id.key_5) keyDownListener.onDigit('5');
            else if (id == R.id.key_6) keyDownListener.onDigit('6');
            else if (id == R.id.key_7) keyDownListener.onDigit('7');
            else if (id == R.id.key_8) keyDownListener.onDigit('8');
            else if (id == R.id.key_9) keyDownListener.onDigit('9');
            else if (id == R.id.key_delete) keyDownListener.onDelete();
            else if (id == R.id.key_custom) keyDownListener.onCustomKey();
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the down event is checked, so the matching up event goes to normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back press is consumed whenever hideOnBack is set, even if the keypad is already
            // hidden or mid-animation and hide does nothing.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && hideOnBack) {
                hide();
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener keeps a detached view from holding its listener or reporting taps
        // after removal.
        keyDownListener = null;
    }

    @Override
    public void show() {
        // Showing an already shown keypad only takes focus back, with no animation.
        if (shown) {
            requestFocus();
        }

        // Both flags are set before the animator starts, so a second call during the 160 ms is
        // ignored; a show called while a hide runs is also ignored, leaving the keypad hidden.
        if (!shown && !animating) {
            shown = true;
            animating = true;
            ArrayList<Animator> animations = new ArrayList<>();
            // Alpha starts at 0.5 rather than the 0.2 that hide left, while translation gets only
            // an end value, so it slides from its current offset, such as the height hide moved it
            // by, back to 0.
            animations.add(ObjectAnimator.ofFloat(this, View.ALPHA, 0.5f, 1.0f));
            animations.add(ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(animations);
            set.setDuration(160);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view becomes visible only once the animation starts, since hide left it
                    // GONE, and focus is requested now that it can be taken.
                    setVisibility(VISIBLE);
                    requestFocus();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // ignore
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // ignore
                }
            });
            set.start();
        }
    }

    /**
     * Hides the keypad by fading it out and sliding it down.
     */
    @Override
    public void hide() {
        // Ignored while hidden or while any transition runs; shown turns false at once, so a show
        // issued during this hide is also ignored.
        if (shown && !animating) {
            shown = false;
            animating = true;
            ArrayList<Animator> animations = new ArrayList<>();
            animations.add(ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.2f));
            // Slides down by the height read at call time; before layout that height is 0, giving
            // only the fade.
            animations.add(ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0.0f, getHeight()));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(animations);
            set.setDuration(160);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE is set only after the fade and slide finish, so the motion stays
                    // visible; afterwards the keypad takes no layout space.
                    setVisibility(GONE);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // ignore
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // ignore
                }
            });
            set.start();
        }
    }

    @Override
    public void setCustomKeyAvailability(boolean isAvailable) {
        // Acts on key_custom whatever the keyboard type, overriding the visibility the constructor
        // set.
        View openInvestment = findViewById(R.id.key_custom);
        // INVISIBLE instead of GONE keeps the key's space in the layout
        openInvestment.setVisibility(isAvailable ? VISIBLE : View.INVISIBLE);
    }

    /**
     * Get the keyboard type set in the layout attributes.
     */
    public KeyboardType getKeyboardType() {
        return keyboardType;
    }

    /**
     * Parcelable state that adds only the shown flag to the superclass state.
     */
    public static class SavedState extends BaseSavedState {

        private boolean shown;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Superclass state is written first and the boolean after it, the same order the
            // Parcel constructor reads them back.
            super.writeToParcel(out, flags);
            ParcelUtils.writeBoolean(out, shown);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances from a parcel.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            shown = ParcelUtils.readBoolean(in);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable p = super.onSaveInstanceState();
        SavedState ss = new SavedState(p);
        ss.shown = shown;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by this class's onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Visibility is set directly without animation; alpha, translation and the animating flag
        // are left as they are.
        shown = ss.shown;
        setVisibility(shown ? VISIBLE : GONE);
    }
}
