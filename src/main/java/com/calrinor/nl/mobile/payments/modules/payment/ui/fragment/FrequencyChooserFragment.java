package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.NumberPicker;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;
import util.inject.ViewId;

/**
 * This fragment is used for selecting a repetition frequency for a standing order or recurrence object.
 *
 */

public class FrequencyChooserFragment extends BaseFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {


    @ViewId(value = R.id.frequency_chooser_multiplier_selector)
    protected NumberPicker multiplierPicker;

    @ViewId(value = R.id.frequency_chooser_time_selector)
    protected NumberPicker timePicker;

    @ViewId(value = R.id.component_close_frequency_view)
    private View closeView;

    @ViewId(value = R.id.component_frequency_content_view)
    private View contentView;

    @ViewId(value = R.id.frequency_chooser_text)
    private View frequencyText;

    @ViewId(value = R.id.frequency_chooser_cancel_button)
    private View cancelButton;

    @ViewId(value = R.id.frequency_chooser_choose_button)
    private View chooseButton;

    private String[] amountLabels;

    private String[] singularTimeLabels;

    private String[] pluralTimeLabels;

    private int[] frequencyOrdinals;

    /**
     * Create a new fragment based on the given arguments. The caller is responsible
     * for putting the needed values in the bundle.
     *
     * @param args The arguments to use in the fragment.
     * @return A fragment capable of choosing a repetition frequency.
     * @see #putFrequencyArguments(Bundle, StandingOrderRecurrenceFrequency,
     * StandingOrderRecurrenceFrequencyMultiplier, StandingOrderRecurrenceFrequency[], boolean)
     */
    public static FrequencyChooserFragment newInstance(Bundle args) {
        FrequencyChooserFragment fragment = new FrequencyChooserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param args          The bundle to put the arguments in.
     * @param defaultFreq   The initial frequency base to show.
     * @param defaultMulti  The initial frequency multiplier to show.
     * @param allowedFreq   All allowed repetition frequencies.
     * @param defaultIsEOM  Set true if the initial frequency is end of month.
     * @return The given bundle now containing all needed arguments for the fragment.
     */
    public static Bundle putFrequencyArguments(Bundle args, StandingOrderRecurrenceFrequency defaultFreq,
                                               StandingOrderRecurrenceFrequencyMultiplier defaultMulti,
                                               StandingOrderRecurrenceFrequency[] allowedFreq,
                                               boolean defaultIsEOM) {
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("input_frequency_multiplier", defaultMulti.ordinal());
        args.putInt("input_frequency_interval", defaultFreq.ordinal());
        args.putBoolean("input_frequency_end_of_month", defaultIsEOM);

        // put the list of allowed frequencies as integer ids
        int[] frequencies = new int[allowedFreq.length];
        for (int i = 0; i < allowedFreq.length; ++i) {
            frequencies[i] = allowedFreq[i].ordinal();
        }

        args.putIntArray("input_frequencies", frequencies);

        return args;
    }

    /**
     * Parse the result intent that is delivered when a fragment is closed.
     *
     * @param intent A result received on activity's onActivityResult.
     * @return The chosen recurrence settings.
     */
    public static StandingOrderRecurrence parseResult(Intent intent) {
        StandingOrderRecurrence result = new StandingOrderRecurrence();
        result.frequency = StandingOrderRecurrenceFrequency.values()[intent.getIntExtra("output_frequency_interval", 0)];
        result.frequencyMultiplier = StandingOrderRecurrenceFrequencyMultiplier.values()[intent.getIntExtra("output_frequency_multiplier", 0)];
        result.active = intent.getBooleanExtra("output_frequency_is_end_of_month", false);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get all parameters from arguments.
        Bundle args = getArguments();
        // Missing extras read as 0, i.e. the first constant. The enum ordinal is stored, so
        // reordering the enum changes what saved arguments mean.
        StandingOrderRecurrenceFrequency defaultFreq = StandingOrderRecurrenceFrequency.values()[args.getInt("input_frequency_interval")];

        // The end-of-month flag overrides the stored interval. This mirrors buildResultIntent,
        // which returns END_OF_MONTH as MONTH plus the flag.
        if (args.getBoolean("input_frequency_end_of_month")) {
            defaultFreq = StandingOrderRecurrenceFrequency.END_OF_MONTH;
        }

        int defaultMulti = args.getInt("input_frequency_multiplier");

        // Holds enum ordinals in display order. A time picker value is an index into this array,
        // not an ordinal.
        frequencyOrdinals = args.getIntArray("input_frequencies");

        c_2.a(closeView, this);

        c_2.a(cancelButton, this);
        c_2.a(chooseButton, this);

        // Load the picker labels from the resources once.
        if (amountLabels == null || singularTimeLabels == null || pluralTimeLabels == null) {
            amountLabels = getResources().getStringArray(R.array.standing_order_frequency_amount);
            // Indexed by frequency ordinal in showSingularTimeLabels, so the five entries must
            // follow the enum's constant order.
            singularTimeLabels = new String[]{
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyOneTime, 1),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyDay, 1),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyWeek, 1),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyMonth, 1),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyEndOfMonth, 1)
            };
            // Quantity 0 is used to obtain the non-singular form. Same ordinal order as
            // singularTimeLabels.
            pluralTimeLabels = new String[]{
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyOneTime, 0),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyDay, 0),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyWeek, 0),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyMonth, 0),
                    getResources().getQuantityString(R.plurals.payment_label_scheduleFrequencyEndOfMonth, 0)
            };
        }

        // Setup the amount (multiplier) picker.
        multiplierPicker.setOnValueChangedListener(this);
        multiplierPicker.setMinValue(0);
        // The multiplier picker index is returned unchanged as the multiplier ordinal, so
        // amountLabels must list the multipliers in enum order.
        multiplierPicker.setMaxValue(amountLabels.length - 1);
        multiplierPicker.setDisplayedValues(amountLabels);
        // Set after min/max so the value is not clamped to the picker's old range.
        multiplierPicker.setValue(defaultMulti);
        multiplierPicker.setWrapSelectorWheel(false);

        // Setup the time picker.
        timePicker.setOnValueChangedListener(this);

        // One-time hides the multiplier and forces it to 0, whatever multiplier was passed in.
        if (defaultFreq == StandingOrderRecurrenceFrequency.ONCE) {
            showOneTimeOnly();
        } else if (defaultMulti == 0) {
            showSingularTimeLabels();
        } else {
            showPluralTimeLabels();
        }

        // Runs after the label setup, because those methods reset the time picker's range. A
        // default frequency missing from the allowed list selects index 0.
        timePicker.setValue(indexOfFrequency(defaultFreq));
        timePicker.setWrapSelectorWheel(false);

        animateEntrance();
    }

    /**
     * Cancel the fragment by close it with RESULT_CANCELED.
     */
    private void cancelAndClose() {
        // The result is set now; the activity only finishes when the close animation ends.
        getActivity().setResult(Activity.RESULT_CANCELED);
        animateClose();
    }

    /**
     * Commit fragment result by close it with RESULT_OK and sending intent.
     */
    private void confirmAndClose() {
        int multiplier = multiplierPicker.getValue();
        // Converts the picker index back to an ordinal. For example, with allowed {0, 3, 4}, index
        // 2 gives ordinal 4.
        int interval = frequencyOrdinals[timePicker.getValue()];
        Intent data = buildResultIntent(multiplier, interval);
        getActivity().setResult(Activity.RESULT_OK, data);
        animateClose();
    }

    /**
     * @param multiplier Current multiplier index.
     * @param interval   Current time interval.
     * @return Build an Intent with the result of the fragment input.
     */
    private Intent buildResultIntent(int multiplier, int interval) {
        Intent data = new Intent();

        data.putExtra("output_frequency_multiplier", multiplier);

        // END_OF_MONTH is returned as MONTH with the end of month flag set, otherwise just pick the base frequency.
        if (StandingOrderRecurrenceFrequency.values()[interval].equals(StandingOrderRecurrenceFrequency.END_OF_MONTH)) {
            data.putExtra("output_frequency_interval", StandingOrderRecurrenceFrequency.MONTH.ordinal());
            data.putExtra("output_frequency_is_end_of_month", true);
        } else {
            data.putExtra("output_frequency_interval", interval);
            data.putExtra("output_frequency_is_end_of_month", false);
        }

        return data;
    }

    /**
     * @param freq The frequency to find an index for.
     * @return The index of the given frequency, or 0 if it is not allowed.
     */
    private int indexOfFrequency(StandingOrderRecurrenceFrequency freq) {
        int i;
        int found = 0;

        for (i = 0; i < frequencyOrdinals.length; ++i) {
            if (frequencyOrdinals[i] == freq.ordinal()) {
                found = i;
                break;
            }
        }

        return found;
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.frequency_chooser_cancel_button:
            case R.id.component_close_frequency_view:
                cancelAndClose();
                break;

            case R.id.frequency_chooser_choose_button:
                // Return a result to the calling activity.
                confirmAndClose();
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.frequency_chooser_multiplier_selector:

                // Multiplier index 0 reads as singular; every other index reads as plural.
                if (newVal == 0) {
                    showSingularTimeLabels();
                } else {
                    showPluralTimeLabels();
                }

                break;
            case R.id.frequency_chooser_time_selector:
                // Ordinal 0, the first frequency constant, switches to one-time mode. Any other
                // ordinal shows the multiplier again, with the labels unchanged.
                if (frequencyOrdinals[newVal] == 0) {
                    showOneTimeOnly();
                } else {
                    showFrequencyFields();
                }
                break;
        }
    }

    /**
     * Show repetition options.
     */
    private void showFrequencyFields() {
        frequencyText.setVisibility(View.VISIBLE);
        multiplierPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Hide repetition options, show one-time labels.
     */
    private void showOneTimeOnly() {
        frequencyText.setVisibility(View.INVISIBLE);
        multiplierPicker.setVisibility(View.INVISIBLE);
        // NumberPicker.setValue does not notify the listener, so the singular labels are set
        // explicitly on the next line.
        multiplierPicker.setValue(0);
        showSingularTimeLabels();
    }

    /**
     * Show labels listed as singular.
     */
    private void showSingularTimeLabels() {
        // Displayed values are cleared before min/max change, because NumberPicker rejects a range
        // larger than the current label array.
        timePicker.setDisplayedValues(null);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(frequencyOrdinals.length - 1);
        String[] values = new String[frequencyOrdinals.length];

        for (int i = 0; i < frequencyOrdinals.length; ++i) {
            values[i] = singularTimeLabels[frequencyOrdinals[i]];
        }

        timePicker.setDisplayedValues(values);
    }

    /**
     * Show labels listed as plural.
     */
    private void showPluralTimeLabels() {
        timePicker.setDisplayedValues(null);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(frequencyOrdinals.length - 1);
        String[] values = new String[frequencyOrdinals.length];

        for (int i = 0; i < frequencyOrdinals.length; ++i) {
            values[i] = pluralTimeLabels[frequencyOrdinals[i]];
        }

        timePicker.setDisplayedValues(values);
    }

    /**
     * Animate the appearance of the fragment.
     */
    private void animateEntrance() {

        // Height is only known after layout, so the setup waits for the first pre-draw.
        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed immediately so the entrance runs once and does not restart on every
                // frame.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Moved off-screen before this frame draws, so the content never shows at its
                // final spot first.
                contentView.setTranslationY(contentView.getHeight());

                // Slide the content in from below
                Animator slideAnimator = ObjectAnimator.ofFloat(
                        contentView,
                        View.TRANSLATION_Y,
                        contentView.getHeight(),
                        0);
                slideAnimator.setInterpolator(new AccelerateInterpolator());

                Animator fadeAnimator = ObjectAnimator.ofFloat(getView(), View.ALPHA, 0, 1f);
                fadeAnimator.setDuration(100);
                AnimatorSet fadeAnimatorSet = new AnimatorSet();
                fadeAnimatorSet.playSequentially(fadeAnimator, slideAnimator);
                // The set's duration applies 300 ms to each child and replaces the 100 ms above.
                // Played in sequence, the entrance takes about 600 ms.
                fadeAnimatorSet.setDuration(300);
                fadeAnimatorSet.start();

                // Returning true lets this frame draw with the translation applied.
                return true;
            }
        });
    }

    /**
     * Animate the disappearance of the fragment.
     */
    public void animateClose() {

        Animator fadeAnimator = ObjectAnimator.ofFloat(getView(), View.ALPHA, 1f, 0);
        fadeAnimator.setDuration(100);
        Animator slideAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0, contentView.getHeight());
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        // The activity finishes on both end and cancel, so an interrupted animation still closes
        // it. The null checks cover a fragment already detached.
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Slide first, then fade: the entrance order reversed.
        animatorSet.playSequentially(slideAnimator, fadeAnimator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frequency_fragment;
    }
}
