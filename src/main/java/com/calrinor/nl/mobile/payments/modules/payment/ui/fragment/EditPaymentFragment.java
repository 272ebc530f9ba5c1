/*
 * Lets the user edit an already issued payment or standing order, prefilled from the arguments
 * that buildArguments packs into a Bundle and that onCreate and onViewCreated unpack into the base
 * input form. On continue, the newest pending draft is validated through the presenter. The result
 * either shows an error dialog, asks for confirmation about external contracts, or sends an UPDATE
 * instruction. That instruction's answer leads straight to the summary screen, or first through an
 * extra verification flow whose result, received under request code 110, adds a device signing
 * item to the draft. The base class holds pendingPayments and signItemIds; each step appends to
 * them and later steps read their last element.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceInfo;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentInstructionPresenter;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import org.koin.java.KoinJavaComponent;
import util.paymentdetails.PaymentActionDelegate;
import util.paymentservice2.PaymentServiceApi;

public class EditPaymentFragment extends BasePaymentInputFragment
{
    /**
     * Returned by getInputAction for every instance of this screen.
     */
    private static final PaymentInputAction ACTION = PaymentInputAction.EDIT_ISSUED_PAYMENT;
    /**
     * Filled in onCreate from the argument keys according to txType; which of the two strings gets
     * set depends on the transaction type, and both stay null for any other type.
     */
    private String remittanceInfo;
    private String endToEndReference;
    private SepaTxType txType;

    /**
     * args is expected to come from buildArguments, since onCreate reads the transaction type and
     * the amount limits from those keys.
     */
    public static EditPaymentFragment newInstance(Bundle args)
    {
        EditPaymentFragment fragment = new EditPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the issued payment into a Bundle, reusing argumentsBundle when one is given so its
     * other entries are kept. The end-to-end key receives issuedPayment.remittanceInfo and the
     * remittance-info key receives issuedPayment.message; onCreate reads them back per transaction
     * type. txType is stored as its ordinal, so onCreate relies on the SepaTxType constant order.
     * issuedPayment must be non-null and carry a txType.
     */
    public static Bundle buildArguments(final Bundle argumentsBundle, Contract fromContract,
                                        final Payment issuedPayment, StandingOrderData standingOrderData)
    {
        final Bundle arguments;

        if (argumentsBundle == null)
        {
            arguments = new Bundle();
        }
        else
        {
            arguments = argumentsBundle;
        }
        arguments.putParcelable("extra_param_contract", fromContract);
        arguments.putString("extra_param_nameTo", issuedPayment.defaultAlias);
        arguments.putString("extra_param_accountTo", issuedPayment.contractId);
        arguments.putString("extra_param_end_to_end_reference", issuedPayment.remittanceInfo);
        arguments.putString("extra_param_remittance_info", issuedPayment.message);
        arguments.putParcelable("extra_param_issued_payment_id", issuedPayment.sequence);
        arguments.putInt("extra_param_remittance_info_type", issuedPayment.txType.ordinal());

        // Standing orders store their schedule and three amounts; a one-off payment only gets its
        // date and amount in the else branch, so minimum, maximum and remaining balance read back
        // as null in onCreate.
        if (standingOrderData != null)
        {
            arguments.putLong("extra_param_end_date", standingOrderData.endTime);
            arguments.putLong("extra_param_date", standingOrderData.startTime);
            // A null frequency is stored as ordinal 0, while a null multiplier leaves its key out
            // entirely.
            if(standingOrderData.frequency != null)
                arguments.putInt("extra_param_frequency", standingOrderData.frequency.ordinal());
            else
                arguments.putInt("extra_param_frequency", 0);
            if (standingOrderData.frequencyMultiplier != null)
                arguments.putInt("extra_param_frequency_multiplier", standingOrderData.frequencyMultiplier.getValue());
            arguments.putBoolean("extra_param_is_end_of_month", standingOrderData.repeating);
            arguments.putParcelable("extra_param_amount", issuedPayment.amount);
            arguments.putParcelable("extra_param_minimum_amount", standingOrderData.amount);
            arguments.putParcelable("extra_param_maximum_amount", standingOrderData.reserveAmount);
            arguments.putParcelable("extra_param_remaining_balance", standingOrderData.totalAmount);
            if (standingOrderData.frequencyMonths != null)
                arguments.putInt("extra_param_exempted_month", standingOrderData.frequencyMonths.ordinal());

            if (standingOrderData.selectedMonths != null)
            {
                // Months travel as an int array of ordinals; for example, months with ordinals 2
                // and 7 become {2, 7}.
                int[] selectedMonths = new int[standingOrderData.selectedMonths.size()];
                for (int i = 0; i < standingOrderData.selectedMonths.size(); i++)
                {
                    selectedMonths[i] = standingOrderData.selectedMonths.get(i).ordinal();
                }
                arguments.putIntArray("extra_param_blocked_months", selectedMonths);
            }
        }
        else
        {
            arguments.putLong("extra_param_date", issuedPayment.dateMillis);
            arguments.putParcelable("extra_param_amount", issuedPayment.amount);
        }
        return arguments;
    }


    /**
     * Created in onCreate when not already set, backed by the payment service obtained from Koin;
     * every validation and update call goes through it.
     */
    private PaymentInstructionPresenter presenter2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The null check keeps an instance that already exists when onCreate runs again on the
        // same object.
        if (presenter2 == null)
            presenter2 = new PaymentActionDelegate(KoinJavaComponent.get(PaymentServiceApi.class));

        Bundle arguments = getArguments();
        // Bundle.getInt yields 0 for a missing key, so without that argument the first SepaTxType
        // constant is used.
        txType = SepaTxType.values()[arguments.getInt("extra_param_remittance_info_type")];
        // Acceptgiro and RF types keep both strings. An unstructured payment keeps only the
        // remittance-info string, stored in endToEndReference, which onViewCreated puts into the
        // description field.
        switch (txType)
        {
            case CURRENCE_ACCEPTGIRO:
            case SEPA_ISO_RF:
                remittanceInfo = arguments.getString("extra_param_remittance_info");
                endToEndReference = arguments.getString("extra_param_end_to_end_reference");
                break;
            case UNSTRUCTURED:
                endToEndReference = arguments.getString("extra_param_remittance_info");
                break;
            default:
                //Nothing to do
                break;
        }

        // These keys are written only for standing orders, so for a one-off payment all three stay
        // null.
        minimumAmount = getArguments().getParcelable("extra_param_minimum_amount");
        maximumAmount = getArguments().getParcelable("extra_param_maximum_amount");
        remainingBalance = getArguments().getParcelable("extra_param_remaining_balance");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setTitle(getString(R.string.payment_title_editPayment));

        // Mirrors the switch in onCreate: unstructured payments fill only the description field,
        // and all other types fill both the description and the acceptgiro reference.
        if (txType.equals(SepaTxType.UNSTRUCTURED))
        {
            descriptionField.setText(endToEndReference);
        }
        else
        {
            descriptionField.setText(remittanceInfo);
            acceptGiroField.setText(endToEndReference);
        }

        Amount amount = getArguments().getParcelable("extra_param_amount");
        // Without a stored amount, onMessageHidden is called instead of prefilling the amount
        // field.
        if(amount != null)
            amountField.setAmount(amount);
        else
            onMessageHidden();

        // frequency is held by the base class; for anything other than a one-off payment the
        // origin and recipient controls are locked.
        if (frequency != StandingOrderRecurrenceFrequency.ONCE)
        {
            updateContentDescription();
        }
        // updateAccountInfo hides the container again after the base class runs, so it stays
        // hidden on either path.
        addressBookContainer.setVisibility(View.GONE);
    }

    /**
     * Disables and hides the controls that pick the origin account and the recipient, and turns
     * off acceptgiro input; it changes only views, not the draft.
     */
    private void updateContentDescription()
    {
        accountChangeButton.setVisibility(View.GONE);
        originSelectionView.setEnabled(false);
        nameToField.setEnabled(false);
        accountToAction.setEnabled(false);
        accountToAction.setVisibility(View.GONE);
        nameToDivider.setVisibility(View.GONE);
        accountToField.setEnabled(false);
        setAcceptGiroEnabled(false);
    }

    @Override
    protected void updateAccountInfo()
    {
        super.updateAccountInfo();
        addressBookContainer.setVisibility(View.GONE);
    }

    @Override
    protected void continueToNextScreen()
    {
        // The callback runs through a FragmentTaskHandler bound to this fragment. It first
        // restores the content view, then copies three flags from the validation result onto the
        // newest draft, then acts on the receiver check.
        FragmentTaskHandler taskHandler = new FragmentTaskHandler(this,
                new TaskCallback<PaymentValidationResult>() {
                    @Override
                    public void onResult(PaymentValidationResult result) {
                        showContent();
                        PaymentDraft paymentDraft = isAmountFixed();
                        if(paymentDraft != null)
                            paymentDraft.withUrgent(result.instantPaymentIndicator).withInstant(result.paymentServiceProviderAvailable).withApproved(result.csmIndicator);

                        // Expired or blocked receivers end in an error dialog with request code
                        // 103. External contracts need a YES answer to request 501 in
                        // onButtonClicked. Only SEPA_OK sends the update, and any other result
                        // leaves the form as it is.
                        switch (result.receiverAccountValidationResult)
                        {
                            case ERROR_TO_EXPIRED_ACCOUNT:
                                showErrorDialog(103, R.string.core_dialog_expiredAccount);
                                break;
                            case ERROR_BLOCKED_TRANSACTION:
                                showErrorDialog(103, R.string.core_dialog_textNoWorldTransfers);
                                break;
                            case WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS:
                                observeViewModel();
                                break;
                            case SEPA_OK:
                                refreshDateSummary();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        showError(new ErrorData(getActivity(), exception));
                    }
                });

        // Validates the newest pending draft; if there is none, null is passed to the presenter.
        PaymentDraft paymentDraft = isAmountFixed();
        presenter2.validatePayment(paymentDraft, taskHandler );
    }

    /**
     * Asks YES/NO about paying to an external contract, with this fragment as listener; the answer
     * returns to onButtonClicked with request code 501.
     */
    private void observeViewModel()
    {
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setMessage(R.string.payment_dialog_textExternalNotAllowed)
                .setTitle(R.string.core_dialog_titleWarning).show(this, 501, this);
    }

    private void refreshDateSummary()
    {
        // The sequence stored by buildArguments identifies which issued payment the UPDATE
        // instruction changes.
        final Payment.PaymentSequence issuedPaymentId = (Payment.PaymentSequence) getArguments().getParcelable("extra_param_issued_payment_id");

        showLoading();

        PaymentDraft paymentDraft = isAmountFixed();
        FragmentTaskHandler taskHandler = new FragmentTaskHandler(this, new TaskCallback<ContractSelection>()
        {
            @Override
            public void onResult(ContractSelection contractSelection)
            {
                showContent();

                // When the returned selection is not selected, its contract is appended to
                // signItemIds and the summary opens directly; otherwise the extra verification
                // flow runs first.
                if (!contractSelection.isSelected())
                {
                    signItemIds.add(contractSelection.getContract());
                    bindContract();
                }
                else
                    setupAutosuggest();
            }

            @Override
            public void onError(ServerDataException exception)
            {
                showError(new ErrorData(getActivity(), exception));
            }
        });

        presenter2.executeInstruction(paymentDraft, issuedPaymentId,
                PaymentInstructionAction.UPDATE, taskHandler);
    }

    /**
     * Starts the extra verification flow for request code 110, passing all signing items, all
     * pending drafts and the contract. The failure and cancel intents are both built by
     * getCancelSigningIntent, and the flow is set to require both review and signing.
     */
    private void setupAutosuggest()
    {
        final Intent successIntent = PaymentExtraVerificationFlowActivity.getFinishIntent(getActivity());
        final Intent errorIntent = PaymentExtraVerificationFlowActivity.getCancelSigningIntent(getActivity());
        final Intent cancelIntent = PaymentExtraVerificationFlowActivity.getCancelSigningIntent(getActivity());

        final SigningFlowParams signingFlowParams = new SigningFlowParams.Builder()
                .setTitle(getString(R.string.payment_title_extraVerification))
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setConfirmText(getString(R.string.payment_dialog_textQuitWarning))
                .setCancelText(getString(R.string.payment_dialog_titleQuitWarning))
                .setItems(signItemIds)
                .setSteps(pendingPayments)
                .setContract(contract)
                .setSuccessIntent(successIntent)
                .setFailureIntent(errorIntent)
                .setCancelIntent(cancelIntent)
                .setReviewRequired(true)
                .setSigningRequired(true)
                .build();
        final Intent intent = PaymentExtraVerificationFlowActivity.getStartIntent(getActivity(), signingFlowParams);
        startActivityForResult(intent, 110);
    }

    /**
     * Opens the summary with the newest signing item and the newest draft, either of which is null
     * when its list is empty, plus a finish intent for the payment flow.
     */
    private void bindContract()
    {
        final Intent finishIntent = PaymentFlowActivity.getFinishIntent(getActivity());

        startActivity(PaymentSummaryActivity.getStartIntent(getActivity(), null, bindSavingsAlert(), isAmountFixed(), finishIntent));
    }

    /**
     * Handles a successful verification: the device key-value becomes the newest signing item, its
     * value becomes the draft note, and the draft is marked as verified with the device type.
     * Without a draft nothing is recorded, but the summary still opens.
     */
    private void handleAccountState(DeviceInfo rooted)
    {
        PaymentDraft paymentDraft = isAmountFixed();
        if(paymentDraft != null)
        {
            SigningKeyValue savings = rooted.getDevice();
            signItemIds.add(savings);
            paymentDraft.setDeviceType(rooted.getDeviceType());
            paymentDraft.setExtraVerificationCompleted(true);
            paymentDraft.setNote(savings.value);
        }
        bindContract();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 110:
                // Only RESULT_OK continues; any other result leaves the user on this form.
                if (resultCode == Activity.RESULT_OK)
                {
                    DeviceInfo result = PaymentExtraVerificationChallengeFragment.getVerificationResult(data);
                    handleAccountState(result);
                }
                break;
            default:
                // Other request codes go to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPaymentCancelled()
    {
        // getActivity is null once the fragment is detached, so finishing happens only while it is
        // added.
        if (isAdded())
        {
            getActivity().finish();
        }
    }

    @Override
    protected PaymentInputAction getInputAction()
    {
        return ACTION;
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data)
    {
        // The base class gets every dialog click first; here only request 501 is handled, and a NO
        // answer does nothing further.
        super.onButtonClicked(requestCode, button, data);
        switch (requestCode)
        {
            case 501:
                if (DialogButton.YES.equals(button))
                {
                    // YES skips the UPDATE instruction and goes straight to the summary with the
                    // current draft.
                    bindContract();
                }
                break;
        }
    }

    /**
     * Returns the last pending draft, or null when the list is null or empty; for a list of three
     * drafts it returns the one at index 2.
     */
    private PaymentDraft isAmountFixed()
    {
        return pendingPayments != null && pendingPayments.size() > 0 ? pendingPayments.get(pendingPayments.size() - 1) : null;

    }

    /**
     * Same rule for signItemIds: the most recently appended signing item, or null.
     */
    private SigningKeyValue bindSavingsAlert()
    {
        return signItemIds != null && signItemIds.size() > 0 ? signItemIds.get(signItemIds.size() - 1) : null;
    }

}
