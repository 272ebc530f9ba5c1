/*
 * Keeps one working copy of the standing order data, taken from saved state or from the arguments,
 * and changes it in place. Clicks on the two rows open the month chooser. onActivityResult merges
 * the picked month into that copy, and bindExceptions redraws both texts after every change. A
 * caller builds the fragment with buildArguments and newInstance, and reads the result back with
 * getExceptions once done has finished the host activity.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.modules.payment.ui.component.monthexception.MonthExceptionChooserFragment;
import com.calrinor.nl.mobile.payments.modules.payment.ui.component.monthexception.StandingOrderMonthExceptionActivity;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.appdynamics.eumagent.runtime.c_2;
import util.add.PaymentInstructionRequests;
import util.inject.ViewId;
import util.locale.LocaleSettings;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

/**
 * Edits the month exceptions of a standing order: the months it never runs in and the one month
 * it skips once. Months are picked with StandingOrderMonthExceptionActivity; done returns the
 * whole standing order data to the scheduling screen.
 */
public class PaymentSelectScheduledExceptionsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This key serves both as the argument key and as the saved-state key, so both read paths in
     * onViewCreated find the data under the same name.
     */
    private static final String EXTRA_PARAM_STANDING_ORDER_DATA = "extra_param_standing_order_data";
    /**
     * getExceptions reads this key, and only the done button puts a value under it.
     */
    private static final String EXTRA_RESULT_STANDING_ORDER_DATA = "extra_result_standing_order_data";

    /**
     * The request code tells onActivityResult which row opened the chooser: 301 adds a never-month
     * and 302 replaces the skip-once month.
     */
    private static final int REQUEST_NEVER_MONTH = 301;
    private static final int REQUEST_ONCE_MONTH = 302;

    @ViewId(id = R.id.scheduled_exceptions_never_wrapper)
    private View neverWrapper;
    @ViewId(id = R.id.scheduled_exceptions_never_text)
    private TextView neverText;
    @ViewId(id = R.id.scheduled_exceptions_once_wrapper)
    private View onceWrapper;
    @ViewId(id = R.id.scheduled_exceptions_once_text)
    private TextView onceText;
    @ViewId(id = R.id.scheduled_exceptions_button_clear)
    private View clearButton;
    @ViewId(id = R.id.scheduled_exceptions_button_done)
    private View doneButton;

    /**
     * Mutable working copy; clear and chooser results change it in place, and done returns it
     * whole. It is null until onViewCreated runs.
     */
    private StandingOrderData standingOrderData;

    public static PaymentSelectScheduledExceptionsFragment newInstance(Bundle arguments) {
        PaymentSelectScheduledExceptionsFragment fragment = new PaymentSelectScheduledExceptionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A null extras bundle is replaced by a new one. Otherwise the given bundle is changed in
     * place and returned, so the caller's other extras travel with the data.
     */
    public static Bundle buildArguments(Bundle extras, StandingOrderData standingOrderData) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putParcelable(EXTRA_PARAM_STANDING_ORDER_DATA, standingOrderData);
        return extras;
    }

    /**
     * Returns null when the intent has no value under the result key.
     */
    public static StandingOrderData getExceptions(Intent response) {
        return response.getParcelableExtra(EXTRA_RESULT_STANDING_ORDER_DATA);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over the arguments, so picks survive recreation.
        if (savedInstanceState != null) {
            standingOrderData = savedInstanceState.getParcelable(EXTRA_PARAM_STANDING_ORDER_DATA);
        }
        // This fallback runs on first creation, or when saved state held no data; it needs
        // arguments built by buildArguments.
        if (standingOrderData == null) {
            standingOrderData = getArguments().getParcelable(EXTRA_PARAM_STANDING_ORDER_DATA);
        }

        c_2.a(neverWrapper, this);
        c_2.a(onceWrapper, this);
        c_2.a(clearButton, this);
        c_2.a(doneButton, this);
        // bindExceptions reads standingOrderData, so it must run after the data has been restored
        // above.
        bindExceptions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the edited copy, which onViewCreated prefers over the arguments on recreation.
        outState.putParcelable(EXTRA_PARAM_STANDING_ORDER_DATA, standingOrderData);
    }

    private void bindExceptions() {
        // A null or empty list blanks the never text. The never-months are formatted in the locale
        // from LocaleSettings, while the skip-once month uses getMonth's default locale. Example:
        // [MARCH] with no skip-once month shows the formatted list and an empty second line.
        ArrayList<StandingOrderRecurrenceFrequencyMonths> months = standingOrderData.selectedMonths;
        neverText.setText(months != null && !months.isEmpty()
                ? PaymentInstructionRequests.formatMonths(months, KoinJavaComponent.get(LocaleSettings.class).getLocale()) : "");
        onceText.setText(standingOrderData.frequencyMonths != null ? standingOrderData.frequencyMonths.getMonth() : "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scheduled_exceptions_never_wrapper:
                openMonthChooser(R.string.paymentDetails_label_neverIn, REQUEST_NEVER_MONTH);
                break;
            case R.id.scheduled_exceptions_once_wrapper:
                openMonthChooser(R.string.paymentDetails_label_notIn, REQUEST_ONCE_MONTH);
                break;
            case R.id.scheduled_exceptions_button_clear:
                // Both fields are set to null, not to empty values. bindExceptions treats null as
                // empty, and the next never pick creates a new list.
                standingOrderData.selectedMonths = null;
                standingOrderData.frequencyMonths = null;
                bindExceptions();
                break;
            case R.id.scheduled_exceptions_button_done:
                // Sets RESULT_OK with the whole data and finishes the host activity, so the caller
                // reads the result with getExceptions.
                Intent response = new Intent();
                response.putExtra(EXTRA_RESULT_STANDING_ORDER_DATA, standingOrderData);
                getActivity().setResult(Activity.RESULT_OK, response);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * The chooser leaves out the months the order never runs in.
     */
    private void openMonthChooser(int titleId, int requestCode) {
        // Both rows open the same chooser with the current never-months. Only the title and the
        // request code differ.
        startActivityForResult(StandingOrderMonthExceptionActivity.getStartIntent(getActivity(), null,
                standingOrderData.selectedMonths, getString(titleId)), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the data and the texts unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        StandingOrderRecurrenceFrequencyMonths month = MonthExceptionChooserFragment.getSelectedMonth(data);
        if (requestCode == REQUEST_NEVER_MONTH) {
            if (standingOrderData.selectedMonths == null) {
                standingOrderData.selectedMonths = new ArrayList<>();
            }
            standingOrderData.selectedMonths.add(month);
            // A month can't be both a never-month and the skip-once month. Example: the skip-once
            // month is MAY and the user picks MAY as never, so MAY is added to the list and the
            // skip-once month becomes null.
            if (month == standingOrderData.frequencyMonths) {
                standingOrderData.frequencyMonths = null;
            }
        } else if (requestCode == REQUEST_ONCE_MONTH) {
            // Only one skip-once month is kept; a new pick replaces the earlier one.
            standingOrderData.frequencyMonths = month;
        }
        bindExceptions();
    }

    @Override
    protected int getLayoutId() {
        // The @ViewId fields above are looked up in this layout.
        return R.layout.payment_select_scheduled_exceptions_fragment;
    }
}
