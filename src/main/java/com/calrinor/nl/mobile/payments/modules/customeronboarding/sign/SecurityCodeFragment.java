/*
 * Shows an eight-character security code taken from the fragment's OnboardingDataDomain argument
 * and lets the user type it back on a software keyboard into eight dot positions. The current
 * input position is held in digitIndex and marked by a single blinking animation kept in
 * dotAnimator. highlightDigit is the only method that moves that position, and both keystrokes and
 * dot taps go through it. Agreeing joins the eight positions into one string and returns it as the
 * hosting activity's result, while cancelling finishes the activity with a cancelled result.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.sign;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.OnKeyDownListener;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.inject.ViewId;
import util.onboardinganalytics.OnboardingAnalytics;
import util.onboardingscope.OnboardingScopeManager;
import org.koin.java.KoinJavaComponent;

public class SecurityCodeFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(id = R.id.security_code_digit_one)
    private TextView digitOne;

    @ViewId(id = R.id.security_code_digit_two)
    private TextView digitTwo;

    @ViewId(id = R.id.security_code_digit_three)
    private TextView digitThree;

    @ViewId(id = R.id.security_code_digit_four)
    private TextView digitFour;

    @ViewId(id = R.id.security_code_digit_five)
    private TextView digitFive;

    @ViewId(id = R.id.security_code_digit_six)
    private TextView digitSix;

    @ViewId(id = R.id.security_code_digit_seven)
    private TextView digitSeven;

    @ViewId(id = R.id.security_code_digit_eight)
    private TextView digitEight;

    @ViewId(id = R.id.security_code_dot_one)
    private TextView dotOne;

    @ViewId(id = R.id.security_code_dot_two)
    private TextView dotTwo;

    @ViewId(id = R.id.security_code_dot_three)
    private TextView dotThree;

    @ViewId(id = R.id.security_code_dot_four)
    private TextView dotFour;

    @ViewId(id = R.id.security_code_dot_five)
    private TextView dotFive;

    @ViewId(id = R.id.security_code_dot_six)
    private TextView dotSix;

    @ViewId(id = R.id.security_code_dot_seven)
    private TextView dotSeven;

    @ViewId(id = R.id.security_code_dot_eight)
    private TextView dotEight;

    @ViewId(id = R.id.button_agree)
    private TextView buttonAgree;

    @ViewId(id = R.id.button_cancel)
    private TextView buttonCancel;

    @ViewId(id = R.id.core_software_keyboard)
    private KeyboardView keyboard;

    /**
     * Input position from 0 to 7. Only highlightDigit writes it, clamping it to that range, and
     * the keyboard callbacks read it to pick the dot to fill or clear.
     */
    private int digitIndex = 0;
    /**
     * The single running blink animation; highlightDigit replaces it on every call and
     * onDestroyView cancels it.
     */
    private ObjectAnimator dotAnimator;

    private OnboardingDataDomain onboardingData;

    private OnboardingAnalytics tracker;

    public static SecurityCodeFragment newInstance(Bundle arguments) {
        SecurityCodeFragment fragment = new SecurityCodeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The key written here is the one showSecurityCode reads back.
     */
    public static Bundle createArguments(OnboardingDataDomain onboardingData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingData);
        return bundle;
    }

    /**
     * Reads the code that confirm puts on the result intent. Returns null for a result from
     * cancel, whose intent carries no extras.
     */
    public static String getResultEntryCode(Intent intent) {
        return intent.getStringExtra("result_entry_code");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The onboarding tracker is fetched from the current flow of the Koin-provided scope
        // manager, and step one is tracked every time the view is created.
        tracker = (OnboardingAnalytics) KoinJavaComponent.get(OnboardingScopeManager.class).getFlow().get(OnboardingAnalytics.class);
        tracker.trackStepOne();

        showSecurityCode();

        keyboard.setCustomKeyAvailability(false);
        keyboard.setOnKeyDownListener(new OnKeyDownListener() {

            @Override
            public void onDigit(char digit) {
                // Writes the typed character into the current position and advances. For example,
                // at index 2 it fills the third dot and moves to 3. At index 7 the advance to 8 is
                // clamped back to 7, so further digits keep overwriting the last position.
                TextView dotView = getDotView(digitIndex);
                if (dotView != null) {
                    dotView.setText(String.valueOf(digit));
                    highlightDigit(digitIndex + 1);
                }
            }

            // Clears the current position, or the previous one when the current is already empty
            @Override
            public void onDelete() {
                TextView dotView = getDotView(digitIndex);
                if (dotView != null) {
                    if (TextUtils.isEmpty(dotView.getText())) {
                        // When the current position is empty, it steps back first and clears that
                        // one. At index 3 with an empty fourth dot, the third dot is erased and
                        // the cursor stays at 2. At index 0 the step back clamps to 0 and only
                        // clears the already empty first dot.
                        highlightDigit(digitIndex - 1);
                        dotView = getDotView(digitIndex);
                        if (dotView != null) {
                            dotView.setText("");
                        }
                    } else {
                        // A filled position is cleared and the cursor steps back, so the next
                        // delete erases the previous position.
                        dotView.setText("");
                        highlightDigit(digitIndex - 1);
                    }
                }

            }

            @Override
            public void onCustomKey() {
            }
        });

        buttonAgree.setOnClickListener(this);
        buttonCancel.setOnClickListener(this);
        dotOne.setOnClickListener(this);
        dotTwo.setOnClickListener(this);
        dotThree.setOnClickListener(this);
        dotFour.setOnClickListener(this);
        dotFive.setOnClickListener(this);
        dotSix.setOnClickListener(this);
        dotSeven.setOnClickListener(this);
        dotEight.setOnClickListener(this);


        highlightDigit(0);
        showSecurityCode();


        // Slide the keyboard in from below once it has been measured
        keyboard.getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removing the listener first makes the slide run once, on the
                                // first pre-draw after layout, when getHeight already returns the
                                // measured height.
                                keyboard.getViewTreeObserver().removeOnPreDrawListener(this);
                                // Offsetting the keyboard by its own height places it just below
                                // its laid-out position; after a 200 ms delay it slides back up
                                // over 300 ms.
                                keyboard.setTranslationY(keyboard.getHeight());

                                Animator animator = ObjectAnimator
                                        .ofFloat(keyboard,
                                                View.TRANSLATION_Y,
                                                keyboard.getHeight(), 0);
                                animator.setStartDelay(200);
                                animator.setDuration(300);
                                animator.start();

                                // Returning false cancels this frame's draw, so the keyboard is
                                // never shown at its final position before the offset applies; the
                                // next frame draws it translated.
                                return false;
                            }
                        });

    }

    private void highlightDigit(int index) {

        // Clamping to 0..7 lets callers pass digitIndex plus or minus one without bounds checks;
        // for example, -1 becomes 0 and 8 becomes 7.
        if (index < 0)
            index = 0;

        if (index > 7)
            index = 7;

        digitIndex = index;

        // cancel stops the old blink at whatever alpha it has reached, which is why the loop below
        // resets every other dot to full opacity.
        if (dotAnimator != null) {
            dotAnimator.cancel();
        }

        for (int i = 0; i < 8; i++) {
            TextView view = getDotView(i);
            if (view != null) {
                if (i == digitIndex) {
                    // Fades the current dot out and back in over 800 ms, repeating until the next
                    // highlightDigit call or onDestroyView cancels it.
                    dotAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f, 1f);
                    dotAnimator.setDuration(800);
                    dotAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    dotAnimator.start();
                } else {
                    view.setAlpha(1f);
                }
            }
        }
    }

    /**
     * Maps positions 0 to 7 onto the dot views in order. Any other index gives null, which every
     * caller checks for.
     */
    private TextView getDotView(int index) {
        switch (index) {
            case 0:
                return dotOne;
            case 1:
                return dotTwo;
            case 2:
                return dotThree;
            case 3:
                return dotFour;
            case 4:
                return dotFive;
            case 5:
                return dotSix;
            case 6:
                return dotSeven;
            case 7:
                return dotEight;
        }
        return null;
    }

    private void showSecurityCode() {
        // Reads the argument on each call and puts the first eight characters of the security hash
        // into the digit views, one each. A hash shorter than eight characters throws
        // StringIndexOutOfBoundsException, and a missing argument throws NullPointerException.
        onboardingData = getArguments().getParcelable("ONBOARDING_DATA_DOMAIN");
        digitOne.setText(onboardingData.getSecurityHash().substring(0, 1));
        digitTwo.setText(onboardingData.getSecurityHash().substring(1, 2));
        digitThree.setText(onboardingData.getSecurityHash().substring(2, 3));
        digitFour.setText(onboardingData.getSecurityHash().substring(3, 4));
        digitFive.setText(onboardingData.getSecurityHash().substring(4, 5));
        digitSix.setText(onboardingData.getSecurityHash().substring(5, 6));
        digitSeven.setText(onboardingData.getSecurityHash().substring(6, 7));
        digitEight.setText(onboardingData.getSecurityHash().substring(7, 8));

    }

    @Override
    public void onClick(View view) {
        // Agree and cancel end the screen. Tapping a dot moves the cursor there without changing
        // its content, so the next digit overwrites that position.
        switch (view.getId()) {
            case R.id.button_agree:
                confirm();
                break;
            case R.id.button_cancel:
                cancel();
                break;
            case R.id.security_code_dot_one:
                highlightDigit(0);
                break;
            case R.id.security_code_dot_two:
                highlightDigit(1);
                break;
            case R.id.security_code_dot_three:
                highlightDigit(2);
                break;
            case R.id.security_code_dot_four:
                highlightDigit(3);
                break;
            case R.id.security_code_dot_five:
                highlightDigit(4);
                break;
            case R.id.security_code_dot_six:
                highlightDigit(5);
                break;
            case R.id.security_code_dot_seven:
                highlightDigit(6);
                break;
            case R.id.security_code_dot_eight:
                highlightDigit(7);
                break;
        }
    }

    private void confirm() {
        analyticsTracker.trackAction(AnalyticsActionCase.CUSTOMER_ONBOARDING_SECURITY_ENTRY_CONFIRM, null);
        tracker.trackStepTwo();

        // Joins the positions in order, and empty positions add nothing. If only the first four
        // dots hold 1, 2, 3 and 4, the result is "1234" rather than an eight-character string.
        String entryCode = dotOne.getText().toString() +
                dotTwo.getText().toString() +
                dotThree.getText().toString() +
                dotFour.getText().toString() +
                dotFive.getText().toString() +
                dotSix.getText().toString() +
                dotSeven.getText().toString() +
                dotEight.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("result_entry_code", entryCode);
        // The result is set before finish, so the calling activity receives RESULT_OK with the
        // code under result_entry_code.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void cancel() {
        analyticsTracker.trackAction(AnalyticsActionCase.CUSTOMER_ONBOARDING_SECURITY_ENTRY_CANCEL, null);
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        trackState(AnalyticsStateCase.CUSTOMER_ONBOARDING_SECURITY_ENTRY, null);
    }

    @Override
    public void onDestroyView() {
        // The blink repeats indefinitely, so it is stopped and dropped before the views go away;
        // otherwise it would keep animating a dot of the destroyed view.
        if (dotAnimator != null) {
            dotAnimator.cancel();
            dotAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customeronboarding_security_code_fragment;
    }
}
