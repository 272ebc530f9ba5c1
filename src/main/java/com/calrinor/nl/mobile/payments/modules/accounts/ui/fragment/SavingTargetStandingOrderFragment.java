/*
 * Works out and submits a standing order that moves money from contractFrom into contractTo toward
 * a saving target. The amount still to save (target minus current balance) is fixed in onCreate.
 * Changing the dates, frequency or calculations switch recalculates the per-payment amount. Typing
 * an amount recalculates the end date instead. On Next, the input is validated locally, a
 * PaymentDraft is built and checked with the payment service, the standing order is created on a
 * SEPA_OK result, and the summary screen is opened. The pickers return through onActivityResult
 * and the dialogs through onButtonClicked, and each one updates the shared date, recurrence and
 * modified fields.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.StandingOrderFrequencyActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.FrequencyChooserFragment;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AmountEuroEditView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import util.accountcard.AmountSpanFormatter;
import util.accountcard.StandingOrderCalculator;
import util.callback7.TaskCallback;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import util.add.StandingOrderFormatter;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.paymentservice2.PaymentServiceApi;
import org.koin.core.qualifier.QualifierKt;
import util.callbacks.IndexSelectionListener;

/**
 * This fragment shows the calculated parameters of the standing order and allows the user to approve.
 */
