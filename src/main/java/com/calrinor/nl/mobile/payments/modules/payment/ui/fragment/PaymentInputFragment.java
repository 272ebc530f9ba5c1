/*
 * Drives the first step of creating a payment: it validates the current draft, submits it as a
 * create instruction, then either starts an extra-verification signing flow or moves on to a
 * summary, a multi-payment overview or a fresh input screen for another payment. The drafts
 * collected so far arrive in the arguments as a list whose last entry is the one being edited. The
 * sign items collected so far build up in the inherited signItemIds alongside that list, and both
 * lists are passed on to every later screen. Validation flags are copied onto the draft before the
 * receiver-account outcome decides whether to submit. The inherited nextScreen, set before
 * submission, picks the destination both after a plain submit and after verification returns.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DeviceInfo;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.MultiplePaymentOverviewActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentInstructionController;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.eldevex.icelibs.ui.component.ToastTextView;
import kotlin.Unit;
import util.tasklistview.TaskListView;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.java.KoinJavaComponent;
import util.notification.SdmNotificationBuilder;
import util.paymentdetails.PaymentActionPresenter;
import util.paymentservice2.PaymentServiceApi;
import util.theme.ViewGroupExtensionsKt;

import java.util.ArrayList;

public class PaymentInputFragment extends BasePaymentInputFragment {

    /**
     * Reported by getInputAction, so this screen always acts as a create-payment input.
     */
    private static final PaymentInputAction DEFAULT_ACTION = PaymentInputAction.CREATE_PAYMENT;

    @ViewId(R.id.toast_view)
    private ToastTextView toastView;

    @ViewId(R.id.payment_sdm_placeholder)
    private View sdmPlaceholder;

    @ViewId(R.id.payment_button_another)
    private TextView anotherPaymentButton;

    @ViewId(R.id.payment_linear_content)
    private LinearLayout contentLayout;

    /**
     * Guards submitCreate against a second create call while one is in flight. It is set on entry
     * and cleared on every exit path: empty draft list, result or error. onViewCreated resets it.
     */
    private boolean isSubmitting;

    /**
     * Declared as the controller interface but filled with a PaymentActionPresenter in onCreate.
     * The null check keeps an existing instance if onCreate runs again on the same object.
     */
    private PaymentInstructionController presenter4;

    /**
     * Resolved in onAttach, scoped to this fragment and parameterised with the PAYMENT screen
     * code, so it exists before onViewCreated reads its UI model.
     */
    private SdmScreenViewModel sdmViewModel;

    public static PaymentInputFragment newInstance(Bundle args) {
        final PaymentInputFragment fragment = new PaymentInputFragment();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Writes into the caller's bundle when one is given, so that bundle is changed in place;
     * otherwise it fills a new one. Only the payment-data list key is read back in this class, in
     * onViewCreated.
     */
    public static Bundle buildArguments(final Bundle args, final Contract contract,
            final String nameTo, final String accountTo, final long dateFrom,
            final ArrayList<PaymentDraft> paymentData,
            final ArrayList<SigningKeyValue> signItemIds) {

        final Bundle result = args != null ? args : new Bundle();

        result.putParcelable("extra_param_contract", contract);
        result.putString("extra_param_nameTo", nameTo);
        result.putString("extra_param_accountTo", accountTo);
        result.putLong("extra_param_date", dateFrom);
        result.putParcelableArrayList("extra_param_payment_data_array_list", paymentData);
        result.putParcelableArrayList("extra_param_sign_item_id_array_list", signItemIds);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both dependencies come from the Koin container, and the presenter is built only once per
        // instance.
        if (presenter4 == null) {
            final PaymentServiceApi paymentService = KoinJavaComponent.get(PaymentServiceApi.class);
            final TaskListView taskListView = KoinJavaComponent.get(TaskListView.class);

            presenter4 = new PaymentActionPresenter(paymentService, taskListView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // createSdmParams supplies the definition parameters, so the view model is created for the
        // PAYMENT screen code.
        sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class), null,
                PaymentInputFragment::createSdmParams);
    }

    private static DefinitionParameters createSdmParams() {
        return DefinitionParametersKt.parametersOf(SdmScreenCode.PAYMENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_input_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroupExtensionsKt.enableLayoutTransitions(contentLayout, false);

        bindSdm(sdmViewModel.getUiModel());

        com.appdynamics.eumagent.runtime.c_2.a(anotherPaymentButton, (View.OnClickListener) this);

        // Stays null when the arguments carry no draft list. In that case the button label and the
        // toast are skipped, and getCurrentPayment returns null.
        pendingPayments = getArguments().getParcelableArrayList("extra_param_payment_data_array_list");

        if (pendingPayments != null) {
            // Appends the draft count plus one. For example, with two drafts in the list and a
            // label of "Next", the button reads "Next (3)".
            nextButton.setText(nextButton.getText() + " (" + (pendingPayments.size() + 1) + ")");

            showExtraVerificationToast();
        }
        isSubmitting = false;
    }

    /**
     * Does nothing when the view model has no UI model. Otherwise the notification replaces the
     * placeholder view, and its placement and click are reported back to the view model.
     */
    private void bindSdm(final SdmUiModel uiModel) {
        if (uiModel == null) {
            return;
        }

        final SdmNotificationBuilder builder = new SdmNotificationBuilder(uiModel);

        builder.setOnPlaced(this::onSdmPlaced);
        builder.setOnClick(this::onSdmClicked);

        builder.replacePlaceholder(sdmPlaceholder);
    }

    /**
     * Returns Unit because the builder takes Kotlin function callbacks. It records that the
     * message was shown.
     */
    private Unit onSdmPlaced() {
        sdmViewModel.onMessageShown();

        return Unit.INSTANCE;
    }

    /**
     * Records that the message was opened. It returns Unit for the same Kotlin callback type.
     */
    private Unit onSdmClicked() {
        sdmViewModel.onMessageOpened();

        return Unit.INSTANCE;
    }

    private void showExtraVerificationToast() {
        final PaymentDraft currentPayment = getCurrentPayment();

        // Only a current payment with extra verification completed shows the toast.
        if (currentPayment != null && currentPayment.isExtraVerificationCompleted()) {
            // The message resource and icon both come from the presenter, based on the draft. The
            // flag is set by handleVerificationResult before the next input screen opens.
            toastView.show(getString(presenter4.getExtraVerificationMessage(currentPayment)),
                presenter4.getExtraVerificationIcon(currentPayment));
        }
    }

    /**
     * Validates the current draft. The handler runs the result or error callback through this
     * fragment. Note that getCurrentPayment can return null here.
     */
    @Override
    protected void continueToNextScreen() {
        final FragmentTaskHandler<PaymentValidationResult> notificationHandler =
                new FragmentTaskHandler<>(this, new TaskCallback<PaymentValidationResult>() {

            @Override
            public void onResult(PaymentValidationResult result) {
                // Applied before the switch, so the draft carries the indicators even when the
                // account outcome is an error.
                applyValidationResult(result);

                // The two error outcomes hide loading and show a dialog with request code 103. The
                // external-contracts warning falls through to SEPA_OK and submits without hiding
                // loading, because submitCreate hides it later. Any other outcome only hides
                // loading.
                switch (result.receiverAccountValidationResult) {
                case ERROR_TO_EXPIRED_ACCOUNT:
                    hideLoading();
                    showErrorDialog(103, R.string.core_dialog_expiredAccount);
                    break;

                case ERROR_BLOCKED_TRANSACTION:
                    hideLoading();
                    showErrorDialog(103, R.string.core_dialog_textNoWorldTransfers);
                    break;

                case WARNING_PAYMENT_TO_EXTERNAL_CONTRACTS:
                case SEPA_OK:
                    submitCreate();
                    break;

                default:
                    hideLoading();
                    break;
                }
            }

            @Override
            public void onError(com.eldevex.framework.error.exception.ServerDataException exception) {
                // Shows the error built from the server exception. Loading is not hidden in this
                // callback.
                showError(new ErrorData(getActivity(), exception));
            }
        });

        final PaymentDraft paymentData = getCurrentPayment();

        presenter4.validatePayment(paymentData, notificationHandler);
    }

    /**
     * Maps instantPaymentIndicator to urgent, paymentServiceProviderAvailable to instant and
     * csmIndicator to approved, through chained with calls on the current draft.
     */
    private void applyValidationResult(final PaymentValidationResult result) {
        final PaymentDraft currentPayment = getCurrentPayment();

        if (currentPayment != null) {
            currentPayment.withUrgent(result.instantPaymentIndicator).withInstant(result.paymentServiceProviderAvailable).withApproved(result.
                    csmIndicator);
        }
    }

    private void submitCreate() {
        if (!isSubmitting) {
            isSubmitting = true;

            final PaymentDraft paymentData = getCurrentPayment();

            // With no draft there is nothing to submit. The flag is cleared so that a later
            // attempt can run.
            if (paymentData == null) {
                hideLoading();
                isSubmitting = false;

                return;
            }

            final FragmentTaskHandler<ContractSelection> paymentHandler =
                    new FragmentTaskHandler<>(this, new TaskCallback<ContractSelection>() {

                @Override
                public void onResult(ContractSelection result) {
                    hideLoading();

                    // A selected result sends the user to extra verification. Otherwise the
                    // returned contract item is recorded as a sign item, its value becomes the
                    // draft note, and navigation goes on directly.
                    if (result.isSelected()) {
                        startExtraVerification();
                    } else {
                        final SigningKeyValue item = result.getContract();

                        signItemIds.add(item);

                        paymentData.setNote(item.value);

                        openNextScreen();
                    }

                    // Cleared after either branch, so the next click can submit again.
                    isSubmitting = false;
                }

                @Override
                public void onError(com.eldevex.framework.error.exception.ServerDataException exception) {
                    showError(new ErrorData(getActivity(), exception));
                    isSubmitting = false;
                }
            });

            // Sends the draft as a CREATE instruction with null as the second argument. The
            // handler above receives the ContractSelection.
            presenter4.executeInstruction(paymentData, null, PaymentInstructionAction.CREATE, paymentHandler);
        }
    }

    /**
     * Launches the signing flow with every collected sign item and pending draft. Success routes
     * to the verification flow's finish intent, failure to the payment flow's finish intent, and
     * cancel to its cancel-signing intent. Request code 110 is matched in onActivityResult.
     */
    private void startExtraVerification() {
        final Intent
                revertIntent =
                PaymentExtraVerificationFlowActivity.getFinishIntent(getActivity());
        final Intent
                finishIntent =
                PaymentFlowActivity.getFinishIntent(getActivity());

        final Intent
                cancelIntent =
                PaymentExtraVerificationFlowActivity.getCancelSigningIntent(getActivity());

        // The quit-warning title is passed as the cancel text and the quit-warning text as the
        // confirm text. PrepareEdentifierFragment uses them as the dialog title and message.
        final SigningFlowParams paymentData = new SigningFlowParams.Builder().setTitle(getString(R.string.payment_title_extraVerification)).
                setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR).setConfirmText(getString(R.string.payment_dialog_textQuitWarning)).
                setCancelText(getString(R.string.payment_dialog_titleQuitWarning)).setItems(signItemIds).setSteps(pendingPayments).
                setContract(contract).setSuccessIntent(revertIntent).setFailureIntent(finishIntent).setCancelIntent(cancelIntent).
                setSigningRequired(true).setReviewRequired(true).build();

        final Intent intent = PaymentExtraVerificationFlowActivity.getStartIntent(getActivity(), paymentData);

        startActivityForResult(intent, 110);
    }

    private void openNextScreen() {
        switch (nextScreen) {
        case PAYMENT_SUMMARY:

            // More than one draft goes to the overview with all drafts and sign items. A single
            // draft goes to the summary with the last sign item.
            if (hasMultiplePayments()) {
                startActivity(MultiplePaymentOverviewActivity
                        .getStartIntent(getActivity(), null, signItemIds, pendingPayments,
                                PaymentInstructionAction.CREATE));
            } else {
                final PaymentDraft paymentData = getCurrentPayment();

                // With no draft, no screen is started.
                if (paymentData == null) {
                    return;
                }

                final Intent finishIntent = PaymentFlowActivity.getFinishIntent(getActivity());

                startActivity(PaymentSummaryActivity
                        .getStartIntent(getActivity(), null, getLastSignItem(), paymentData, finishIntent));
            }
            break;

        case ANOTHER_PAYMENT:
            // Reopens input with the same contract, empty name and account, date 0, and the lists
            // carried forward. Those lists become the new screen's arguments, so its button shows
            // the next count.
            startActivity(PaymentInputActivity
                    .getStartIntent(getActivity(), null, contract, null, null, 0L, pendingPayments, signItemIds));

            break;

        // Any other nextScreen value leaves the user on this screen.
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 110, only RESULT_OK continues. Other result codes for 110 are dropped without
        // reaching super.
        switch (requestCode) {
        case 110:
            if (resultCode == Activity.RESULT_OK) {
                final DeviceInfo deviceInfo = PaymentExtraVerificationChallengeFragment
                        .getVerificationResult(data);
                final Intent result = handleVerificationResult(deviceInfo);

                startActivity(result);
            }
            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    /**
     * Records the device's sign item, device type, completion flag and note on the current draft,
     * then picks the next screen. ANOTHER_PAYMENT takes precedence over the multi-payment
     * overview, and the summary is the fallback.
     */
    private Intent handleVerificationResult(final DeviceInfo result) {
        final PaymentDraft paymentData = getCurrentPayment();

        if (paymentData != null) {
            final SigningKeyValue item = result.getDevice();

            signItemIds.add(item);

            paymentData.setDeviceType(result.getDeviceType());
            paymentData.setExtraVerificationCompleted(true);
            paymentData.setNote(item.value);
        }

        if (nextScreen == NextScreen.ANOTHER_PAYMENT) {
            return PaymentInputActivity
                    .getStartIntent(getActivity(), null, contract, null, null, 0L, pendingPayments, signItemIds);

        } else if (hasMultiplePayments()) {
            return MultiplePaymentOverviewActivity
                    .getStartIntent(getActivity(), null, signItemIds, pendingPayments,
                            PaymentInstructionAction.CREATE);

        } else {
            final Intent finishIntent = PaymentFlowActivity.getFinishIntent(getActivity());

            return PaymentSummaryActivity
                    .getStartIntent(getActivity(), null, getLastSignItem(), getCurrentPayment(), finishIntent);
        }
    }

    /**
     * Returns the last draft, or null for a null or empty list. For example, [A, B] gives B.
     */
    private PaymentDraft getCurrentPayment() {
        return pendingPayments != null && pendingPayments.size() > 0 ?
                pendingPayments.get(pendingPayments.size() - 1) :
                null;
    }

    /**
     * True only for two or more drafts. A single draft goes to the summary path.
     */
    private boolean hasMultiplePayments() {
        return pendingPayments != null && pendingPayments.size() > 1;
    }

    /**
     * Returns the most recently added sign item, or null when none has been collected.
     */
    private SigningKeyValue getLastSignItem() {
        return signItemIds != null && signItemIds.size() > 0 ?
                signItemIds.get(signItemIds.size() - 1) :
                null;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.payment_button_another:
            onScreenHidden();

            // Set before validateAndSubmit, so openNextScreen or handleVerificationResult later
            // sees ANOTHER_PAYMENT instead of the summary.
            nextScreen = NextScreen.ANOTHER_PAYMENT;

            validateAndSubmit();
            break;

        default:
            // Any other view id is handled by the base class.
            super.onClick(view);
            break;
        }
    }

    @Override
    protected PaymentInputAction getInputAction() {
        return DEFAULT_ACTION;
    }

    @Override
    protected void onPaymentCancelled() {
        // presenter4.setTaskListRefreshPending(true) is called only when at least one sign item has been
        // collected. The flow then finishes with RESULT_CANCELED.
        if (signItemIds != null && signItemIds.size() > 0) {
            presenter4.setTaskListRefreshPending(true);
        }

        // The finish intent carries RESULT_CANCELED under the "extra_result" extra.
        final Intent finishIntent = PaymentFlowActivity.getFinishIntent(getActivity());

        finishIntent.putExtra("extra_result", Activity.RESULT_CANCELED);

        startActivity(finishIntent);
    }
}
