/*
 * Second step of the saving flow: it takes the PaymentDraft built on the amount screen, lets the
 * user set the recurrence and the start and end dates, and then submits the draft.
 * FrequencyPickerActivity and CalendarActivity reply through onActivityResult, which writes their
 * choices into the shared draft. StandingOrderDatePresenter supplies display text and earliest
 * dates, and StandingOrderValidator checks the date range and the minimum amount. The Next button
 * either explains a local validation failure in a dialog or sends the draft to PaymentServiceApi
 * for validation; only a SEPA_OK result leads to the create call and then to
 * PaymentSummaryActivity. isActive hands the current draft back to the amount screen as a
 * cancelled result.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrence;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.FrequencyPickerActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.StandingOrderDatePresenter;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AccountTransactionSummaryView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.ExecutionRangeDateView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.PaymentDescriptionEditText;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.add.PaymentInstructionRequests;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.frequency.StandingOrderFrequencyParcel;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.paymentservice2.PaymentServiceApi;
import util.validation.StandingOrderValidator;

/**
 * Clicks, the execution range view's date taps and dialog buttons all report back to this
 * fragment.
 */
public class SavingFrequencyInputFragment extends ContentStateFragment implements
        View.OnClickListener, ExecutionRangeDateView.ExecutionDateClickListener, ButtonDialogFragment.DialogCallback {

    /**
     * Same key string as the amount screen, so the draft can travel in both directions between the
     * two screens.
     */
    private static final String EXTRA_PARAM_PAYMENT_DATA = "extra_param_payment_data";
    private static final String EXTRA_RESULT = "extra_result";

    /**
     * The request codes 101 to 108 are distinct. The dialog codes other than REQUEST_QUIT_DIALOG
     * have no branch in onButtonClicked, so those dialogs only dismiss.
     */
    private static final int REQUEST_DIALOG_ERROR = 101;
    private static final int REQUEST_DIALOG_NOT_EXTERNAL = 102;
    private static final int REQUEST_QUIT_DIALOG = 103;
    private static final int REQUEST_NO_END_DATE = 104;
    private static final int REQUEST_NO_MINIMUM_AMOUNT = 105;
    private static final int REQUEST_FREQUENCY_PICKER = 106;
    private static final int REQUEST_CALENDAR_STANDING_ORDER_PERIOD = 107;
    private static final int REQUEST_CALENDAR_STANDING_ORDER_PERIOD_END = 108;

    @ViewId(R.id.accounts_transactions)
    private AccountTransactionSummaryView accountTransactionsSummary;

    @ViewId(R.id.saving_frequency_layout)
    private View frequencyLayout;

    @ViewId(R.id.saving_frequency_value)
    private TextView frequencyValue;

    @ViewId(R.id.payment_header_bar)
    private FlowHeaderBarView headerBar;

    @ViewId(R.id.execution_range_view)
    private ExecutionRangeDateView executionRangeView;

    @ViewId(R.id.payment_input_description)
    private PaymentDescriptionEditText descriptionInput;

    @ViewId(R.id.saving_money_content_label)
    private TextView moneyContentLabel;

    @ViewId(R.id.saving_money_content_value)
    private TextView moneyContentValue;

    @ViewId(R.id.payment_button_next)
    private TextView nextButton;

    /**
     * The presenter formats the amount and frequency texts and computes the earliest start and end
     * dates; the validator checks the end date, the minimum amount and the overall validity of the
     * draft.
     */
    private StandingOrderDatePresenter presenter;
    private StandingOrderValidator validator;

    /**
     * Draft mutated in place by every picker result and click. Its linked contract, set by the
     * amount screen, feeds the account summary.
     */
    private PaymentDraft paymentData;

    public static SavingFrequencyInputFragment newInstance(Bundle args) {
        SavingFrequencyInputFragment fragment = new SavingFrequencyInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a Bundle when null is passed. The draft itself must be present, because
     * onViewCreated dereferences it on first creation.
     */
    public static Bundle withPaymentData(Bundle bundle, PaymentDraft paymentData) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable(EXTRA_PARAM_PAYMENT_DATA, paymentData);

        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the draft keeps the chosen recurrence, dates and flags across recreation.
        outState.putParcelable(EXTRA_PARAM_PAYMENT_DATA, paymentData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Only the first creation binds the account summary, using the draft's contract and its
        // linked contract.
        if (savedInstanceState == null) {
            final PaymentDraft paymentData = arguments.getParcelable(EXTRA_PARAM_PAYMENT_DATA);

            this.paymentData = paymentData;
            accountTransactionsSummary.bindContracts(paymentData.getContract(), this.paymentData.getLinkedContract());
        } else {
            paymentData = savedInstanceState.getParcelable(EXTRA_PARAM_PAYMENT_DATA);
        }

        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(frequencyLayout, this);
        executionRangeView.setExecutionDateClickListener(this);

        headerBar.setPrimaryActionButtonListener(this);

        // Presenter and validator are rebuilt on every view creation and must exist before
        // onMessageHidden and updateFrequency below use them.
        presenter = new StandingOrderDatePresenter(getActivity());
        validator = new StandingOrderValidator();

        // The amount text is set once per view creation. updateFrequency then recomputes the start
        // date, clears end data for one-off drafts and binds the dates.
        onMessageHidden();
        updateFrequency();
    }

    /**
     * Returns the current draft as RESULT_CANCELED, so the amount screen's onActivityResult keeps
     * the edits made here. It then finishes the host activity with no transition animation and
     * reports true.
     */
    @Override
    public boolean isActive() {
        Intent data = new Intent();
        data.putExtra(EXTRA_PARAM_PAYMENT_DATA, paymentData);
        getActivity().setResult(Activity.RESULT_CANCELED, data);
        getActivity().overridePendingTransition(0, 0);
        getActivity().finish();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CALENDAR_STANDING_ORDER_PERIOD: {
                if (resultCode == Activity.RESULT_OK) {
                    // The picked date is stored first so the presenter computes the earliest start
                    // from the updated draft, and the date is then replaced by that result. For a
                    // recurring draft, an end date that is no longer after the start is cleared to
                    // 0, the value updateFrequency also uses for no end date.
                    long startDate = CalendarFragment.getSelectedDate(data);
                    paymentData.setStartTime(startDate);
                    paymentData.setStartTime(presenter.getEarliestStartDate(paymentData));
                    if (paymentData.isRecurring()) {
                        if (!validator.isEndDateAfterStartDate(paymentData)) {
                            paymentData.setEndTime(0L);
                        }
                    }
                    executionRangeView.bindDateInfo(paymentData);
                }
            }
            break;
            case REQUEST_CALENDAR_STANDING_ORDER_PERIOD_END: {
                if (resultCode == Activity.RESULT_OK) {
                    // The picked end date is stored without checks here; it is validated when Next
                    // is pressed.
                    long endDate = CalendarFragment.getSelectedDate(data);
                    paymentData.setEndTime(endDate);
                    executionRangeView.bindDateInfo(paymentData);
                }
            }
            break;
            case REQUEST_FREQUENCY_PICKER: {
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's active flag becomes the draft's confirmed flag, which
                    // openCalendar later uses for the allowed execution date. If the new
                    // recurrence leaves the draft invalid, the end date is dropped rather than the
                    // choice being rejected.
                    StandingOrderRecurrence standingOrderRecurrence = data.getParcelableExtra("EXTRA_FREQUENCY_DATA_RESULT");
                    paymentData.setFrequency(standingOrderRecurrence.frequency);
                    paymentData.setFrequencyMultiplier(standingOrderRecurrence.frequencyMultiplier);
                    paymentData.setConfirmed(standingOrderRecurrence.active);

                    if (!validator.isValid(paymentData)) {
                        paymentData.setEndTime(0L);
                    }

                    // Refreshes the frequency text, recomputes the start date and applies the
                    // one-off reset for the new recurrence.
                    updateFrequency();
                }
            }
            break;
        }
    }

    @Override
    protected void onResumed() {
        if (! paymentData.isVariableStandingOrder()) {
            trackState(AnalyticsStateCase.AUTOMATIC_SAVING_FREQUENCY_DETAILS_FIXED_SCREEN);
            trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.DetailsFixed());
        } else {
            trackState(AnalyticsStateCase.AUTOMATIC_SAVING_FREQUENCY_DETAILS_FLEXIBLE_SCREEN);
            trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.DetailsFlexible());
        }
    }

    private void onMessageHidden() {
        moneyContentLabel.setText(presenter.getAmountLabel(paymentData));
        moneyContentValue.setText(presenter.getAmountText(paymentData));
    }

    /**
     * The start date is recomputed from the current recurrence each time. The one-off reset must
     * come before bindDateInfo so that the view shows the cleared end date.
     */
    private void updateFrequency() {
        frequencyValue.setText(presenter.getFrequencyText(paymentData));
        paymentData.setStartTime(presenter.getEarliestStartDate(paymentData));
        // A single payment has no end date
        if (!paymentData.isRecurring()) {
            paymentData.setEndTime(0L);
            paymentData.setConfirmed(false);
        }
        executionRangeView.bindDateInfo(paymentData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_frequency_input_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_detailed_primary_button:
                showQuitDialog();
                break;
            case R.id.saving_frequency_layout:
                openFrequencyPicker();
                break;
            case R.id.payment_button_next: {
                // A recurring draft that fails isValid goes to validateEndDate, which shows the
                // first rule it breaks. Otherwise, requiresAuthorization decides between the
                // server round trip, which first copies the typed description into the draft, and
                // the minimum-amount dialog.
                if (paymentData.isRecurring() && !validator.isValid(paymentData)) {
                    validateEndDate();
                } else {
                    if (paymentData.requiresAuthorization()) {
                        paymentData.setDescription(descriptionInput.getText().toString());
                        loadContent();
                    } else {
                        showMinimumAmountDialog();
                    }
                }
                // This runs on every Next click, whichever branch was taken above, including after
                // loadContent has started.
                paymentData.setStartTime(presenter.getEarliestStartDate(paymentData));
            }
            break;
        }
    }

    private void showQuitDialog() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setTitle(R.string.payment_dialog_titleQuitWarning)
                .setCancelable(true)
                .setMessage(R.string.payment_dialog_textQuitWarning)
                .show(this, REQUEST_QUIT_DIALOG, this);
    }

    @Override
    public void onCancelled(int requestId) {
    }

    /**
     * Only YES on the quit dialog acts; every other dialog and button is ignored.
     */
    @Override
    public void onButtonClicked(int requestId, DialogButton button, Bundle data) {
        if (requestId == REQUEST_QUIT_DIALOG && DialogButton.YES.equals(button)) {
            finishFlow();
        }
    }

    /**
     * Same exit path as the amount screen: it starts the flow's finish intent carrying
     * RESULT_CANCELED under EXTRA_RESULT.
     */
    private void finishFlow() {
        Intent data = SavingFlowActivity.getFinishIntent(getActivity());
        data.putExtra(EXTRA_RESULT, Activity.RESULT_CANCELED);
        startActivity(data);
    }

    @Override
    protected void loadContent() {
        // In the callback below, each error branch calls hideLoading and onError calls showError.
        // SEPA_OK leaves loading running until createPayment's callback hides it.
        super.loadContent();

        FragmentTaskHandler<PaymentValidationResult> handler = new FragmentTaskHandler<>(this, new TaskCallback<PaymentValidationResult>(){
            @Override
            public void onResult(PaymentValidationResult result) {
                // The three result flags are copied onto the draft before any branching, so they
                // are set even when the outcome is an error.
                paymentData.withUrgent(result.instantPaymentIndicator)
                        .withInstant(result.paymentServiceProviderAvailable)
                        .withApproved(result.csmIndicator);

                switch (result.receiverAccountValidationResult) {
                    case ERROR_TO_EXPIRED_ACCOUNT:
                        hideLoading();
                        showErrorDialog(REQUEST_DIALOG_ERROR, R.string.core_dialog_expiredAccount);
                        break;
                    case ERROR_BLOCKED_TRANSACTION:
                        hideLoading();
                        showErrorDialog(REQUEST_DIALOG_ERROR, R.string.core_dialog_textNoWorldTransfers);
                        break;
                    case WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS:
                        hideLoading();
                        showExternalNotAllowedDialog();
                        break;
                    case SEPA_OK:
                        createPayment(paymentData);
                        break;
                    // Any other validation outcome just hides loading without a message.
                    default:
                        hideLoading();
                }
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        });

        // Validation runs asynchronously; FragmentTaskHandler delivers the outcome to the callback
        // built above.
        KoinJavaComponent.get(PaymentServiceApi.class).validatePaymentAsync(paymentData, handler);
    }

    private void createPayment(final PaymentDraft draft) {
        // Runs the CREATE action on the same draft object. The returned selection's signing value
        // is stored as the draft's note and passed to the summary.
        KoinJavaComponent.get(PaymentServiceApi.class).executeActionWithResult(draft, null, PaymentInstructionAction.CREATE,
                new FragmentTaskHandler<>(this, new TaskCallback<ContractSelection>() {
                    @Override
                    public void onResult(ContractSelection contractSelection) {
                        hideLoading();

                        SigningKeyValue signingValue = contractSelection.getContract();
                        draft.setNote(signingValue.value);

                        openSummary(signingValue);
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        showError(new ErrorData(getActivity(), exception));
                    }
                }));
    }

    protected void showErrorDialog(int requestCode, int textResourceId) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(textResourceId)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(true)
                .show(this, requestCode, this);
    }

    /**
     * Both YES and NO only dismiss this dialog, since onButtonClicked does not handle
     * REQUEST_DIALOG_NOT_EXTERNAL.
     */
    private void showExternalNotAllowedDialog() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(R.string.payment_dialog_textExternalNotAllowed)
                .setTitle(R.string.core_dialog_titleWarning)
                .show(this, REQUEST_DIALOG_NOT_EXTERNAL, this);
    }

    private void openSummary(SigningKeyValue signingValue) {
        Intent finishIntent = SavingFlowActivity.getFinishIntent(getActivity());
        // The summary receives the signing value, the draft and the flow's finish intent together.
        startActivity(PaymentSummaryActivity.getStartIntent(getActivity(), null, signingValue, paymentData, finishIntent));
    }

    /**
     * Tracking differs for fixed and flexible drafts. The picker receives a frequency parcel built
     * from the draft and replies under REQUEST_FREQUENCY_PICKER.
     */
    private void openFrequencyPicker() {
        // Analytics
        if (! paymentData.isVariableStandingOrder()) {
            trackAction(AnalyticsActionCase.AUTOMATIC_SAVING_START_FREQUENCY_PICKER_FIXED);
        } else {
            trackAction(AnalyticsActionCase.AUTOMATIC_SAVING_START_FREQUENCY_PICKER_FLEXIBLE);
        }
        // End of analytics block

        Intent intent = FrequencyPickerActivity.getStartIntent(getActivity(), new StandingOrderFrequencyParcel(paymentData));
        startActivityForResult(intent, REQUEST_FREQUENCY_PICKER);
    }

    private void openCalendar(long startDate, long lastDate) {
        // The latest allowed execution date is derived from the server day start and the confirmed
        // flag, and the same flag is handed to the calendar.
        long allowedExecutionDate = PaymentInstructionRequests.getLastDateMillis(DateUtils2.getServerDayStartMillis(), paymentData.isConfirmed());
        Intent startIntent = CalendarActivity.getStartIntent(getActivity(), null, startDate, lastDate, allowedExecutionDate, paymentData.isConfirmed(), R.string.core_label_today);
        startActivityForResult(startIntent, REQUEST_CALENDAR_STANDING_ORDER_PERIOD);
    }

    private void openEndDateCalendar(long startDate, long endDate) {
        // Opens with the earliest start and earliest end dates, and passes 0L and false where the
        // start calendar passes the allowed date and the confirmed flag.
        Intent startIntent = CalendarActivity.getStartIntent(getActivity(), null, startDate, endDate, 0L, false, R.string.core_label_today);
        startActivityForResult(startIntent, REQUEST_CALENDAR_STANDING_ORDER_PERIOD_END);
    }

    /**
     * onFiltersSet and onStartDateClicked both open the start calendar, passing the earliest start
     * date as both the start and the last date.
     */
    @Override
    public void onFiltersSet() {
        openCalendar(presenter.getEarliestStartDate(paymentData), presenter.getEarliestStartDate(paymentData));
    }

    @Override
    public void onStartDateClicked() {
        openCalendar(presenter.getEarliestStartDate(paymentData), presenter.getEarliestStartDate(paymentData));
    }

    @Override
    public void onEndDateClicked() {
        openEndDateCalendar(presenter.getEarliestStartDate(paymentData), presenter.getEarliestEndDate(paymentData));
    }

    /**
     * Rules are checked in order: end date present, end after start, minimum amount met. Only the
     * first failure is shown, all under REQUEST_NO_END_DATE, and nothing is shown when all three
     * pass.
     */
    private void validateEndDate() {
        if (!validator.hasEndDate(paymentData)) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.payment_dialog_textNoEndDate)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, REQUEST_NO_END_DATE, this);
        } else {
            if (!validator.isEndDateAfterStartDate(paymentData)) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.payment_content_errorEndDateIsBeforeStartDate)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, REQUEST_NO_END_DATE, this);
            } else if (!validator.meetsMinimumAmount(paymentData)) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.payment_dialog_textStandingOrderMinimumAmount)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, REQUEST_NO_END_DATE, this);
            }
        }
    }

    /**
     * Reached only when Next finds that no authorization is required. It warns when the amount is
     * under the threshold and otherwise does nothing.
     */
    public void showMinimumAmountDialog() {
        if (!paymentData.isAmountAtLeastThreshold()) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(R.string.payment_dialog_textErrorTooSmallAmountSO)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, REQUEST_NO_MINIMUM_AMOUNT, this);
        }
    }
}
