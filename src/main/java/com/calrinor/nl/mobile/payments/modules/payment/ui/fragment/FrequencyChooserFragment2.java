/*
 * Shows a picker of frequency labels taken from a parcelable option in the fragment arguments, and
 * hands the chosen recurrence back to the hosting activity. Callers build the arguments with
 * withFrequencyData and pass them to newInstance. onViewCreated reads the option and fills the
 * NumberPicker. Choosing maps the selected label back to a StandingOrderRecurrence and sets
 * RESULT_OK with it, while cancelling sets RESULT_CANCELED. Both paths then call animateOut, which
 * finishes the activity once the exit animation ends or is cancelled, so the result is always set
 * before the activity closes.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.NumberPicker;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderFrequencyOption;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;
import util.inject.ViewId;

public class FrequencyChooserFragment2 extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.frequency_chooser_choose_button)
    private View chooseButton;
    @ViewId(R.id.frequency_chooser_cancel_button)
    private View cancelButton;
    @ViewId(R.id.frequency_chooser_time_selector)
    protected NumberPicker timeSelector;
    @ViewId(R.id.frequency_chooser_container)
    private View container;

    private StandingOrderFrequencyOption frequencyData;

    public static FrequencyChooserFragment2 newInstance(final Bundle extras) {

        final FrequencyChooserFragment2 fragment = new FrequencyChooserFragment2();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * A non-null bundle is reused, so the frequency extra sits alongside its other extras and
     * replaces any earlier value under the same key. A null bundle gets a fresh one instead.
     */
    public static Bundle withFrequencyData(final Bundle extras, final StandingOrderFrequencyOption data) {
        final Bundle result;
        if (extras != null) {
            result = extras;
        } else {
            result = new Bundle();
        }
        result.putParcelable("EXTRA_PARAM_FREQUENCY_DATA", data);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must carry this extra, as built by withFrequencyData; without it
        // frequencyData stays null and the label lookup below cannot run.
        frequencyData = getArguments().getParcelable("EXTRA_PARAM_FREQUENCY_DATA");

        c_2.a(chooseButton, this);
        c_2.a(cancelButton, this);

        // The picker is set up on every view creation: a view recreated from saved state gets a
        // new picker without labels or range.
        String[] labels = frequencyData.getLabels(getActivity().getResources());
        timeSelector.setMinValue(0);
        // Picker values are indexes that match the labels one to one, so four labels give the
        // range 0..3. The option's getCount is used as the starting index and must fall in that
        // range.
        timeSelector.setMaxValue(labels.length - 1);
        timeSelector.setDisplayedValues(labels);
        timeSelector.setValue(frequencyData.getCount());
        // Scrolling stops at the first and last label instead of wrapping around.
        timeSelector.setWrapSelectorWheel(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.standing_order_frequency_only_fragment;
    }

    @Override
    public void onClick(View v) {
        // The close and cancel ids share the cancel path, and any other id is ignored.
        switch (v.getId()) {
            case R.id.component_close_frequency_view:
            case R.id.frequency_chooser_cancel_button:
                cancel();
                break;
            case R.id.frequency_chooser_choose_button:
                confirm();
                break;
        }
    }

    public void animateOut() {
        Animator alphaAnimation = ObjectAnimator.ofFloat(getView(), View.ALPHA, new float[]{1.0f, 0.0f});
        alphaAnimation.setDuration(100);

        // Moves the container down by its own current height, taking it fully below its resting
        // position.
        Animator translateAnimation = ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, new float[]{0.0f, container.getHeight()});
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        // The activity finishes on both end and cancel, so an interrupted animation still closes
        // it. The null check covers a fragment that is detached before the animation stops.
        translateAnimation.addListener(new AnimatorListenerAdapter() {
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

        AnimatorSet set = new AnimatorSet();
        // The slide runs before the fade. The set's 300 ms duration replaces the alpha's 100 ms,
        // so each step lasts 300 ms, about 600 ms in all.
        set.playSequentially(translateAnimation, alphaAnimation);
        set.setDuration(300);
        set.start();
    }

    private void cancel() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        animateOut();
    }

    private void confirm() {
        // getValue returns an index into the displayed labels, so the label text is recovered and
        // resolve maps it back to a recurrence.
        String selectedLabel = timeSelector.getDisplayedValues()[timeSelector.getValue()];
        StandingOrderRecurrence result = frequencyData.resolve(getActivity().getResources(), selectedLabel);

        Intent data = new Intent();
        // The caller reads the chosen recurrence from this key when the result is RESULT_OK.
        data.putExtra("EXTRA_FREQUENCY_DATA_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, data);
        animateOut();
    }

}