public class SavingTargetStandingOrderFragment extends ContentStateFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        ButtonDialogFragment.DialogCallback,
        IndexSelectionListener {

    /**
     * Request codes for the calendar and frequency activities, matched in onActivityResult.
     */
    private static final int REQUEST_START_DATE = 1;
    private static final int REQUEST_END_DATE = 2;
    private static final int REQUEST_FREQUENCY = 3;
    /**
     * Dialog request codes, matched in onButtonClicked. The quit dialog codes are declared further
     * down.
     */
    private static final int DIALOG_ERROR_NO_END_DATE = 3;
    private static final int ERROR_TARGET_NOT_REACHED = 4;
    private static final int DIALOG_EXTERNAL_PAYMENT_WARNING = 10;
    private static final int ERROR_INVALID_MINIMUM_AMOUNT = 12;

    @ViewId(id = R.id.saving_target_standing_order_header_bar)
    private HeaderBarDetailed headerBar;

    @ViewId(id = R.id.saving_target_standing_order_next_button)
    private View nextButton;

    @ViewId(id = R.id.saving_target_show_name)
    private TextView showNameText;

    @ViewId(id = R.id.saving_target_progressbar)
    private ProgressBar progressBar;

    @ViewId(id = R.id.saving_target_view_label_already_saved)
    private TextView alreadySavedLabel;

    @ViewId(id = R.id.saving_target_view_label_final_goal_ongoing)
    private TextView finalGoalLabel;

    @ViewId(id = R.id.saving_target_calculations_switch)
    private Switch calculationsSwitch;

    @ViewId(id = R.id.saving_target_standing_order_input_amount)
    private AmountEuroEditView amountInput;

    @ViewId(id = R.id.saving_target_standing_order_start_date_layout)
    private View startDateLayout;

    @ViewId(id = R.id.saving_target_start_date)
    private TextView startDateText;

    @ViewId(id = R.id.saving_target_start_date_hint)
    private TextView startDateHint;

    @ViewId(id = R.id.saving_target_standing_order_frequency_layout)
    private View frequencyLayout;

    @ViewId(id = R.id.saving_target_frequency)
    private TextView frequencyText;

    @ViewId(id = R.id.saving_target_standing_order_end_date_layout)
    private View endDateLayout;

    @ViewId(id = R.id.saving_target_end_date)
    private TextView endDateText;

    @ViewId(id = R.id.saving_target_end_date_hint)
    private TextView endDateHint;

    /**
     * Source and destination of the standing order. The destination's balance is what has already
     * been saved.
     */
    private Contract contractFrom;
    private Contract contractTo;
    private MutationAmountInfo savingTarget;
    /**
     * Built in submitStandingOrder and then updated by the validation and creation callbacks
     * before it is passed to the summary screen.
     */
    private PaymentDraft standingOrder;

    /**
     * Epoch milliseconds. Zero means no date is set, which hides the date text and shows the hint,
     * and disables calculations that need that date.
     */
    private long startDate;
    private long endDate;
    /**
     * Tomorrow, based on the server date. It is the earliest start date the calendar offers.
     */
    private long defaultStartDate;
    private StandingOrderRecurrence recurrence;
    /**
     * The remaining amount still to save. The calculator calls use it as the total that the
     * payments must cover.
     */
    private Amount amount;

    /**
     * Set by any picker result or amount edit. Back then asks for confirmation instead of
     * finishing silently.
     */
    private boolean modified = false;

    public static SavingTargetStandingOrderFragment newInstance(Bundle arguments) {
        SavingTargetStandingOrderFragment fragment = new SavingTargetStandingOrderFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The keys written here are read back in onCreate and when the finish intent is used, so the
     * strings must match.
     */
    public static Bundle createArguments(Bundle bundle, Contract contractFrom, Contract contractTo, MutationAmountInfo target, Intent finishIntent) {

        if (bundle == null) {
            bundle = new Bundle();
        }
        // Activity to start after finish of fragment
        bundle.putParcelable("finish_intent", finishIntent);
        bundle.putParcelable("contract_from_key", contractFrom);
        bundle.putParcelable("contract_to_key", contractTo);
        bundle.putParcelable("saving_target_key", target);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Bundle args = getArguments();
        contractFrom = args.getParcelable("contract_from_key");
        contractTo = args.getParcelable("contract_to_key");
        savingTarget = args.getParcelable("saving_target_key");

        // The amount we are still required to save
        amount = new Amount(savingTarget.amount);
        amount.subtract(contractTo.balanceAmount);

        // Today
        Date todayStart = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager")).getServerDate();
        // Calculate the next day (today + 1 day)
        Calendar calendar = Calendar.getInstance(StandingOrderCalculator.locale);
        calendar.setTimeInMillis(todayStart.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, 1);

        // The default start date is tomorrow.
        defaultStartDate = calendar.getTimeInMillis();

        // The recurrence starts inactive, with monthly frequency and multiplier ONE, until the
        // frequency picker replaces it.
        recurrence = new StandingOrderRecurrence();
        // We use monthly occurrences as default
        recurrence.frequency = StandingOrderRecurrenceFrequency.MONTH;
        recurrence.active = false;
        recurrence.frequencyMultiplier = StandingOrderRecurrenceFrequencyMultiplier.ONE;
        // The start date is 24 hours after today
        startDate = todayStart.getTime() + TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setPrimaryActionButtonListener(this);
        nextButton.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        frequencyLayout.setOnClickListener(this);
        amountInput.setAmountEditTextChangedListener(this);
        calculationsSwitch.setOnCheckedChangeListener(this);

        // The name of the savings goal
        showNameText.setText(savingTarget.label);

        // progressbar - this works in percentages, which is automatically calculated
        int percentage = (int) (contractTo.balanceAmount.getCents() * 100 / savingTarget.amount.getCents()); // amount already saved * 100 / target amount
        percentage = Math.min(percentage, 100); // maximum percentage is 100%
        progressBar.setProgress(percentage);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.saving_target_progress_bar));

        // Show the amounts
        alreadySavedLabel.setText(AmountSpanFormatter.boldAmountWithSymbol(contractTo.balanceAmount));
        finalGoalLabel.setText(AmountSpanFormatter.boldAmountWithSymbol(savingTarget.amount));

        // Initially, we have to show the frequency, no end date and the default start date
        updateDateViews();
        // Despite its name, this fills the frequency text from the current recurrence.
        onMessageHidden(); // Shows initial Frequency

        // Only the first creation computes the starting amount, so a recreated view does not
        // overwrite what is in the input. Nothing happens until both dates exist.
        if (!isRecreated()) {
            updateAmountFromDates();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_detailed_primary_button:
                // HeaderBar cancel button.
                trackCancelClick();
                // The header cancel always asks for confirmation, unlike back, which asks only
                // when something was modified.
                onCancelRequested(true);
                break;
            case R.id.saving_target_standing_order_next_button:
                onNextClick();
                break;
            case R.id.saving_target_standing_order_frequency_layout:
                // Frequency view
                amountInput.clearFocus();
                showFrequencyPicker();
                break;
            case R.id.saving_target_standing_order_end_date_layout:
                // Clearing focus first finishes any amount edit before the picker opens.
                amountInput.clearFocus();
                // Calendar view for end date
                long minDate = getEffectiveStartDate();
                long maxDate = onFiltersSet();
                showCalendar(endDate, minDate, maxDate, REQUEST_END_DATE);
                break;
            case R.id.saving_target_standing_order_start_date_layout:
                amountInput.clearFocus();
                // Calendar view for start date
                // Restriction is tomorrow.
                long endDate = defaultStartDate;
                maxDate = onFiltersSet();
                showCalendar(startDate, endDate, maxDate, REQUEST_START_DATE);
                break;
        }
    }

    private long getEffectiveStartDate() {
        // The next date in the recurrence after the start date, or the default start date when no start date is set
        return startDate == 0 ? defaultStartDate :
                StandingOrderFormatter.nextDate(startDate, recurrence.frequency, recurrence.frequencyMultiplier, recurrence.active);
    }

    /**
     * Despite its name, this only returns the latest date the calendars allow.
     */
    private long onFiltersSet() {
        // Restriction is 31 dec 9999
        Calendar maxDate = Calendar.getInstance(StandingOrderCalculator.locale);
        maxDate.set(9999, Calendar.DECEMBER, 31);
        return maxDate.getTimeInMillis();
    }

    /**
     * Opens the StandingOrderFrequencyActivity
     */
    private void showFrequencyPicker() {
        // Offers every frequency except the first declared constant. For example, an enum with
        // five values yields four choices.
        StandingOrderRecurrenceFrequency[] freqs = new StandingOrderRecurrenceFrequency[StandingOrderRecurrenceFrequency.values().length - 1];
        for (int i = 1; i < StandingOrderRecurrenceFrequency.values().length; i++) {
            freqs[i - 1] = StandingOrderRecurrenceFrequency.values()[i];
        }
        // The current recurrence is passed in so the picker opens on the current choice.
        startActivityForResult(StandingOrderFrequencyActivity.getStartIntent(
                getActivity(),
                null,
                recurrence.frequency,
                recurrence.frequencyMultiplier,
                freqs,
                recurrence.active), REQUEST_FREQUENCY);
    }

    /**
     * Handles the results of the calendar and frequency pickers
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers leave every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_END_DATE:
                    modified = true;
                    // Result is the chosen end date (long)
                    endDate = CalendarFragment.getSelectedDate(data);
                    updateDateViews();
                    updateAmountFromDates();
                    break;
                case REQUEST_START_DATE:
                    modified = true;
                    // Compares calendar days only. If the new start day falls after the current
                    // end day, the end date is cleared. A missing end date (0) also compares as
                    // earlier, and it stays 0.
                    Calendar cal1 = Calendar.getInstance(StandingOrderCalculator.locale);
                    Calendar cal2 = Calendar.getInstance(StandingOrderCalculator.locale);
                    // A local that shadows the field. The field is assigned only after the
                    // comparison with the end date.
                    long startDate = CalendarFragment.getSelectedDate(data);
                    cal1.setTimeInMillis(startDate);
                    cal2.setTimeInMillis(endDate);
                    // The endDate for the transfer can not be before the start date
                    clearTime(cal1);
                    clearTime(cal2);
                    if (cal1.compareTo(cal2) > 0) {
                        endDate = 0L;
                    }
                    // Set new start date
                    this.startDate = startDate;
                    updateDateViews();
                    updateAmountFromDates();
                    break;
                case REQUEST_FREQUENCY:
                    // Result is the chosen frequency, which is to be used in the recurrence
                    modified = true;
                    // The picker's result replaces the whole recurrence, including the active
                    // flag, which later feeds nextDate and the PaymentDraft.
                    recurrence = FrequencyChooserFragment.parseResult(data);
                    // update other values related to this change
                    onMessageHidden();
                    updateAmountFromDates();
                    break;
            }
        }
    }

    protected void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private void updateDateViews() {
        // The end and start rows each show either the formatted date or, when it is 0, the hint.
        // The date is formatted in the header bar's current language.
        if (endDate != 0) {
            endDateText.setText(DateUtils2.formatDateForLanguage(getResources(), endDate, headerBar.getCurrentLanguage(), getActivity()));
            endDateText.setVisibility(View.VISIBLE);
            endDateHint.setVisibility(View.GONE);
        } else {
            endDateText.setVisibility(View.GONE);
            endDateHint.setVisibility(View.VISIBLE);
        }

        if (startDate != 0) {
            startDateText.setText(DateUtils2.formatDateForLanguage(getResources(), startDate, headerBar.getCurrentLanguage(), getActivity()));
            startDateText.setVisibility(View.VISIBLE);
            startDateHint.setVisibility(View.GONE);
        } else {
            startDateText.setVisibility(View.GONE);
            startDateHint.setVisibility(View.VISIBLE);
        }
    }

    private void onMessageHidden() {
        if (recurrence != null) {
            if (recurrence.frequency != null) {
                frequencyText.setText(StandingOrderFormatter.formatFrequency(getResources(),
                        recurrence.frequency,
                        recurrence.frequencyMultiplier,
                        recurrence.active));
            }
        }
    }

    /**
     * Recalculates the amount per payment from the start date, end date and recurrence.
     */
    private void updateAmountFromDates() { if ((startDate != 0) && (endDate != 0) && calculationsSwitch.isChecked()) { Amount amount = StandingOrderCalculator.cappedAmount(this.amount, startDate, endDate, recurrence.frequency, recurrence.frequencyMultiplier);
        // Detach the listener so setting the amount does not recalculate the end date
        amountInput.setAmountEditTextChangedListener(null);
        amountInput.setAmount(amount);
        amountInput.setAmountEditTextChangedListener(this); } }

    /**
     * Opens the calendar which returns a chosen date
     *
     * @param date         Currently selected date
     * @param startDate    Minimum date
     * @param endDate      Maximum date
     * @param requestCode code for the calendar we launch
     */
    private void showCalendar(long date, long startDate, long endDate, int requestCode) {
        // The false flag and the "today" label string are passed through to the calendar screen
        // unchanged.
        startActivityForResult(CalendarActivity.getStartIntent(getActivity(), null, date, startDate, endDate, false, R.string.core_label_today), requestCode);
    }

    /**
     * Called when the entered amount changes. Recalculates the end date from the entered amount.
     */
    @Override
    public void onIndexSelected(int index) {
        // Every amount edit counts as a modification, even when no end date is recalculated.
        modified = true;
        Amount amount = amountInput.getInputAmount();
        // Needs a start date, the switch on and a non-zero amount. The end date is then derived
        // from the remaining amount divided over payments of the typed size.
        if (startDate != 0 && calculationsSwitch.isChecked() && amount != null && !amount.isZero()) {
            // Adjust the end date to reflect the new user supplied amount
            endDate = StandingOrderCalculator.endTimeMillis(this.amount, amount, startDate, recurrence.frequency, recurrence.frequencyMultiplier);
            // An end date before the earliest possible end date is cleared
            if (endDate < getEffectiveStartDate()) {
                endDate = 0L;
            }
            updateDateViews();
        }
    }

    /**
     * Called when the "Calculations" switch is toggled; the amount is recalculated.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Clearing focus before recalculating makes sure any pending amount edit is handled before
        // the amount is replaced.
        amountInput.clearFocus();
        updateAmountFromDates();
    }

    /**
     * Accepts user input and moves on.
     */
    private void onNextClick() {
        if (validateInput()) {
            submitStandingOrder();
        }
    }

    /**
     * Builds the PaymentDraft object and validates it.
     */
    private void submitStandingOrder() {
        String note;
        // The note prefers the destination product number grouped in fours. If that is missing or
        // shorter than two characters, it falls back to the account holder name.
        if (contractTo.productNumber != null) {
            final String productNumber = contractTo.productNumber;
            final String accountNumberFormatted = CardNumberFormatter.groupInFours(productNumber);
            note = accountNumberFormatted;
        } else {
            note = null;
        }
        if (note == null || note.length() < 2)
            note = contractTo.accountHolderName;
        // Uses the typed amount per payment, the chosen dates and the recurrence, with an
        // unstructured SEPA description.
        standingOrder = new PaymentDraft(
                contractFrom,
                contractTo.contractIban,
                note,
                amountInput.getInputAmount(),
                "",
                null,
                SepaTxType.UNSTRUCTURED,
                false,
                startDate,
                endDate,
                recurrence.frequency,
                recurrence.frequencyMultiplier,
                null,
                null,
                recurrence.active,
                null,
                null,
                null,
                false,
                null);

        // Now that the StandingOrder is reassembled, validate the payment.
        loadContent();
    }

    /**
     * Validates if the the given input if valid or not. In case the input is not valid, the user is
     * asked to correct it.
     */
    private boolean validateInput() {
        // Short-circuits in this order, so only the first failing check shows its dialog.
        return (checkMinimumAmount() && checkEndDate() && checkTargetReached());
    }

    /**
     * Checks for the minimum amount of a standing order
     */
    private boolean checkMinimumAmount() {
        // Amounts below 250 cents per payment are refused.
        if (amountInput.getInputAmount().getCents() < 250L) {
            final int message = R.string.payment_dialog_textErrorTooSmallAmountSO;
            showErrorDialog(ERROR_INVALID_MINIMUM_AMOUNT, message);
            return false;
        }
        return true;
    }

    /**
     * Checks for the End date of the transfer
     */
    private boolean checkEndDate() {
        // An end date is required for a standing order here. Zero or less means none was chosen.
        if (endDate <= 0) {
            String message = getString(R.string.payment_dialog_textNoEndDate);
            new MessageBoxBuilder().setButtons(DialogButtonType.OK)
                    .setMessage(message)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, DIALOG_ERROR_NO_END_DATE, this);
            return false;
        }
        return true;
    }

    /**
     * Checks if saving goal can be reached in the future
     */
    private boolean checkTargetReached() {
        // The per-payment amount needed to reach the remaining total between the dates. If the
        // typed amount is smaller, the user may still continue through the dialog.
        Amount targetAmount = StandingOrderCalculator.perOccurrenceAmount(amount, startDate, endDate, recurrence.frequency, recurrence.frequencyMultiplier); // amount to be transferred each period
        if (targetAmount.compareValue(amountInput.getInputAmount()) > 0) {
            String message = getString(R.string.savingTargets_dialog_targetNotReachedText);
            new MessageBoxBuilder().setButtons(DialogButtonType.CONTINUE_CANCEL)
                    .setMessage(message).setTitle(R.string.savingTargets_dialog_targetNotReachedTitle).show(this, ERROR_TARGET_NOT_REACHED, this);
            return false;
        }
        return true;
    }

    /**
     * This validates the PaymentDraft using the modified values.
     * Also sets urgent, instant and approved from the validation result. */
    @Override
    protected void loadContent() {
        super.loadContent();
        KoinJavaComponent.get(PaymentServiceApi.class).validatePaymentAsync(standingOrder, new FragmentTaskHandler<>(this, new TaskCallback<PaymentValidationResult>() {
            @Override
            public void onResult(PaymentValidationResult result) {
                // Copies the validation flags onto the draft before branching, so creation uses
                // the validated values.
                standingOrder.withUrgent(result.instantPaymentIndicator).withInstant(result.paymentServiceProviderAvailable).withApproved(result.csmIndicator);
                switch (result.receiverAccountValidationResult) {
                    case ERROR_TO_EXPIRED_ACCOUNT: {
                        hideLoading();
                        showErrorDialog(ERROR_INVALID_PAYMENT, R.string.core_dialog_expiredAccount);
                        break;
                    }
                    case ERROR_BLOCKED_TRANSACTION: {
                        hideLoading();
                        showErrorDialog(ERROR_INVALID_PAYMENT, R.string.core_dialog_textNoWorldTransfers);
                        break;
                    }
                    case WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS: {
                        hideLoading();
                        confirmExternalTransfer();
                        break;
                    }
                    // The loading state stays visible here because createStandingOrder hides it
                    // only when it gets a result.
                    case SEPA_OK: {
                        createStandingOrder();
                        break;
                    }
                    // Any other validation result just stops loading with no message.
                    default:
                        hideLoading();
                        break;
                }
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        }));
    }

    /**
     * Creates a standing order if the transfer is available
     */
    private void createStandingOrder() {
        KoinJavaComponent.get(PaymentServiceApi.class).executeActionWithResult(standingOrder, null, PaymentInstructionAction.CREATE, new FragmentTaskHandler<>(this, new TaskCallback<ContractSelection>() {

            @Override
            public void onResult(ContractSelection contractSelection) {
                hideLoading();
                // The returned signing key replaces the draft's note before the summary is opened.
                SigningKeyValue signingKey = contractSelection.getContract();

                standingOrder.setNote(signingKey.value);
                openSummary(signingKey);
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        }));
    }

    /**
     * Used only for the blocking validation errors: an expired account or a blocked transaction.
     */
    private static final int ERROR_INVALID_PAYMENT = 11;

    /**
     * Open message which informs user about 'Not allowed beyond own accounts'
     */
    private void confirmExternalTransfer() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(R.string.payment_dialog_textExternalNotAllowed)
                .setTitle(R.string.core_dialog_titleWarning)
                .show(this, DIALOG_EXTERNAL_PAYMENT_WARNING, this);
    }

    /**
     * Opens a messagebox with the indicated message id.
     *
     * @param messageId Id of the resource containing the message.
     */
    private void showErrorDialog(int requestCode, int messageId) {
        // Unlike the other dialogs here, this one can be dismissed without pressing a button.
        new MessageBoxBuilder().setButtons(DialogButtonType.OK)
                .setMessage(messageId)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(true)
                .show(this, requestCode, this);
    }

    /**
     * Opens the summary page.
     */
    private void openSummary(SigningKeyValue signingKey) {
        // Hands the signing key, the draft and the finish intent from the arguments to the summary
        // screen.
        final Intent finishIntent = getArguments().getParcelable("finish_intent");
        startActivity(PaymentSummaryActivity.getStartIntent(getActivity(), null, signingKey, standingOrder, finishIntent));
    }

    @Override
    public boolean isActive() {
        // Back never closes the screen directly. onCancelRequested decides whether to ask first.
        onCancelRequested(false);
        return true;
    }

    private void onCancelRequested(boolean fromClick) {
        if (fromClick) {
            showQuitDialog(DIALOG_QUIT_ON_CLICK);
        } else if (modified) {
            // quit, but ask the user
            showQuitDialog(DIALOG_QUIT_ON_STOP);
        } else {
            // Nothing has been modified, so the activity closes with no dialog and no result.
            getActivity().finish();
        }
    }

    private static final int DIALOG_QUIT_ON_CLICK = 1;
    private static final int DIALOG_QUIT_ON_STOP = 2;

    /**
     * Starts the finish intent from the arguments with result code 104 under "extra_result".
     */
    private void finishAfterSuccess() {
        final Intent finishIntent = getArguments().getParcelable("finish_intent");
        finishIntent.putExtra("extra_result", 104);
        startActivity(finishIntent);
    }

    private void showQuitDialog(int requestCode) {
        String message = getString(R.string.register_dialog_verifyQuitText);
        String title = getString(R.string.payment_dialog_titleQuitWarning);
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO)
                .setMessage(message)
                .setCancelable(true)
                .setTitle(title)
                .show(this, requestCode, this);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton dialogButton, Bundle resultData) {
        switch (requestCode) {
            case ERROR_TARGET_NOT_REACHED:
                // The user accepts that the target is not reached and continues
                if (DialogButton.CONTINUE.equals(dialogButton)) {
                    submitStandingOrder();
                }
                break;
            case DIALOG_EXTERNAL_PAYMENT_WARNING:
                if (DialogButton.YES.equals(dialogButton)) {
                    // Loading is shown again here because confirmExternalTransfer hid it and
                    // createStandingOrder does not show it.
                    showLoading();
                    createStandingOrder();
                }
                break;
            case DIALOG_QUIT_ON_CLICK:
                // Confirming the header cancel goes through the finish intent. Confirming back
                // only closes the activity.
                if (DialogButton.YES.equals(dialogButton)) {
                    finishAfterSuccess();
                }
                break;
            case DIALOG_QUIT_ON_STOP:
                if (DialogButton.YES.equals(dialogButton)) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected void onResumed() {
        // The screen-view state is sent each time the fragment resumes.
        trackState(AnalyticsStateCase.SAVING_TARGET_STANDING_ORDER_CALCULATIONS);
    }

    private void trackCancelClick() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_CANCEL, createCancelParams());
    }

    private HashMap<String, Object> createCancelParams() {
        final HashMap<String, Object> params = new HashMap<>();
        // Attributes the cancel action to this calculations screen.
        params.put("page.name", AnalyticsStateCase.SAVING_TARGET_STANDING_ORDER_CALCULATIONS.getKey());
        return params;
    }


    @Override
    public void onCancelled(int requestCode) {
        // Nothing to do here
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_target_standing_order_input_fragment;
    }

}
