/*
 * Lets the user choose between a fixed and a variable saving standing order and enter its amounts,
 * as the first input step of the saving flow. A PaymentDraft built from the source and target
 * contracts in the fragment arguments is the shared state. The two mode buttons replace it with a
 * freshly built draft, and the Next button writes the entered amounts into it and hands it to
 * SavingFrequencyInputActivity. That screen can hand an updated draft back through
 * onActivityResult. The draft is kept in the instance state, so onViewCreated only builds a new
 * one on first creation. Leaving through the header button asks for confirmation when amounts were
 * typed, then starts the saving flow's finish intent with a cancelled result.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.SavingFrequencyInputActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AccountTransactionSummaryView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AmountEuroEditView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import util.callbacks.IndexSelectionListener;
import util.inject.ViewId;
import util.validation.AmountValidator;

/**
 * View clicks arrive through onClick, message-box buttons through onButtonClicked and onCancelled,
 * and onIndexSelected toggles the placeholder labels of the two amount inputs.
 */
public class SavingAmountInputFragment extends ContentStateFragment implements
        View.OnClickListener, ButtonDialogFragment.DialogCallback, IndexSelectionListener {

    /**
     * Key for the draft in the saved instance state and in the result read back from the frequency
     * screen, which uses the same string in its own arguments and result.
     */
    private static final String EXTRA_PARAM_PAYMENT_DATA = "extra_param_payment_data";
    private static final String EXTRA_PARAM_CONTRACT_FROM = "extra_param_contract_from";
    private static final String EXTRA_PARAM_CONTRACT_TO = "extra_param_contract_to";
    /**
     * Extra put on the saving flow's finish intent so that the flow receives RESULT_CANCELED when
     * the user quits here.
     */
    private static final String EXTRA_RESULT = "extra_result";

    /**
     * Request codes that route dialog button presses in onButtonClicked and the frequency screen's
     * reply in onActivityResult.
     */
    private static final int REQUEST_QUIT_DIALOG = 101;
    private static final int REQUEST_PAYMENT_AMOUNT_TOO_LITTLE = 102;
    private static final int REQUEST_MISSING_MAX_AMOUNT = 103;
    private static final int REQUEST_SAVING_FREQUENCY_INPUT = 103;

    @ViewId(R.id.payment_saving_fixed_amount_action)
    private View fixedAmountAction;

    @ViewId(R.id.payment_saving_variable_amount_action)
    private View variableAmountAction;

    @ViewId(R.id.payment_input_label)
    private TextView amountLabel;

    @ViewId(R.id.flexible_amount_max_amount_label)
    private TextView maxAmountLabel;

    @ViewId(R.id.payment_saving_text_info)
    private View infoView;

    @ViewId(R.id.payment_button_next)
    private View nextButton;

    @ViewId(R.id.payment_input_amount)
    private AmountEuroEditView amountInput;

    @ViewId(R.id.accounts_transactions)
    private AccountTransactionSummaryView accountTransactionsSummary;

    @ViewId(R.id.flexible_amount_max_amount_value)
    private AmountEuroEditView maxAmountInput;

    @ViewId(R.id.payment_header_bar)
    protected FlowHeaderBarView headerBar;

    @ViewId(R.id.flexible_payment_input_max_amount_wrapper)
    private FrameLayout maxAmountWrapper;

    /**
     * Current draft. Switching between fixed and variable replaces it rather than editing it. It
     * must be set before onFiltersSet, updateFlexibleSection or onNextClicked run, because all
     * three read it.
     */
    private PaymentDraft paymentData;

    private AmountValidator amountValidator = new AmountValidator();

    /**
     * Expects arguments prepared by withContracts; both contracts are read again from these
     * arguments each time a new draft is built.
     */
    public static SavingAmountInputFragment newInstance(Bundle args) {
        SavingAmountInputFragment fragment = new SavingAmountInputFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates a Bundle when null is passed. The target contract must be non-null, because both
     * draft builders read its IBAN and product name.
     */
    public static Bundle withContracts(Bundle bundle, Contract contractFrom, Contract contractTo) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable(EXTRA_PARAM_CONTRACT_TO, contractTo);
        bundle.putParcelable(EXTRA_PARAM_CONTRACT_FROM, contractFrom);

        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the draft lets onViewCreated restore the chosen mode and stored amounts after
        // recreation, instead of building a fresh fixed draft.
        outState.putParcelable(EXTRA_PARAM_PAYMENT_DATA, paymentData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Contract contractFrom;
        Contract contractTo;
        // On first creation, the account summary is bound and the screen starts in fixed mode; on
        // recreation, only the draft is taken from the saved state.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            contractFrom = arguments.getParcelable(EXTRA_PARAM_CONTRACT_FROM);
            contractTo = arguments.getParcelable(EXTRA_PARAM_CONTRACT_TO);
            accountTransactionsSummary.bindContracts(contractFrom, contractTo);
            this.paymentData = createFixedPayment();
        } else {
            paymentData = savedInstanceState.getParcelable(EXTRA_PARAM_PAYMENT_DATA);
        }
        // The fragment itself is registered as the change listener of both amount inputs.
        amountInput.setAmountEditTextChangedListener(this);
        maxAmountInput.setAmountEditTextChangedListener(this);
        headerBar.setPrimaryActionButtonListener(this);

        com.appdynamics.eumagent.runtime.c_2.a(fixedAmountAction, this);
        com.appdynamics.eumagent.runtime.c_2.a(variableAmountAction, this);
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);

        // Both calls read isVariableStandingOrder, to highlight the active mode button and to show
        // or hide the flexible fields, so they must come after paymentData is assigned above.
        onFiltersSet();
        updateFlexibleSection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The frequency screen finishes itself with RESULT_CANCELED and its possibly edited draft.
        // Taking that draft keeps the recurrence and dates chosen there when the user comes back.
        if (requestCode == REQUEST_SAVING_FREQUENCY_INPUT && resultCode == Activity.RESULT_CANCELED) {
            paymentData = data.getParcelableExtra(EXTRA_PARAM_PAYMENT_DATA);
        }
    }

    @Override
    public void onClick(View v) {
        // Switching mode always builds a new draft and clears both inputs, so amounts typed in the
        // other mode are discarded.
        switch (v.getId()) {
            case R.id.payment_saving_fixed_amount_action:
                paymentData = createFixedPayment();
                clearAmounts();
                onFiltersSet();
                updateFlexibleSection();
                break;
            case R.id.payment_saving_variable_amount_action:
                paymentData = createVariablePayment();
                clearAmounts();
                onFiltersSet();
                updateFlexibleSection();
                break;
            case R.id.payment_button_next: {
                onNextClicked();
            }
            break;
            case R.id.header_bar_detailed_primary_button: {
                onHeaderBackClicked();
            }
            break;
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Each label stays visible only while its input has no euro digits. For example, typing 5
        // into the amount hides the amount label, while the max label stays until the max field
        // gets a digit.
        amountLabel.setVisibility(amountInput.getEurosLength() >= 1 ? View.INVISIBLE : View.VISIBLE);
        maxAmountLabel.setVisibility(maxAmountInput.getEurosLength() < 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saving_input_fragment;
    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.AUTOMATIC_SAVING_TYPE_SCREEN);
        trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.TypeOfSaving());
    }

    /**
     * Must run before updateFlexibleSection, which in variable mode refills the main input with
     * zero.
     */
    private void clearAmounts() {
        amountInput.setAmount(null);
        maxAmountInput.setAmount(null);
    }

    private void onFiltersSet() {
        // Exactly one of the two mode buttons is activated, derived from the draft.
        fixedAmountAction.setActivated(! paymentData.isVariableStandingOrder());
        variableAmountAction.setActivated(paymentData.isVariableStandingOrder());
    }

    private void updateFlexibleSection() {
        // In variable mode, the main input becomes the rest-amount field and is preset to 0 in the
        // default currency. This also runs on every view creation, replacing whatever that field
        // showed.
        if (paymentData.isVariableStandingOrder()) {
            amountLabel.setText(R.string.savingMoney_hint_restAmount);
            infoView.setVisibility(View.VISIBLE);
            maxAmountWrapper.setVisibility(View.VISIBLE);
            amountInput.setAmount(new Amount(0L, CurrencyRegistry.DEFAULT_CODE));
        } else {
            amountLabel.setText(R.string.paymentDetails_label_amount);
            infoView.setVisibility(View.GONE);
            maxAmountWrapper.setVisibility(View.GONE);
        }
    }

    private void onNextClicked() {
        // Variable mode validates only the maximum, then stores the maximum and the main input as
        // the limit amount. Fixed mode writes the amount into the draft before validating, so an
        // amount that fails validation is still stored.
        if (paymentData.isVariableStandingOrder()) {
            if (amountValidator.isValidMaxAmount(maxAmountInput.getInputAmount())) {
                paymentData.setMaxAmount(maxAmountInput.getInputAmount());
                paymentData.setLimitAmount(amountInput.getInputAmount());
                openFrequencyInput();
            } else {
                showErrorDialog(REQUEST_MISSING_MAX_AMOUNT, R.string.savingMoney_dialog_errorMaximumRequired);
            }
        } else {
            paymentData.setAmount(amountInput.getInputAmount());
            if (amountValidator.isValidAmount(amountInput.getInputAmount())) {
                openFrequencyInput();
            } else {
                showErrorDialog(REQUEST_PAYMENT_AMOUNT_TOO_LITTLE, R.string.payment_dialog_textErrorTooSmallAmount);
            }
        }
    }

    /**
     * The draft travels in the start intent; the frequency screen's reply comes back through
     * onActivityResult under REQUEST_SAVING_FREQUENCY_INPUT.
     */
    private void openFrequencyInput() {
        Intent data = SavingFrequencyInputActivity.getStartIntent(getActivity(), paymentData);
        startActivityForResult(data, REQUEST_SAVING_FREQUENCY_INPUT);
    }

    private void onHeaderBackClicked() {
        // The confirmation dialog's YES is handled in onButtonClicked; with nothing typed, the
        // flow is left at once.
        if (hasUnsavedInput()) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setTitle(R.string.payment_dialog_titleQuitWarning)
                    .setCancelable(true)
                    .setMessage(R.string.payment_dialog_textQuitWarning)
                    .show(this, REQUEST_QUIT_DIALOG, this);
        } else {
            finishFlow();
        }
    }

    /**
     * Variable mode counts input in either field as unsaved; fixed mode counts only the main
     * amount.
     */
    private boolean hasUnsavedInput() {
        return paymentData.isVariableStandingOrder() ?
                !amountInput.isAmountEmpty() || !maxAmountInput.isAmountEmpty() :
                !amountInput.isAmountEmpty();
    }

    /**
     * Error dialogs put the keyboard back on the field they complain about. The quit dialog
     * finishes the flow only on YES.
     */
    @Override
    public void onButtonClicked(int requestId, DialogButton button, Bundle data) {
        switch (requestId) {
            case REQUEST_QUIT_DIALOG:
                if (DialogButton.YES.equals(button)) {
                    finishFlow();
                }
                break;
            case REQUEST_PAYMENT_AMOUNT_TOO_LITTLE:
                amountInput.showKeyboard();
                break;
            case REQUEST_MISSING_MAX_AMOUNT:
                maxAmountInput.showKeyboard();
                break;
        }
    }

    /**
     * Dismissing a dialog without pressing a button needs no action on this screen.
     */
    @Override
    public void onCancelled(int requestId) {
    }

    /**
     * Rather than finishing this activity, the fragment starts the saving flow's finish intent
     * marked with RESULT_CANCELED.
     */
    private void finishFlow() {
        Intent data = SavingFlowActivity.getFinishIntent(getActivity());
        data.putExtra(EXTRA_RESULT, Activity.RESULT_CANCELED);
        startActivity(data);
    }

    /**
     * Builds a fixed draft with recurrence ONCE and multiplier ONE. It copies the target
     * contract's IBAN and product name, links the target contract so the next screen can bind the
     * account summary, and starts at the beginning of the current server day.
     */
    private PaymentDraft createFixedPayment() {
        long currentServerDayStartMillis = DateUtils2.getServerDayStartMillis();
        Contract contractFrom = getArguments().getParcelable(EXTRA_PARAM_CONTRACT_FROM);
        Contract contractTo = getArguments().getParcelable(EXTRA_PARAM_CONTRACT_TO);

        final PaymentDraft paymentData = new PaymentDraft(
                contractFrom,
                contractTo.contractIban,
                contractTo.productName,
                null,
                null,
                null,
                SepaTxType.UNSTRUCTURED,
                false,
                0L,
                0L,
                StandingOrderRecurrenceFrequency.ONCE,
                StandingOrderRecurrenceFrequencyMultiplier.ONE,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
                null
        );
        paymentData.setLinkedContract(contractTo);
        paymentData.setStartTime(currentServerDayStartMillis);

        return paymentData;
    }

    /**
     * Same as createFixedPayment except for MONTH recurrence and a preset Amount of 250 in the
     * default currency, passed in the slot where the fixed draft passes null.
     */
    private PaymentDraft createVariablePayment() {
        long currentServerDayStartMillis = DateUtils2.getServerDayStartMillis();
        Contract contractFrom = getArguments().getParcelable(EXTRA_PARAM_CONTRACT_FROM);
        Contract contractTo = getArguments().getParcelable(EXTRA_PARAM_CONTRACT_TO);
        final PaymentDraft paymentData = new PaymentDraft(
                contractFrom,
                contractTo.contractIban,
                contractTo.productName,
                null,
                null,
                null,
                SepaTxType.UNSTRUCTURED,
                false,
                0L,
                0L,
                StandingOrderRecurrenceFrequency.MONTH,
                StandingOrderRecurrenceFrequencyMultiplier.ONE,
                null,
                null,
                false,
                new Amount(250L, CurrencyRegistry.DEFAULT_CODE),
                null,
                null,
                false,
                null
        );
        paymentData.setLinkedContract(contractTo);
        paymentData.setStartTime(currentServerDayStartMillis);
        return paymentData;
    }

    /**
     * Shared by both amount errors; the request code decides in onButtonClicked which input gets
     * the keyboard back.
     */
    protected void showErrorDialog(int requestCode, int textResourceId) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(textResourceId)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(true)
                .show(this, requestCode, this);
    }
}
