/*
 * Lets the user set the schedule of a payment (start or transaction date, frequency, end date,
 * month exceptions and money limits) on one StandingOrderData field, and returns that data to the
 * host activity as its result. The data arrives through the arguments built by
 * putStandingOrderArguments, or from saved state after recreation, and bindData paints every row
 * from it. Each row opens a picker activity under its own request code. onActivityResult writes
 * the pick back into the data, marks the form as edited when the value really changed, and
 * refreshes the rows it affects. Done runs the validations with dialogs and then finishes with the
 * data, while isActive offers a save-or-exit dialog when the form was edited.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentMoneyLimitsActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSelectScheduledExceptionsActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.StandingOrderFrequencyActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.appdynamics.eumagent.runtime.c_2;
import util.paymentanalytics.AnalyticsListener;
import util.add.PaymentInstructionRequests;
import util.add.StandingOrderFormatter;
import util.inject.ViewId;
import util.locale.LocaleSettings;
import org.koin.java.KoinJavaComponent;
import util.accountcard.AmountSpanFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as its own click listener for every tappable row and as the callback for every dialog it
 * shows, so onClick dispatches on view ids and onButtonClicked on dialog request codes.
 */
public class PaymentSelectScheduledOptionsFragment extends BaseFragment implements View.OnClickListener,
        ButtonDialogFragment.DialogCallback {

    /**
     * Saved-state key for the edited flag; the standing order data key below is shared by the
     * arguments and the saved state, so onViewCreated reads both the same way.
     */
    private static final String EXTRA_PARAM_EDITED = "extra_param_edited";
    private static final String EXTRA_PARAM_STANDING_ORDER_DATA = "extra_param_standing_order_data";
    private static final String EXTRA_PARAM_SAVINGS_ACCOUNT = "extra_param_savings_account";
    private static final String EXTRA_PARAM_ACCEPTGIRO = "extra_param_acceptgiro";
    private static final String EXTRA_PARAM_PAYMENT_ACTION = "extra_param_payment_action";
    /**
     * Result extra written by save and read back by getStandingOrderResult in the calling screen.
     */
    private static final String EXTRA_NEW_SELECTED_STANDING_ORDER_DATA = "new_selected_standing_order_data";

    /**
     * Request codes 201 to 205 identify picker activities in onActivityResult, so each must stay
     * distinct from the others.
     */
    private static final int REQUEST_CODE_SELECT_PAYMENT_DATE = 201;
    private static final int REQUEST_SELECT_END_DATE = 202;
    private static final int REQUEST_CODE_SELECT_FREQUENCY = 203;
    private static final int REQUEST_CODE_MONEY_LIMITS = 204;
    private static final int REQUEST_SELECT_SCHEDULED_OPTIONS_EXCEPTIONS = 205;
    /**
     * Request codes 301 to 303 tag dialogs; only REQUEST_CODE_SAVE_DATA_NO_EXIT gets a reaction in
     * onButtonClicked, and the others only show a message.
     */
    private static final int REQUEST_CODE_SAVE_DATA_NO_EXIT = 301;
    private static final int REQUEST_DIALOG_CODE_ERROR = 302;
    private static final int REQUEST_CODE_NO_MIN_AMOUNT_NO_FREQUENCY = 303;

    @ViewId(id = R.id.scheduled_payment_date_label)
    private TextView dateLabel;
    @ViewId(id = R.id.scheduled_payment_date_text)
    private TextView dateText;
    @ViewId(id = R.id.scheduled_payment_date_wrapper)
    private View dateWrapper;
    @ViewId(id = R.id.scheduled_payment_frequency_text)
    private TextView frequencyText;
    @ViewId(id = R.id.scheduled_payment_frequency_wrapper)
    private View frequencyWrapper;
    @ViewId(id = R.id.scheduled_payment_end_date_text)
    private TextView endDateText;
    @ViewId(id = R.id.scheduled_payment_end_date_text_hint)
    private TextView endDateHint;
    @ViewId(id = R.id.scheduled_payment_end_date_wrapper)
    private View endDateWrapper;
    @ViewId(id = R.id.scheduled_payment_button_done)
    private TextView doneButton;

    @ViewId(id = R.id.scheduled_payment_month_exception_never_title)
    private TextView monthExceptionNeverTitle;
    @ViewId(id = R.id.scheduled_payment_month_exception_never_text)
    private TextView monthExceptionNeverText;
    @ViewId(id = R.id.scheduled_payment_month_exception_once_title)
    private TextView monthExceptionOnceTitle;
    @ViewId(id = R.id.scheduled_payment_month_exception_once_text)
    private TextView monthExceptionOnceText;
    @ViewId(id = R.id.scheduled_payment_month_exception_wrapper)
    private View monthExceptionWrapper;

    @ViewId(id = R.id.scheduled_payment_money_limits_min_amount_title)
    private TextView minAmountTitle;
    @ViewId(id = R.id.scheduled_payment_money_limits_min_amount_text)
    private TextView minAmountText;
    @ViewId(id = R.id.scheduled_payment_money_limits_max_amount_title)
    private TextView maxAmountTitle;
    @ViewId(id = R.id.scheduled_payment_money_limits_max_amount_text)
    private TextView maxAmountText;
    @ViewId(id = R.id.scheduled_payment_money_limits_desired_balance_title)
    private TextView desiredBalanceTitle;
    @ViewId(id = R.id.scheduled_payment_money_limits_desired_balance_text)
    private TextView desiredBalanceText;
    @ViewId(id = R.id.scheduled_payment_money_limits_wrapper)
    private View moneyLimitsWrapper;

    /**
     * Despite its name, this is the lower bound passed to the start date picker; setupDates
     * recomputes it.
     */
    private long earliestEndDate;
    /**
     * Becomes true once a picked date or frequency differs from the stored one, and it is never
     * reset; it makes isActive ask before leaving.
     */
    private boolean edited;
    /**
     * Set in onViewCreated for an issued payment being edited that has no minimum amount; while
     * true, the money limits row stays hidden for recurring orders.
     */
    private boolean editLocked = false;
    private boolean savingsAccount;
    private boolean acceptgiro;
    /**
     * Single mutable model that all methods read and write; only a restore and the exceptions
     * picker result replace it as a whole object.
     */
    private StandingOrderData standingOrderData;

    public static PaymentSelectScheduledOptionsFragment newInstance(Bundle extras) {
        PaymentSelectScheduledOptionsFragment fragment = new PaymentSelectScheduledOptionsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Packs the inputs that onViewCreated reads into the given bundle, creating one when it is
     * null, and returns it. The action is stored by name, so a null paymentAction throws a
     * NullPointerException here.
     */
    public static Bundle putStandingOrderArguments(Bundle extra, StandingOrderData standingOrderData,
                                                   PaymentInputAction paymentAction, boolean isFromSavingsAccount,
                                                   boolean isAcceptgiro) {
        if (extra == null) {
            extra = new Bundle();
        }

        extra.putParcelable(EXTRA_PARAM_STANDING_ORDER_DATA, standingOrderData);
        extra.putBoolean(EXTRA_PARAM_SAVINGS_ACCOUNT, isFromSavingsAccount);
        extra.putBoolean(EXTRA_PARAM_ACCEPTGIRO, isAcceptgiro);
        extra.putString(EXTRA_PARAM_PAYMENT_ACTION, paymentAction.name());

        return extra;
    }

    /**
     * Reads the data that save put into the result intent; returns null when that extra is absent.
     */
    public static StandingOrderData getStandingOrderResult(Intent response) {
        return response.getParcelableExtra(EXTRA_NEW_SELECTED_STANDING_ORDER_DATA);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are assumed to be present; both flags default to false when missing.
        Bundle args = getArguments();
        this.savingsAccount = args.getBoolean(EXTRA_PARAM_SAVINGS_ACCOUNT, false);
        this.acceptgiro = args.getBoolean(EXTRA_PARAM_ACCEPTGIRO, false);

        // Saved state is read first, and the arguments are used only while standingOrderData is
        // still null. So data restored after recreation, or still held in the field when only the
        // view is rebuilt, wins over the original input.
        if (savedInstanceState != null) {
            edited = savedInstanceState.getBoolean(EXTRA_PARAM_EDITED, false);
            standingOrderData = savedInstanceState.getParcelable(EXTRA_PARAM_STANDING_ORDER_DATA);
        }

        if (standingOrderData == null) {
            standingOrderData = args.getParcelable(EXTRA_PARAM_STANDING_ORDER_DATA);
        }

        c_2.a(doneButton, this);
        c_2.a(dateWrapper, this);
        c_2.a(frequencyWrapper, this);
        c_2.a(endDateWrapper, this);
        c_2.a(monthExceptionWrapper, this);
        c_2.a(moneyLimitsWrapper, this);

        // A missing action falls back to CREATE_PAYMENT; an unknown name makes valueOf throw
        // IllegalArgumentException.
        paymentAction = PaymentInputAction.valueOf(args.getString(EXTRA_PARAM_PAYMENT_ACTION, PaymentInputAction.CREATE_PAYMENT.name()));

        // Must run before bindData, because updateFrequencyVisibility reads editLocked to decide
        // whether the money limits row shows.
        if (paymentAction == PaymentInputAction.EDIT_ISSUED_PAYMENT) {
            if (standingOrderData.amount == null || standingOrderData.amount.isZero()) {
                editLocked = true;
            }
        }

        bindData();
    }

    /**
     * Repaints the whole form from standingOrderData and is rerun after each frequency pick.
     * setupDates runs before the end date and visibility updates because it may move startTime,
     * and updateFrequencyVisibility may clear fields when the frequency has ordinal 0.
     */
    private void bindData() {
        frequencyText.setText(StandingOrderFormatter.formatFrequency(
                getResources(),
                standingOrderData.frequency,
                standingOrderData.frequencyMultiplier,
                standingOrderData.repeating));
        setupDates();
        updateEndDate();
        updateFrequencyVisibility();
    }

    /**
     * Set only in onViewCreated; it decides which frequencies are offered, which validations apply
     * and what the money limits screen receives.
     */
    private PaymentInputAction paymentAction;

    /**
     * Normalises startTime for the current frequency, computes earliestEndDate from the server's
     * start of today, then shows the start date.
     */
    private void setupDates() {

        long todayMillis = DateUtils2.getServerDayStartMillis();

        // A one-off payment may start today, and its start date is left as chosen.
        if (standingOrderData.frequency == StandingOrderRecurrenceFrequency.ONCE) {
            earliestEndDate = todayMillis;
        } else if (standingOrderData.frequency == StandingOrderRecurrenceFrequency.MONTH && standingOrderData.repeating) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(standingOrderData.startTime);
            startTime.set(Calendar.DAY_OF_MONTH, startTime.getActualMaximum(Calendar.DAY_OF_MONTH));

            Calendar earliestEnd = Calendar.getInstance();
            earliestEnd.setTimeInMillis(todayMillis);
            earliestEnd.set(Calendar.DAY_OF_MONTH, earliestEnd.getActualMaximum(Calendar.DAY_OF_MONTH));

            // If today is already the last day of the month, the bound moves to the end of next
            // month. Example: today 31 March gives a bound of 30 April, and the next check then
            // moves a start of 31 March to 30 April. Today 15 March keeps a bound of 31 March, and
            // a start of 31 March stays where it is.
            if (DateUtils2.compareDays(earliestEnd.getTimeInMillis(), todayMillis) == 0) {
                earliestEnd.add(Calendar.MONTH, 1);
                earliestEnd.set(Calendar.DAY_OF_MONTH, earliestEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
            }

            // A start earlier than the bound moves forward by exactly one month and lands on that
            // month's last day.
            if (DateUtils2.compareDays(startTime.getTimeInMillis(), earliestEnd.getTimeInMillis()) < 0) {
                startTime.add(Calendar.MONTH, 1);
                startTime.set(Calendar.DAY_OF_MONTH, startTime.getActualMaximum(Calendar.DAY_OF_MONTH));
            }

            standingOrderData.startTime = startTime.getTimeInMillis();
            earliestEndDate = earliestEnd.getTimeInMillis();
        } else {
            // Other frequencies start tomorrow at the earliest: a start equal to today moves to
            // tomorrow, and tomorrow becomes the bound. Only that same-day case is moved; a start
            // on any other day is kept.
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(todayMillis);
            startTime.add(Calendar.DAY_OF_MONTH, 1);

            if (DateUtils2.compareDays(standingOrderData.startTime, todayMillis) == 0) {
                standingOrderData.startTime = startTime.getTimeInMillis();
            }

            earliestEndDate = startTime.getTimeInMillis();
        }

        dateText.setText(DateUtils2.formatDate(getResources(), standingOrderData.startTime));
    }

    /**
     * An endTime of 0 or less means no end date, and the hint is shown instead of a date.
     */
    private void updateEndDate() {
        if (standingOrderData.endTime > 0L) {
            endDateHint.setVisibility(View.GONE);
            endDateText.setVisibility(View.VISIBLE);
            endDateText.setText(DateUtils2.formatDate(getResources(), standingOrderData.endTime));
            validateAll(false);
        } else {
            endDateHint.setVisibility(View.VISIBLE);
            endDateText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the excluded-months row from selectedMonths, formatted in the locale from Koin's
     * LocaleSettings, and the once-a-year row from frequencyMonths. Each row hides when its source
     * is null, or, for the list, when it is empty.
     */
    private void updateExceptions() {
        if (standingOrderData.selectedMonths != null && !standingOrderData.selectedMonths.isEmpty()) {
            String monthText = PaymentInstructionRequests.formatMonths(standingOrderData.selectedMonths,
                    KoinJavaComponent.get(LocaleSettings.class).getLocale());
            monthExceptionNeverText.setText(monthText);
            monthExceptionNeverTitle.setVisibility(View.VISIBLE);
            monthExceptionNeverText.setVisibility(View.VISIBLE);
        } else {
            monthExceptionNeverTitle.setVisibility(View.GONE);
            monthExceptionNeverText.setVisibility(View.GONE);
        }

        if (standingOrderData.frequencyMonths != null) {
            monthExceptionOnceText.setText(standingOrderData.frequencyMonths.getMonth());
            monthExceptionOnceTitle.setVisibility(View.VISIBLE);
            monthExceptionOnceText.setVisibility(View.VISIBLE);
        } else {
            monthExceptionOnceTitle.setVisibility(View.GONE);
            monthExceptionOnceText.setVisibility(View.GONE);
        }
    }

    /**
     * Each amount row shows only for a non-null, non-zero value, except desired balance, which
     * shows when either totalAmount or reserveAmount is set.
     */
    private void updateMoneyLimits() {
        if (standingOrderData.amount != null && !standingOrderData.amount.isZero()) {
            minAmountText.setText(AmountSpanFormatter.amountText(this.standingOrderData.amount));
            minAmountText.setVisibility(View.VISIBLE);
            minAmountTitle.setVisibility(View.VISIBLE);
        } else {
            minAmountText.setVisibility(View.GONE);
            minAmountTitle.setVisibility(View.GONE);
        }

        if (standingOrderData.reserveAmount != null && !standingOrderData.reserveAmount.isZero()) {
            maxAmountText.setText(AmountSpanFormatter.amountText(this.standingOrderData.reserveAmount));
            maxAmountText.setVisibility(View.VISIBLE);
            maxAmountTitle.setVisibility(View.VISIBLE);
        } else {
            maxAmountText.setVisibility(View.GONE);
            maxAmountTitle.setVisibility(View.GONE);
        }

        if ((standingOrderData.totalAmount != null && !standingOrderData.totalAmount.isZero())
                || (standingOrderData.reserveAmount != null && !standingOrderData.reserveAmount.isZero())) {
            desiredBalanceText.setText(AmountSpanFormatter.amountText(this.standingOrderData.totalAmount));
            desiredBalanceText.setVisibility(View.VISIBLE);
            desiredBalanceTitle.setVisibility(View.VISIBLE);
        } else {
            desiredBalanceText.setVisibility(View.GONE);
            desiredBalanceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches taps on the rows registered in onViewCreated; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.scheduled_payment_button_done:
                save();
                break;
            case R.id.scheduled_payment_date_wrapper:
                openStartDatePicker(standingOrderData.startTime, earliestEndDate, REQUEST_CODE_SELECT_PAYMENT_DATE);
                break;
            case R.id.scheduled_payment_frequency_wrapper:
                openFrequencyPicker();
                break;
            case R.id.scheduled_payment_end_date_wrapper:
                // The end date picker's lower bound is the first occurrence after the start, as
                // StandingOrderFormatter.nextDate computes it from the current schedule.
                long endTimeMin = StandingOrderFormatter.nextDate(standingOrderData.startTime, standingOrderData.frequency,
                        standingOrderData.frequencyMultiplier, standingOrderData.repeating);
                openEndDatePicker(standingOrderData.endTime, endTimeMin, REQUEST_SELECT_END_DATE);
                break;
            case R.id.scheduled_payment_money_limits_wrapper:
                openMoneyLimits();
                break;
            case R.id.scheduled_payment_month_exception_wrapper:
                openExceptions();
                break;
            default:
                break;

        }
    }

    /**
     * Opens the calendar between the given earliest day and an upper bound from getLastDateMillis,
     * which depends on today and on whether the order repeats; the pick comes back under
     * requestCode.
     */
    private void openStartDatePicker(long currentDate, long earliest, int requestCode) {
        long lastDate = PaymentInstructionRequests.getLastDateMillis(DateUtils2.getServerDayStartMillis(), standingOrderData.repeating);

        Intent intent = CalendarActivity.getStartIntent(getActivity(),
                null,
                currentDate,
                earliest,
                lastDate,
                standingOrderData.repeating,
                R.string.core_label_today);

        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes 0L as the upper bound and false as the repeating flag, unlike the start picker.
     */
    private void openEndDatePicker(long currentDate, long earliest, int requestCode) {
        Intent intent = CalendarActivity.getStartIntent(getActivity(),
                null,
                currentDate,
                earliest,
                0L,
                false,
                R.string.core_label_today);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Stops with a warning in the cases validateFrequencyChange rejects; otherwise it opens the
     * frequency screen with the allowed choices.
     */
    private void openFrequencyPicker() {
        if (!validateFrequencyChange()) {
            return;
        }
        StandingOrderRecurrenceFrequency[] frequencies;
        if (paymentAction == PaymentInputAction.EDIT_ISSUED_PAYMENT
                && standingOrderData.frequency != StandingOrderRecurrenceFrequency.ONCE) {
            // leave out the first frequency option when editing an issued standing order
            frequencies = new StandingOrderRecurrenceFrequency[StandingOrderRecurrenceFrequency.values().length - 1];
            // Copies constants 1 to n-1 into the shorter array; with four constants, the picker
            // receives the last three.
            for (int i = 1; i < StandingOrderRecurrenceFrequency.values().length; i++) {
                frequencies[i - 1] = StandingOrderRecurrenceFrequency.values()[i];
            }
        } else {
            frequencies = StandingOrderRecurrenceFrequency.values();
        }
        Intent intent = StandingOrderFrequencyActivity.getStartIntent(getActivity(), null, standingOrderData.frequency,
                standingOrderData.frequencyMultiplier,
                frequencies,
                standingOrderData.repeating);
        startActivityForResult(intent, REQUEST_CODE_SELECT_FREQUENCY);
    }

    /**
     * Checks run in this order: savings account, acceptgiro, then an issued one-off payment being
     * edited. The first match shows its warning and returns false. All three share request code
     * 303, which onButtonClicked ignores, so closing the dialog leaves the form as it was.
     */
    private boolean validateFrequencyChange() {
        if (savingsAccount) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.payment_dialog_textNoSavingsAccountInStandingOrder)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, REQUEST_CODE_NO_MIN_AMOUNT_NO_FREQUENCY, this);
            return false;
        }
        if (acceptgiro) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.payment_dialog_textNoStandingOrderForAcceptgiroPayments)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, REQUEST_CODE_NO_MIN_AMOUNT_NO_FREQUENCY, this);
            return false;
        }
        if (paymentAction == PaymentInputAction.EDIT_ISSUED_PAYMENT &&
                standingOrderData.frequency == StandingOrderRecurrenceFrequency.ONCE) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.payment_dialog_textNoStandingOrderFromScheduledPayments)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, REQUEST_CODE_NO_MIN_AMOUNT_NO_FREQUENCY, this);
            return false;
        }
        return true;
    }

    /**
     * Hands the three amounts and the action to the limits screen; onActivityResult reads the
     * answer back under REQUEST_CODE_MONEY_LIMITS.
     */
    private void openMoneyLimits() {
        Intent intent = PaymentMoneyLimitsActivity.getStartIntent(getActivity(),
                null,
                standingOrderData.amount,
                standingOrderData.reserveAmount,
                standingOrderData.totalAmount, paymentAction);
        startActivityForResult(intent, REQUEST_CODE_MONEY_LIMITS);
    }

    /**
     * Only a form that passes every check is returned. On failure, validateAll has already shown
     * one warning and the screen stays open. Analytics are sent before the activity finishes.
     */
    private void save() {

        if (validateAll(true)) {
            Intent response = new Intent();
            response.putExtra(EXTRA_NEW_SELECTED_STANDING_ORDER_DATA, standingOrderData);
            saveAnalytics();
            getActivity().setResult(Activity.RESULT_OK, response);
            getActivity().finish();
        }
    }

    /**
     * One-off payments always pass. Otherwise the end-date-set, end-date-order and due checks run
     * in that order, and the first failure stops the chain, so at most one dialog is shown. With
     * dialogShow false it is a silent check, used after picks.
     */
    private boolean validateAll(boolean dialogShow) {
        if (standingOrderData.frequency == StandingOrderRecurrenceFrequency.ONCE) {
            return true;
        }

        if (!validateEndDateSet(dialogShow)) {
            return false;
        }
        if (!validateEndDateOrder(dialogShow)) {
            return false;
        }
        if (!validateMinimumAmount(dialogShow)) {
            return false;
        }
        return true;

    }

    /**
     * Fails when StandingOrderFormatter.isDue returns false for the current start, end and
     * frequency.
     */
    private boolean validateMinimumAmount(boolean dialogShow) {
        if (!StandingOrderFormatter.isDue(standingOrderData.startTime,
                standingOrderData.endTime,
                standingOrderData.frequency,
                standingOrderData.frequencyMultiplier,
                standingOrderData.repeating)) {
            if (dialogShow) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.payment_dialog_textStandingOrderMinimumAmount)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, REQUEST_DIALOG_CODE_ERROR, this);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * An endTime of 0 or below counts as unset.
     */
    private boolean validateEndDateSet(boolean dialogShow) {
        if (standingOrderData.endTime <= 0L) {
            if (dialogShow) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.payment_dialog_textNoEndDate)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, REQUEST_DIALOG_CODE_ERROR, this);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fails when PaymentInstructionRequests.isEarlierDay returns true for the start and end times,
     * passed in that order.
     */
    private boolean validateEndDateOrder(boolean dialogShow) {
        if (PaymentInstructionRequests.isEarlierDay(standingOrderData.startTime, standingOrderData.endTime)) {
            if (dialogShow) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.payment_content_errorEndDateIsBeforeStartDate)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, REQUEST_DIALOG_CODE_ERROR, this);
            }
            return false;
        } else {
            return true;
        }
    }

    private void openExceptions() {
        Intent intent = PaymentSelectScheduledExceptionsActivity.getStartIntent(getActivity(), null, standingOrderData);
        startActivityForResult(intent, REQUEST_SELECT_SCHEDULED_OPTIONS_EXCEPTIONS);
    }


    /**
     * For a frequency with an ordinal above 0, shows the end date and money limits rows and
     * refreshes them. For ordinal 0, it hides them and clears the end date, both month selections,
     * the repeating flag and all three amounts from the data, so switching to that frequency drops
     * those values.
     */
    private void updateFrequencyVisibility() {

        StandingOrderRecurrenceFrequency frequency = standingOrderData.frequency;
        if (frequency.ordinal() > 0) {
            endDateWrapper.setVisibility(View.VISIBLE);
            moneyLimitsWrapper.setVisibility(View.VISIBLE);
            updateEndDate();
            updateMoneyLimits();

            updateExceptionVisibility(frequency);

            // Overrides the visible state set above, so editLocked keeps money limits hidden.
            if (!editLocked) {
                moneyLimitsWrapper.setVisibility(View.VISIBLE);
            } else {
                moneyLimitsWrapper.setVisibility(View.GONE);
            }
            dateLabel.setText(R.string.payment_label_startDate);
        } else {
            endDateWrapper.setVisibility(View.GONE);
            moneyLimitsWrapper.setVisibility(View.GONE);
            dateLabel.setText(R.string.payment_label_transactionDate);
            standingOrderData.endTime = 0;
            standingOrderData.selectedMonths = new ArrayList<>();
            standingOrderData.frequencyMonths = null;
            standingOrderData.repeating = false;
            standingOrderData.reserveAmount = null;
            standingOrderData.amount = null;
            standingOrderData.totalAmount = null;
        }
        // Applied after both branches; after the ordinal-0 reset has cleared repeating, the row
        // shows only for MONTH.
        if (standingOrderData.frequency == StandingOrderRecurrenceFrequency.MONTH || standingOrderData.repeating) {
            monthExceptionWrapper.setVisibility(View.VISIBLE);
        } else {
            monthExceptionWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * For MONTH or a repeating order, the row shows the current values; otherwise both month
     * selections are cleared from the data.
     */
    private void updateExceptionVisibility(StandingOrderRecurrenceFrequency frequency) {
        if (frequency.equals(StandingOrderRecurrenceFrequency.MONTH) || standingOrderData.repeating) {
            monthExceptionWrapper.setVisibility(View.VISIBLE);
            updateExceptions();
        } else {
            monthExceptionWrapper.setVisibility(View.GONE);
            standingOrderData.selectedMonths = new ArrayList<>();
            standingOrderData.frequencyMonths = null;
        }
    }

    /**
     * Dismissing any dialog does nothing.
     */
    @Override
    public void onCancelled(int actionId) {
    }

    /**
     * Only the save-or-exit dialog gets a reaction. EXIT finishes without setting a result, and
     * SAVE runs save, which may still show a validation warning instead of finishing.
     */
    @Override
    public void onButtonClicked(int actionId, DialogButton dialogButton, Bundle params) {
        if (actionId == REQUEST_CODE_SAVE_DATA_NO_EXIT) {
            if (dialogButton.equals(DialogButton.EXIT)) {
                getActivity().finish();
            } else if (dialogButton.equals(DialogButton.SAVE)) {
                save();
            }
        }
    }

    /**
     * When the form has been edited, shows the save-or-exit dialog and returns true; otherwise
     * returns false.
     */
    @Override
    public boolean isActive() {
        if (edited) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.SAVE_EXIT)
                    .setMessage(getString(R.string.profile_dialog_saveText))
                    .setCancelable(true)
                    .setTitle(getString(R.string.profile_dialog_saveTitle))
                    .show(this, REQUEST_CODE_SAVE_DATA_NO_EXIT, this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Results with any code other than RESULT_OK leave the data untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent response) {
        super.onActivityResult(requestCode, resultCode, response);
        switch (requestCode) {

            case REQUEST_CODE_SELECT_PAYMENT_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    long date = CalendarFragment.getSelectedDate(response);
                    // The change is measured before startTime is overwritten. setupDates may then
                    // move the picked day, and for recurring orders an end date that no longer
                    // passes the order check is cleared.
                    markEditedIfDateChanged(date, standingOrderData.startTime);
                    standingOrderData.startTime = date;
                    setupDates();
                    if (standingOrderData.frequency != StandingOrderRecurrenceFrequency.ONCE) {
                        if (!validateEndDateOrder(false)) {
                            standingOrderData.endTime = 0;
                            updateEndDate();
                        }
                    }
                }
                break;
            case REQUEST_SELECT_END_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    long date = CalendarFragment.getSelectedDate(response);
                    // Compared against the previous endTime, which is 0 when none was set, so a
                    // first pick counts as a change.
                    markEditedIfDateChanged(date, standingOrderData.endTime);
                    standingOrderData.endTime = date;
                    updateEndDate();
                }
                break;
            case REQUEST_CODE_SELECT_FREQUENCY:
                if (resultCode == Activity.RESULT_OK) {
                    StandingOrderRecurrence recurrence = FrequencyChooserFragment.parseResult(response);
                    // The change check runs before the fields are overwritten. After a real
                    // change, an end date that fails any silent check is dropped. bindData then
                    // repaints everything and may also clear fields for ordinal 0.
                    markEditedIfFrequencyChanged(recurrence);
                    standingOrderData.frequency = recurrence.frequency;
                    standingOrderData.frequencyMultiplier = recurrence.frequencyMultiplier;
                    standingOrderData.repeating = recurrence.active;
                    if (edited && !validateAll(false)) {
                        standingOrderData.endTime = 0;
                    }
                    bindData();
                }
                break;
            case REQUEST_CODE_MONEY_LIMITS:
                if (resultCode == Activity.RESULT_OK) {
                    // All three amounts are replaced from the result; this pick does not set
                    // edited.
                    standingOrderData.amount = MoneyLimitsFragment.getMinAmount(response);
                    standingOrderData.reserveAmount = MoneyLimitsFragment.getMaxAmount(response);
                    standingOrderData.totalAmount = MoneyLimitsFragment.getRemainingBalance(response);
                    updateMoneyLimits();
                }
                break;
            case REQUEST_SELECT_SCHEDULED_OPTIONS_EXCEPTIONS:
                if (resultCode == Activity.RESULT_OK) {
                    // The exceptions screen returns a whole StandingOrderData, which replaces the
                    // current object instead of being merged into it.
                    standingOrderData = PaymentSelectScheduledExceptionsFragment.getExceptions(response);
                    updateExceptions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares by calendar day, not by millis, so a pick on the same day at another time does not
     * count as a change. Once edited is true, it is never checked again. The second parameter
     * holds the previous value, whether that is the start or the end time.
     */
    private void markEditedIfDateChanged(long date, long startTime) {
        if (!edited) {
            Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(date);
            endCalendar.setTimeInMillis(startTime);
            edited = !DateUtils2.isSameDay(startCalendar, endCalendar);
        }
    }

    /**
     * Any difference in frequency, multiplier or repeating flag marks the form as edited.
     */
    private void markEditedIfFrequencyChanged(StandingOrderRecurrence recurrence) {
        if (!edited) {
            edited = !recurrence.frequency.equals(standingOrderData.frequency) ||
                    !recurrence.frequencyMultiplier.equals(standingOrderData.frequencyMultiplier) ||
                    recurrence.active != standingOrderData.repeating;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_select_schedule_options_fragment;
    }


    /**
     * Saves the edited flag and the data under the keys onViewCreated reads, so changes survive
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_PARAM_EDITED, edited);
        outState.putParcelable(EXTRA_PARAM_STANDING_ORDER_DATA, standingOrderData);
    }


    /**
     * Resolved from Koin when the fragment is constructed.
     */
    private AnalyticsListener tracker = KoinJavaComponent.get(AnalyticsListener.class);


    @Override
    protected void onResumed() {
        tracker.showPaymentCompleted();
    }

    /**
     * Reports the save action with the parameters below; save calls it just before the activity
     * finishes.
     */
    protected void saveAnalytics() {
        trackAction(AnalyticsActionCase.PAYMENT_OPTIONS_SAVE, buildAnalyticsParams());
    }

    private HashMap<String, Object> buildAnalyticsParams() {
        HashMap<String, Object> params = new HashMap<>();
        // The single parameter is true for any frequency other than ONCE.
        params.put("choose.frequentie", standingOrderData.frequency != StandingOrderRecurrenceFrequency.ONCE);
        return params;
    }

}
