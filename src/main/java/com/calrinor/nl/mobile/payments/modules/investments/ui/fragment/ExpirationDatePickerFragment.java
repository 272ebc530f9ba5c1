/*
 * Shows a month-and-year picker for an option's expiration date and returns the chosen value to
 * the host activity. onViewCreated reads the OptionDetails argument and starts the picker at the
 * parsed strike date, or at the server's current date when there is none. On the first creation it
 * also plays an entry animation. Cancel, save and a tap on the dimmed background all go through
 * closeWithResult. That method sets the activity result, plays the reverse animation and finishes
 * the activity. The animatorSet field is shared with isActive, so a close is not started a second
 * time while an animation runs.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentsMonthYearPickerView;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.investments.filters.OptionDetails;
import org.koin.core.qualifier.QualifierKt;

public class ExpirationDatePickerFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Reads and writes strike values in the yyyy-MM-dd form. The US locale keeps the digits and
     * parsing independent of the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    @ViewId(value = R.id.investments_option_expirationdate_picker)
    private InvestmentsMonthYearPickerView pickerView;
    @ViewId(value = R.id.picker_container)
    private View pickerContainer;
    private AnimatorSet animatorSet;


    public static ExpirationDatePickerFragment newInstance(Bundle parameters) {
        ExpirationDatePickerFragment fragment = new ExpirationDatePickerFragment();
        fragment.setArguments(parameters);
        return fragment;
    }

    public static Bundle createArguments(OptionDetails optionDetails) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_search_parameter", optionDetails);
        return arguments;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument must have been put under this key by createArguments. Otherwise
        // optionDetails is null and the next check throws.
        final OptionDetails optionDetails = getArguments().getParcelable("extra_search_parameter");

        // Starts from the server's date rather than the device clock. A strike value that parses
        // below overwrites it.
        Calendar calendar = DateUtils2.getCalendar();
        calendar.setTimeInMillis(KoinJavaComponent.get(HttpConnectionManager.class,
                QualifierKt.named("AbnHttpConnectionManager")).getServerDate().getTime());

        if (optionDetails.getStrike() != null) {
            try {
                // If the strike does not parse, the exception is swallowed and the calendar keeps
                // the server date. Only the year and month are read afterwards, so the day part is
                // dropped.
                calendar.setTime(dateFormat.parse(optionDetails.getStrike()));
            } catch (ParseException ignored) {
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        pickerView.loadMonths(61);
        pickerView.setYearValue(year);
        pickerView.setMonthValue(month);

        view.findViewById(R.id.expiration_date_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.expiration_date_picker_save).setOnClickListener(this);
        view.findViewById(R.id.option_expiration_picker_background).setOnClickListener(this);

        // The entry animation runs only on a fresh creation. After recreation the picker appears
        // at full scale with no animation.
        if (!isRecreated()) {
            pickerContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the animation is built only once. It waits
                    // for pre-draw because the container's height is known only after layout.
                    pickerContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Pivoting on the bottom edge makes the container grow upwards from the bottom
                    // while its scale goes from 0 to 1.
                    pickerContainer.setPivotY(pickerContainer.getHeight());

                    animatorSet = new AnimatorSet();
                    ObjectAnimator containerAnim = ObjectAnimator.ofFloat(pickerContainer, View.SCALE_Y, 0f, 1f).setDuration(200);
                    ObjectAnimator dimmedBackgroundAnim = ObjectAnimator.ofFloat(view.findViewById(R.id.option_expiration_picker_background), View.ALPHA, 0f, 1f).setDuration(200);

                    containerAnim.setInterpolator(new AccelerateInterpolator());
                    dimmedBackgroundAnim.setInterpolator(new AccelerateDecelerateInterpolator());

                    animatorSet.playTogether(containerAnim, dimmedBackgroundAnim);
                    animatorSet.start();
                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }
    }


    /**
     * The result is set before the exit animation, so the host already holds it when finish is
     * called.
     */
    private void closeWithResult(int result) {

        if (result == Activity.RESULT_OK) {
            Calendar calendar = DateUtils2.getCalendar();
            // Calendar months are zero-based, so a picker month index of 2 is written as "-03-".
            // The day is always set to 1, so the saved value is the first of the chosen month.
            calendar.set(pickerView.getYearValue(), pickerView.getMonthValue(), 1);

            // The OptionDetails is unparcelled again from the arguments and its strike is
            // replaced. All its other fields go back unchanged under the same extra key.
            OptionDetails optionDetails = getArguments().getParcelable("extra_search_parameter");
            optionDetails.setStrike(dateFormat.format(calendar.getTime()));
            Intent intent = new Intent();
            intent.putExtra("extra_search_parameter", optionDetails);
            getActivity().setResult(Activity.RESULT_OK, intent);
        } else {
            getActivity().setResult(Activity.RESULT_CANCELED);
        }

        pickerContainer.setPivotY(pickerContainer.getHeight());

        // Reassigning the field lets isActive see that the exit animation is running.
        animatorSet = new AnimatorSet();
        ObjectAnimator containerAnim = ObjectAnimator.ofFloat(pickerContainer, View.SCALE_Y, 1f, 0f).setDuration(200);
        ObjectAnimator dimmedBackgroundAnim = ObjectAnimator.ofFloat(getView().findViewById(R.id.option_expiration_picker_background), View.ALPHA, 1f, 0f).setDuration(200);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fragment may be detached by the time the animation ends, so finish is called
                // only while an activity is still attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation still finishes the activity, so closing does not stall.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        animatorSet.playTogether(containerAnim, dimmedBackgroundAnim);

        animatorSet.start();
    }

    @Override
    public boolean isActive() {
        // A tap during either the entry or the exit animation is ignored. Otherwise the picker
        // closes as cancelled. It returns true in every case.
        if (animatorSet == null || !animatorSet.isRunning()) {
            closeWithResult(Activity.RESULT_CANCELED);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_expiration_picker_background:
            case R.id.expiration_date_picker_cancel: {
                closeWithResult(Activity.RESULT_CANCELED);
                break;
            }
            case R.id.expiration_date_picker_save: {
                closeWithResult(Activity.RESULT_OK);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_option_expiration_date_picker_fragment;
    }
}
