/*
 * Runs the screen for editing an existing task-list payment, reusing the shared payment input
 * form. A caller builds the arguments with buildArguments and passes them to newInstance. onCreate
 * decodes them into fields and decides whether the payment is an issued recurring one, and
 * onViewCreated fills and locks the form to match. On continue, the last pending draft is sent
 * through the presenter; its callback either finishes at once or starts the extra verification
 * activity under request code 110. Both paths end in finishWithResult, which returns the edited
 * draft and its id under the same two extras.
 */
package util.acz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceInfo;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.BasePaymentInputFragment;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentExtraVerificationChallengeFragment;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentSubmitPresenter;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;
import com.eldevex.framework.error.exception.ServerDataException;

import util.paymentdetails.PaymentTaskEditor;
import util.tasklistview.TaskListView;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import org.koin.java.KoinJavaComponent;

public class PaymentEditFragment extends BasePaymentInputFragment {

    private PaymentInputAction inputAction;
    private TaskListObject signItem;
    private String remittanceInfo;
    private String endToEndReference;
    private int serialNumber;
    private SepaTxType txType;
    private PaymentSubmitPresenter submitPresenter;

    /**
     * onCreate reads the arguments without a null check, so the bundle passed here should come
     * from buildArguments.
     */
    public static PaymentEditFragment newInstance(Bundle arguments) {
        PaymentEditFragment fragment = new PaymentEditFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Creates the arguments bundle for this fragment
     *
     * @param arguments      arguments bundle
     * @param contract       original contract
     * @param summary        original signing item
     * @param task           task list item being edited
     * @return Built bundle containing the data for this fragment
     */
    public static Bundle buildArguments(Bundle arguments, Contract contract, PaymentSummary summary, TaskListObject task) {
        // A null bundle is replaced, so the method always returns a filled bundle; a non-null one
        // is added to and returned.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putParcelable("extra_param_contract", contract);
        arguments.putString("extra_param_nameTo", summary.payment.defaultAlias);
        arguments.putString("extra_param_accountTo", summary.payment.contractId);
        arguments.putParcelable("extra_param_item_task", task);
        // The end-to-end key holds payment.remittanceInfo and the remittance key holds
        // payment.message; onCreate reads them back by these same keys, so both sides must change
        // together.
        arguments.putString("extra_param_end_to_end_reference", summary.payment.remittanceInfo);
        arguments.putString("extra_param_remittance_info", summary.payment.message);
        // Stored as an ordinal and decoded in onCreate with SepaTxType.values(), so the value only
        // means something while the enum's order is unchanged.
        arguments.putInt("extra_param_remittance_info_type", summary.payment.txType.ordinal());
        arguments.putInt("extra_param_serial_number", summary.payment.count);
        // Without extraInfo, only the date and amount are stored, with the date taken from
        // payment.dateMillis. The frequency, limit, balance and month keys are then absent, so
        // onCreate reads null for the amounts.
        if (summary.extraInfo != null) {
            arguments.putLong("extra_param_end_date", summary.extraInfo.endTime);
            arguments.putLong("extra_param_date", summary.extraInfo.startTime);
            if (summary.extraInfo.frequency != null) {
                arguments.putInt("extra_param_frequency", summary.extraInfo.frequency.ordinal());
            } else {
                // A null frequency is written as 0, the ordinal of the first constant, instead of
                // leaving the key out.
                arguments.putInt("extra_param_frequency", 0);
            }
            // The multiplier, exempted month and blocked months keys are only written when their
            // source is non-null, so readers find them absent otherwise.
            if (summary.extraInfo.frequencyMultiplier != null)
                arguments.putInt("extra_param_frequency_multiplier", summary.extraInfo.frequencyMultiplier.getValue());
            arguments.putBoolean("extra_param_is_end_of_month", summary.extraInfo.repeating);
            arguments.putParcelable("extra_param_amount", summary.payment.amount);
            arguments.putParcelable("extra_param_minimum_amount", summary.extraInfo.amount);
            arguments.putParcelable("extra_param_maximum_amount", summary.extraInfo.reserveAmount);
            arguments.putParcelable("extra_param_remaining_balance", summary.extraInfo.totalAmount);
            if (summary.extraInfo.frequencyMonths != null)
                arguments.putInt("extra_param_exempted_month", summary.extraInfo.frequencyMonths.ordinal());
            if (summary.extraInfo.selectedMonths != null) {
                // Months become their ordinals in list order; for example, a list whose constants
                // have ordinals 2 and 5 is stored as {2, 5}.
                int[] blockedMonths = new int[summary.extraInfo.selectedMonths.size()];
                for (int i = 0; i < summary.extraInfo.selectedMonths.size(); i++)
                    blockedMonths[i] = summary.extraInfo.selectedMonths.get(i).ordinal();
                arguments.putIntArray("extra_param_blocked_months", blockedMonths);
            }
        } else {
            arguments.putLong("extra_param_date", summary.payment.dateMillis);
            arguments.putParcelable("extra_param_amount", summary.payment.amount);
        }

        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only built when no presenter is set yet, so an existing one is kept; the editor gets its
        // TaskListView from Koin.
        if(submitPresenter==null)
            submitPresenter = new PaymentTaskEditor(KoinJavaComponent.get(TaskListView.class));

        Bundle args = getArguments();
        serialNumber = args.getInt("extra_param_serial_number");
        txType = SepaTxType.values()[args.getInt("extra_param_remittance_info_type")];
        // SEPA_ISO_RF and CURRENCE_ACCEPTGIRO keep both texts. UNSTRUCTURED moves the remittance
        // text into endToEndReference, which onViewCreated then shows in the description field.
        // Any other type leaves both null.
        switch (txType) {
            case SEPA_ISO_RF:
            case CURRENCE_ACCEPTGIRO:
                remittanceInfo = args.getString("extra_param_remittance_info");
                endToEndReference = args.getString("extra_param_end_to_end_reference");
                break;
            case UNSTRUCTURED:
                endToEndReference = args.getString("extra_param_remittance_info");
                break;
        }

        // These three are null when the summary had no extraInfo, since buildArguments then writes
        // none of their keys.
        minimumAmount = getArguments().getParcelable("extra_param_minimum_amount");
        maximumAmount = getArguments().getParcelable("extra_param_maximum_amount");
        remainingBalance = getArguments().getParcelable("extra_param_remaining_balance");
        signItem = getArguments().getParcelable("extra_param_item_task");
        String type = signItem.getType();
        // frequency is an inherited field. Only a non-ONCE payment whose type contains one of the
        // three issued type names becomes EDIT_ISSUED_PAYMENT; every other case edits a task-list
        // item.
        if (frequency != StandingOrderRecurrenceFrequency.ONCE) {
            // Check if we are editing an issued payment
            if ((type.contains(SignItemCategory.PaymentsType.TPS_SCTSO_MD.name()) || type.contains(SignItemCategory.PaymentsType.TPS_POV_MD.name()) || type.contains(SignItemCategory.PaymentsType.TPS_PO_MD.name()))) {
                inputAction = PaymentInputAction.EDIT_ISSUED_PAYMENT;
            } else {
                inputAction = PaymentInputAction.EDIT_TASK_LIST_ITEM;
            }
        } else {
            inputAction = PaymentInputAction.EDIT_TASK_LIST_ITEM;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setTitle(getString(R.string.payment_title_editPayment));
        nextButton.setText(getString(R.string.core_button_save));
        // Mirrors the onCreate switch: unstructured payments show endToEndReference as the
        // description, while others show remittanceInfo and put endToEndReference in the accept
        // giro field.
        if (txType.equals(SepaTxType.UNSTRUCTURED)) {
            descriptionField.setText(endToEndReference);
        } else {
            descriptionField.setText(remittanceInfo);
            acceptGiroField.setText(endToEndReference);
        }
        Amount amount = getArguments().getParcelable("extra_param_amount");
        // A missing amount skips filling the field and calls onMessageHidden instead.
        if (amount != null) {
            amountField.setAmount(amount);
        } else
            onMessageHidden();

        /*
            Disable the account selection if the contract has no product name.
        */
        if (TextUtils.isEmpty(contract.productName)) {
            // TextUtils.isEmpty treats a null product name like an empty one, so either case hides
            // the type label and the change button.
            accountType.setVisibility(View.GONE);
            accountChangeButton.setVisibility(View.GONE);
            originSelectionView.setEnabled(false);
        }
        // Recurring payments get the accept giro input disabled, whether or not the payment is
        // issued.
        if (frequency != StandingOrderRecurrenceFrequency.ONCE) {
            setAcceptGiroEnabled(false);
        }
        if (inputAction == PaymentInputAction.EDIT_ISSUED_PAYMENT) {
            lockIssuedPaymentFields();
        }
        // The address book stays hidden here, and again after each account refresh in
        // updateAccountInfo.
        addressBookContainer.setVisibility(View.GONE);
    }

    /**
     * Runs after the product name check in onViewCreated, so some of these calls may repeat what
     * that check already did; accountType itself is left visible here.
     */
    private void lockIssuedPaymentFields() {
        // Lock the fields that cannot be edited when editing an issued payment
        accountChangeButton.setVisibility(View.GONE);
        originSelectionView.setEnabled(false);
        nameToField.setEnabled(false);
        accountToAction.setEnabled(false);
        accountToAction.setVisibility(View.GONE);
        nameToDivider.setVisibility(View.GONE);
        accountToField.setEnabled(false);
    }

    @Override
    protected void updateAccountInfo() {
        // The base refresh runs first, then the address book is hidden again so it stays gone
        // after an account change.
        super.updateAccountInfo();
        addressBookContainer.setVisibility(View.GONE);
    }

    @Override
    protected void continueToNextScreen() {

        // The callback leads either to the verification flow or to a direct finish; both branches
        // hide the loading state first.
        FragmentTaskHandler handler =
                new FragmentTaskHandler<>(PaymentEditFragment.this, new TaskCallback<ContractSelection>() {

                    @Override
                    public void onResult(ContractSelection selection) {
                        hideLoading();
                        // A selected result needs extra verification; otherwise the draft is
                        // returned at once, with the selection's contract value as both its note
                        // and the task id extra.
                        if (selection.isSelected()) {
                            observeViewModel();
                        } else {
                            // Build intent to finish this task without extra verification
                            SigningKeyValue contractSelection = selection.getContract();
                            // Uses the last pending draft, the same one submitted below;
                            // pendingPayments must not be empty, or get throws
                            // IndexOutOfBoundsException.
                            PaymentDraft paymentDraft = pendingPayments.get(pendingPayments.size() - 1);
                            paymentDraft.setNote(contractSelection.value);
                            Intent intent = new Intent();
                            intent.putExtra("new_edited_task", paymentDraft);
                            intent.putExtra("new_edited_task_id", contractSelection.value);
                            finishWithResult(intent);
                        }
                    }

                    @Override
                    public void onError(ServerDataException error) {
                        hideLoading();
                        showError(new ErrorData(getActivity(), error));
                    }

                });

        PaymentDraft paymentDraft = pendingPayments.get(pendingPayments.size() - 1);
        // serialNumber comes from payment.count in buildArguments and is stored on the draft as
        // its retry count before submission.
        paymentDraft.setRetryCount(serialNumber);

        // Set the key value pair
        SigningKeyValue signingKeyValue = new SigningKeyValue(signItem.getSourceId(), signItem.getItemId());

        // The key pair carries the edited task's source id and item id alongside the draft and the
        // callback handler.
        submitPresenter.processInstruction(paymentDraft, signingKeyValue, handler);
    }

    private void observeViewModel() {
        // Failure and cancel are both built with getCancelSigningIntent.
        Intent successIntent = PaymentExtraVerificationFlowActivity.getFinishIntent(getActivity());
        Intent failureIntent = PaymentExtraVerificationFlowActivity.getCancelSigningIntent(getActivity());
        Intent cancelIntent = PaymentExtraVerificationFlowActivity.getCancelSigningIntent(getActivity());
        // The items are signItemIds and the steps are the pending drafts, with setReviewRequired
        // and setSigningRequired both true.
        SigningFlowParams.Builder paramsBuilder = new SigningFlowParams.Builder().setTitle(getString(R.string.payment_title_extraVerification))
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setConfirmText(getString(R.string.payment_dialog_textQuitWarning))
                .setCancelText(getString(R.string.payment_dialog_titleQuitWarning))
                .setItems(signItemIds)
                .setSteps(pendingPayments)
                .setContract(contract)
                .setSuccessIntent(successIntent)
                .setFailureIntent(failureIntent)
                .setCancelIntent(cancelIntent)
                .setReviewRequired(true)
                .setSigningRequired(true);

        // Start signing activity
        startActivityForResult(PaymentExtraVerificationFlowActivity.getStartIntent(getActivity(), paramsBuilder.build()),
                110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Request code 110 matches the one used in observeViewModel; only RESULT_OK finishes,
            // and any other result code for it leaves the screen open.
            case 110:
                if (resultCode == Activity.RESULT_OK) {
                    DeviceInfo info = PaymentExtraVerificationChallengeFragment.getVerificationResult(data);
                    Intent intent = buildVerificationResult(info);

                    finishWithResult(intent);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private Intent buildVerificationResult(DeviceInfo result) {
        // The verified device's value becomes the draft's note and the returned id, and the draft
        // is marked as verified with its device type.
        SigningKeyValue contractSelection = result.getDevice();
        PaymentDraft paymentDraft = pendingPayments.get(pendingPayments.size() - 1);
        paymentDraft.setDeviceType(result.getDeviceType());
        paymentDraft.setExtraVerificationCompleted(true);
        paymentDraft.setNote(contractSelection.value);
        Intent intent = new Intent();
        // Uses the same extra keys as the direct finish in continueToNextScreen, so the caller
        // reads one format for both paths.
        intent.putExtra("new_edited_task", paymentDraft);
        intent.putExtra("new_edited_task_id", contractSelection.value);
        return intent;
    }

    private void finishWithResult(Intent resultIntent) {
        // When the fragment is no longer attached, getActivity would return null, so a late result
        // is dropped instead of delivered.
        if (isAdded()) {
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }

    @Override
    protected void onPaymentCancelled() {
        if (isAdded()) {
            // Finishes without setting a result, so the caller receives the default cancelled
            // result.
            getActivity().finish();
        }
    }

    @Override
    protected PaymentInputAction getInputAction() {
        // Returns the action chosen in onCreate; it is null before onCreate has run.
        return inputAction;
    }
}
