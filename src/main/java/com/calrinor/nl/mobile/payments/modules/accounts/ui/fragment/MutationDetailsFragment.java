/*
 * Shows the details of one account mutation and offers follow-up actions on it: paying the
 * counterparty back, opening the ToolItem.TIKKIE_APP tool, and refunding a direct debit.
 * setupViews fills the header, account, amount and receiver status. For SDD mutations it then sets
 * loadingState and calls loadContent, which branches on that state to fetch payment instruction
 * details, submit a refund or upload the logo bitmap. The loaded PaymentSummary is kept in
 * paymentInstruction, which both the action-button setup and the refund dialog read, so the refund
 * path opens only after that load has returned. While the receiver status awaits confirmation, the
 * account is re-fetched and the status views are redrawn after each answer.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.lib.utils.NumberFormatter;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationActionName;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItemStatus;
import com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui.PreFillTikkieInfoActivity;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.DirectDebitRefundStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningRequest;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.AppsInfoActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.provider.ConstellationUIDetailsProvider;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames;
import com.calrinor.nl.mobile.payments.shared.ui.activity.TooltipActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.ProgressView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.helper.TooltipHelper;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.accounts2.ReceiverStatusFormatter;
import util.manager.AccountStore;
import util.callback2.SignItemContractData;
import util.contract.ContractAccountService;
import util.device5.DateUtils2;
import util.device6.DeviceRegistration;
import util.enrollment.AnalyticsActionData;
import util.iban.IbanValidator;
import util.logout.LogoutErrorHandler;
import util.network.TooltipService;
import util.paymentservice2.PaymentEligibilityListener;
import util.paymentservice2.PaymentServiceApi;
import util.push3.ToolLauncher;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.signing2.SigningFlowHeader;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.text2.Translations;
import util.inject.ViewId;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Detail screen for one MutationItem that also answers its own dialog buttons: request code 203 is
 * handled here and every other code goes to the superclass.
 */
public class MutationDetailsFragment extends MutationDetailsFragment2 implements ButtonDialogFragment.DialogCallback {

    /**
     * Receiver-status views. spinnerBackground is shown both behind the spinner and behind the
     * done marker, so whichever method sets it last decides its visibility.
     */
    @ViewId(R.id.mutation_atReceiver_date)
    private TextView dateView;

    @ViewId(R.id.mutation_atReceiver_done)
    private View atReceiverDone;

    @ViewId(R.id.mutation_atReceiver_spinner)
    private ProgressView spinner;

    @ViewId(R.id.mutation_atReceiver_spinner_background)
    private View spinnerBackground;

    /**
     * Answers the scheduled, awaiting-confirmation and at-receiver questions and texts for the
     * current mutation. It is created in setupViews and given each re-fetched mutation through
     * setAccount.
     */
    private ReceiverStatusFormatter detailsPresenter;

    /**
     * Built in onCreate; gives the install status, button text and analytics parameters for
     * ToolItem.TIKKIE_APP.
     */
    private ToolLauncher toolItemManager;
    /**
     * Selects which request loadContent sends. It stays null until one of the flows sets it or
     * onCreate restores it from saved state.
     */
    private LoadingState loadingState;


    /**
     * Saved by ordinal, so the order of the constants is part of the saved format: 0 is the logo
     * upload, 1 the details load and 2 the refund. Reordering them changes which state a recreated
     * fragment gets back.
     */
    private enum LoadingState {
        LOADING_UPDATE_MUTATION_LOGO,
        LOADING_PAYMENT_INSTRUCTION_DETAILS,
        LOADING_DO_REFUNDDIRECTDEBIT;
    }

    /**
     * Fills the static part of the screen from mutation, then the receiver status. Only SDD
     * mutations start the payment instruction load, and in this class getLogoViewModel runs only
     * after that load succeeds.
     */
    @Override protected void setupViews() {
        final Drawable accountLogo;
        // BEA mutations get a fixed placeholder pin drawable; all others get a logo picked from
        // the resources for this mutation.
        if (mutation.isBeaMutation()) {
            accountLogo = ContextCompat.getDrawable(getActivity(),
                    com.calrinor.nl.mobile.payments.R.drawable.core_icon_placeholderpin);
        }
        else {
            accountLogo = ContractViewBinder.logoForAccount(getResources(), mutation);
        }
        LogoKey logoKey =  mutation.getMutationKey();
        getLogoView().loadLogoPlaceholder(accountLogo, logoKey);

        final SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(mutation.getDisplayName());
        // The span runs from 0 to the full length and is inclusive at both ends, so the whole name
        // is bold. returnPayment later reads this text back as a plain string with toString.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mutationName.setText(sb);

        // The account line falls back in order: the IBAN grouped in fours when present, else the
        // formatted account number, else the line is hidden. Example: an empty ibanNumberCollector
        // and an empty formatter result lead to GONE.
        if (!TextUtils.isEmpty(mutation.ibanNumberCollector)) {
            mutationAccount.setText(CardNumberFormatter.groupInFours(mutation.ibanNumberCollector));
        }
        else {
            final String accountNumberFormatted = NumberFormatter.formatNumber(mutation.accountNumberCollector);
            if (!TextUtils.isEmpty(accountNumberFormatted)) {
                mutationAccount.setText(accountNumberFormatted);
            }
            else {
                mutationAccount.setVisibility(View.GONE);
            }
        }

        mutationDescription.setText(mutation.descriptionLines.trim());
        // A zero amount hides the amount view instead of showing a colored zero.
        if (!mutation.amount.isZero()) {
            mutationAmount.setText(AmountSpanFormatter.coloredAmountWithSymbol(getActivity(), mutation.amount));
        }
        else {
            mutationAmount.setVisibility(View.GONE);
        }

        // The presenter must exist before getImageViewModel, which reads it straight away.
        detailsPresenter = new ReceiverStatusFormatter(getActivity(), mutation);
        getImageViewModel();

        // Only SDD mutations trigger the details load. getLogoViewModel, which shows or hides the
        // three action buttons, runs only from that load's success callback.
        if (mutation.isSddMutation()) {
            trackLogoMutationSuccess();
        }
    }

    /**
     * Redraws the receiver status: always the execution date, and for scheduled mutations also the
     * status line, spinner and done marker. The account refresh callbacks call this again, so each
     * answer that still reports awaiting confirmation starts another refresh. The polling stops
     * once the presenter no longer reports both scheduled and awaiting confirmation.
     */
    private void getImageViewModel() {
        createBottomSheet();
        if (detailsPresenter.isScheduled()) {
            observeViewModels();
            requestCameraPermission();
            trackLogoMutationSelect();
        }
    }

    private void createBottomSheet() {
        executionDate.setText(detailsPresenter.getExecutionDateText());
    }

    private void observeViewModels() {
        dateView.setText(detailsPresenter.getReceiverStatusText());
        dateView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner and its background only while awaiting confirmation, and in that case asks
     * ContractAccountService for a fresh copy of the mutation.
     */
    private void requestCameraPermission() {
        final boolean showSpinner = detailsPresenter.isAwaitingConfirmation();
        spinner.setVisibility(showSpinner ? View.VISIBLE : View.GONE);
        spinnerBackground.setVisibility(showSpinner ? View.VISIBLE : View.GONE);

        if (showSpinner) {
            final ContractAccountService contractAccountService = KoinJavaComponent.get(ContractAccountService.class);
            contractAccountService.updateAccount(contract, mutation, new FragmentTaskHandler(this, new TaskCallback<MutationItem>() {
                @Override
                public void onResult(MutationItem result) {
                    // A null result keeps the previous mutation. Either way the presenter gets the
                    // current one and the views are redrawn, which may start the next refresh.
                    if (result != null) {
                        mutation = result;
                    }
                    detailsPresenter.setAccount(mutation);
                    getImageViewModel();
                }

                @Override
                public void onError(ServerDataException exception) {
                    // On failure the presenter is cleared before the redraw, so what it reports
                    // for a null account decides whether polling goes on.
                    detailsPresenter.setAccount(null);
                    getImageViewModel();
                }
            }));
        }
    }

    /**
     * Handles only the settled case. When not awaiting confirmation, the done marker and the
     * shared spinner background follow isAtReceiver, overriding the background value set just
     * before in requestCameraPermission.
     */
    private void trackLogoMutationSelect() {
        final boolean awaitingConfirmation = detailsPresenter.isAwaitingConfirmation();
        if (!awaitingConfirmation) {
            final boolean atReceiver = detailsPresenter.isAtReceiver();
            atReceiverDone.setVisibility(atReceiver ? View.VISIBLE : View.GONE);
            spinnerBackground.setVisibility(atReceiver ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * loadingState must be set before loadContent, because loadContent picks its request from
     * it.
     */
    private void trackLogoMutationSuccess() {
        // Called from setupViews and again after a successful payment or signing result, so the
        // details and the refund status are refreshed each time.
        loadingState = LoadingState.LOADING_PAYMENT_INSTRUCTION_DETAILS;

        useStateView(R.id.details_body);

        loadContent();
    }

    /**
     * Sets up the three action buttons from the loaded details: left pays back, middle opens the
     * ToolItem.TIKKIE_APP tool, right refunds the direct debit. The left divider needs left and
     * middle, the middle divider needs right plus left or middle, and the top divider needs any
     * one button. Example: with only the right button visible, only the top divider shows.
     */
    @Override protected void getLogoViewModel() {

        final boolean canReturnPayment = canReturnPayment();
        final boolean isRefundAllowed = isRefundAllowed();
        final boolean hasRefund = hasRefundInstruction();

        if (canReturnPayment) {
            leftButton.setText(R.string.accounts_label_payback);
            leftButton.setVisibility(View.VISIBLE);
            com.appdynamics.eumagent.runtime.c_2.a(leftButton, this);
        }
        else {
            leftButton.setVisibility(View.GONE);
        }

        // The middle button shows whenever isWithinBalance holds. Its icon and text are set only
        // for INSTALLED or NOT_INSTALLED; any other status hides the icon and leaves the text as
        // it was.
        if (isRefundAllowed) {
            com.appdynamics.eumagent.runtime.c_2.a(middleButton, this);
            middleButton.setVisibility(View.VISIBLE);
            ToolItemStatus toolStatus = toolItemManager.getInstallStatus(ToolItem.TIKKIE_APP);
            switch (toolStatus) {
            case INSTALLED:
            case NOT_INSTALLED:
                middleIcon.setVisibility(View.VISIBLE);
                middleIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.mutations_icon_tikkie);
                middleText.setText(toolItemManager.getButtonText(ToolItem.TIKKIE_APP));
                break;
            default:
                middleIcon.setVisibility(View.GONE);
                break;
            }
        }
        else {
            middleButton.setVisibility(View.GONE);
        }

        // The right button depends on paymentInstruction, which the details callback sets just
        // before calling this method.
        if (hasRefund) {
            rightButton.setText(R.string.accounts_button_refundDirectDebit);
            com.appdynamics.eumagent.runtime.c_2.a(rightButton, this);
            rightButton.setVisibility(View.VISIBLE);
        }
        else {
            rightButton.setVisibility(View.GONE);
        }

        if (canReturnPayment && isRefundAllowed) {
            leftDivider.setVisibility(View.VISIBLE);
        }
        else {
            leftDivider.setVisibility(View.GONE);
        }

        if ((canReturnPayment || isRefundAllowed) && hasRefund) {
            middleDivider.setVisibility(View.VISIBLE);
        }
        else {
            middleDivider.setVisibility(View.GONE);
        }

        if (canReturnPayment || isRefundAllowed || hasRefund) {
            actionTopDivider.setVisibility(View.VISIBLE);
        }
        else {
            actionTopDivider.setVisibility(View.GONE);
        }

        com.appdynamics.eumagent.runtime.c_2.a(middleButton, this);
    }

    @Override
    protected boolean isEditable() {
        // Editable when the mutation has an account or is a BEA mutation; an accountless non-BEA
        // mutation is read-only.
        return !mutation.isAccountless() || mutation.isBeaMutation();
    }

    /**
     * Paying back needs the contract permission for domestic payments plus a valid collector IBAN
     * that carries a NEW action.
     */
    private boolean canReturnPayment() {
        return contract.canManageAndSignDomesticPayments() && hasNewActionName(mutation);
    }

    /**
     * Decides the middle button, using the result of isWithinBalance for the contract and the
     * mutation amount.
     */
    private boolean isRefundAllowed() {
        final ContractAccountService contractAccountService = KoinJavaComponent.get(ContractAccountService.class);
        return contractAccountService.isWithinBalance(contract, mutation.amount);
    }

    /**
     * True only when the collector IBAN validates and the actions array contains NEW. A null
     * actions array or an invalid IBAN gives false. Example: a valid IBAN with actions [NEW] gives
     * true; with an empty array it gives false.
     */
    private boolean hasNewActionName(MutationItem mutationItem) {

        if (IbanValidator.isValid(mutationItem.ibanNumberCollector)) {
            if (mutationItem.actions != null) {
                for (final MutationActionName actionName : mutationItem.actions) {
                    if (actionName == MutationActionName.NEW) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The superclass handles the click first, then the click is routed by view id. The right
     * button opens the refund confirmation only once paymentInstruction has loaded; before that
     * its click does nothing here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
        case R.id.mutation_left_button:
            returnPayment();
            break;
        case R.id.mutation_middle_button:
            openTikkie();
            break;
        case R.id.mutation_right_button:
            if (paymentInstruction != null) {
                trackRefundClick();
                // 203: request code of the refund confirmation dialog
                new MessageBoxBuilder()
                        .setMessage(getResources().getString(R.string.accounts_dialog_refundDirectDebit))
                        .setButtons(DialogButtonType.YES_NO)
                        .setCancelable(true)
                        .show(this, 203, this);
            }
            break;
        }
    }

    /**
     * Shows loading, then switches to the refund state, so this loadContent call submits the
     * refund built from paymentInstruction.
     */
    private void requestRefund() {
        showLoading();
        loadingState = LoadingState.LOADING_DO_REFUNDDIRECTDEBIT;
        loadContent();
    }

    private void returnPayment() {

        final TooltipService tooltipService = KoinJavaComponent.get(TooltipService.class);
        tooltipService.showTooltip(TooltipKeyNames.TOOLTIP_RETURN_PAYMENT);

        // The compact transaction date becomes epoch milliseconds for the prefilled payment. The
        // name comes from the displayed name text and the IBAN from the collector IBAN.
        final Date date = DateUtils2.parseCompactDate(mutation.transactionDate);
        final PaymentServiceApi paymentServiceApi = KoinJavaComponent.get(PaymentServiceApi.class);
        final boolean isAvailable = paymentServiceApi.isAvailable();

        // When the payment service reports it is not available, the disabled screen opens instead
        // of the prefilled input. Either intent is wrapped by PaymentFlowActivity.
        Intent inputIntent = isAvailable ?
            PaymentInputActivity.getStartIntent(getActivity(), null, contract,
                mutationName.getText().toString(), mutation.ibanNumberCollector,
                date.getTime(), null, null) :
            PaymentDisabledActivity.getStartIntent(getActivity());

        Intent intent = PaymentFlowActivity.getStartIntent(getActivity(), inputIntent);
        // 101: request code of the payment and signing flows
        startActivityForResult(intent, 101);
        trackAction(AnalyticsActionCase.PAYMENT_REPLY_PAYMENT);
    }

    /**
     * False until the details load has stored a summary; after that the summary itself decides.
     */
    private boolean hasRefundInstruction() {
        return paymentInstruction != null && paymentInstruction.isRefundAllowed();
    }

    /**
     * Follows the same status cases as the middle-button setup: INSTALLED opens the prefill screen
     * with this mutation, NOT_INSTALLED opens the info screen, and any other status does nothing.
     * Each opening case is tracked before the screen starts.
     */
    private void openTikkie() {

        final ToolItemStatus status = toolItemManager.getInstallStatus(ToolItem.TIKKIE_APP);
        switch (status) {
        case INSTALLED:
            trackTikkieAction(true);
            startActivity(PreFillTikkieInfoActivity.getStartIntent(getActivity(), mutation));
            break;
        case NOT_INSTALLED:
            trackTikkieAction(false);
            startActivity(AppsInfoActivity.getStartIntent(getActivity(), ConstellationUIDetailsProvider.TIKKIE));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFiltersSet() {
        // Sets the upload state before loading so that loadContent sends this mutation's logo
        // bitmap.
        loadingState = LoadingState.LOADING_UPDATE_MUTATION_LOGO;
        showLoading();
        loadContent();
    }

    /**
     * Runs the superclass load first, then sends the request chosen by loadingState, so callers
     * must set that state beforehand. Every branch answers through a FragmentTaskHandler bound to
     * this fragment.
     */
    @Override protected void loadContent() {
        super.loadContent();

        switch (loadingState) {
        case LOADING_PAYMENT_INSTRUCTION_DETAILS:

            final FragmentTaskHandler<PaymentSummary> loadPaymentInstructionDetailsHandler =
                    new FragmentTaskHandler<>(this, new TaskCallback<PaymentSummary>() {

                        @Override
                        public void onResult(PaymentSummary summary) {
                            // The summary is stored before the buttons and the refund message are
                            // drawn, because both read paymentInstruction.
                            hideLoading();
                            paymentInstruction = summary;

                            getLogoViewModel();
                            showRefundStatus();
                        }

                        @Override
                        public void onError(ServerDataException exception) {
                            // Failure leaves paymentInstruction and the action buttons unchanged
                            // and shows only the error message.
                            hideLoading();
                            messageText.setText(getString(R.string.payment_content_errorDetailsNotFetched));
                            messageText.setVisibility(View.VISIBLE);
                        }
                    });

            final PaymentServiceApi paymentServiceApi = KoinJavaComponent.get(PaymentServiceApi.class);
            paymentServiceApi.loadAccountPayment(contract, mutation, loadPaymentInstructionDetailsHandler);
            break;

        case LOADING_DO_REFUNDDIRECTDEBIT:

            // The draft carries only the contract. The payment to refund is identified by the
            // sequence, copied field by field from the loaded summary, so this branch needs
            // paymentInstruction to be set.
            final PaymentDraft draft = new PaymentDraft(
                    contract, null, null, null, null, null, null, false, 0L, 0L, null, null, null, null, false, null, null, null, false, null);

            final Payment.PaymentSequence sequence = new Payment.PaymentSequence();
            sequence.bankCode = paymentInstruction.payment.sequence.bankCode;
            sequence.ibanValue = paymentInstruction.payment.sequence.ibanValue;
            sequence.sequenceNumber = paymentInstruction.payment.sequence.sequenceNumber;
            sequence.referenceId = paymentInstruction.payment.sequence.referenceId;

            final PaymentServiceApi executeActionAsync = KoinJavaComponent.get(PaymentServiceApi.class);
            executeActionAsync.executeActionAsync(draft, sequence, PaymentInstructionAction.REFUND, new FragmentTaskHandler<>(this, new TaskCallback<SigningItems>() {
                @Override
                public void onResult(SigningItems items) {
                    hideLoading();
                    // Only the first signing item goes to the signing flow, and the callback's
                    // device id becomes its body text.
                    SigningKeyValue[] signingkeyValue = items.getItems();
                    DeviceRegistration callback = items.getCallback();
                    startSigningFlow(callback, signingkeyValue[0], draft);
                }

                @Override
                public void onError(ServerDataException exception) {
                    // Refund errors are shown through showError together with the server
                    // exception.
                    showError(new ErrorData(getActivity(), exception));
                }
            }));
            break;

        case LOADING_UPDATE_MUTATION_LOGO:
            final FragmentTaskHandler taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {

                @Override
                public void onResult(Void result) {
                    // infoChanged records that the upload succeeded; on error it stays unchanged.
                    infoChanged = true;
                    hideLoading();
                }

                @Override
                public void onError(ServerDataException exception) {
                    showError(new ErrorData(getActivity(), exception));
                }
            });
            final ContractAccountService contractAccountService = KoinJavaComponent.get(ContractAccountService.class);
            // Sends the current logo bitmap for this mutation.
            contractAccountService.uploadAccountImage(mutation, getLogoBitmap(), taskHandler);
            break;
        default:
            break;
        }
    }

    /**
     * Maps the loaded refund status to the message line. Only the not-allowed case uses the reason
     * text supplied with the status. A status without a case here leaves the message line as it
     * was.
     */
    private void showRefundStatus() {

        DirectDebitRefundStatus status = paymentInstruction.payment.getRefundStatus();

        switch (status.refundStatus) {
        case STATUS_IN_PROGESS:
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.accounts_content_refundInProgress);
            break;
        case STATUS_EXECUTED:
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.accounts_content_refundExecuted);
            break;
        case STATUS_IN_PROGESS_OLDER_THAN_8_WEEKS:
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.accounts_content_refundInvestigationInProgress);
            break;
        case STATUS_REFUND_NOT_ALLOWED:
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(status.getReason());
            break;
        case STATUS_REFUND_ALLOWED_ONLY_WEB:
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.accounts_content_refundOnlyOnWeb);
            break;
        case STATUS_REJECTED:
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(R.string.accounts_content_refundRejected);
            break;
        }
    }

    /**
     * Null until the details load succeeds; it gates the refund button, the refund dialog and the
     * refund request.
     */
    private PaymentSummary paymentInstruction;

    /**
     * Starts the signing basket for the refund. Finish goes to the basket's finish intent, while
     * cancel and fallback both go to its cancel intent. Authentication is required, but neither a
     * PIN nor an extra confirmation is. It uses request code 101 like returnPayment, so
     * onActivityResult treats both flows the same way.
     */
    private void startSigningFlow(DeviceRegistration deviceRegistration, SigningKeyValue signingkeyvaluepair, PaymentDraft paymentDraft) {

        final Activity activity = getActivity();
        final Intent finishIntent = SigningBasketFlowActivity.getFinishIntent(activity);
        final Intent cancelSigningIntent = SigningBasketFlowActivity.getCancelSigningIntent(activity);

        final SigningFlowHeader.Builder signingFlowHeaderBuilder = new SigningFlowHeader.Builder();
        final SigningFlowHeader signingFlowHeader = signingFlowHeaderBuilder
            .setPrimaryIntent(finishIntent)
            .setFallbackIntent(cancelSigningIntent)
            .setSecondaryIntent(cancelSigningIntent)
            .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
            .setTitle(getString(R.string.accounts_dialog_refundRequested))
            .setSubtitle(getString(R.string.payment_dialog_cancellationSentToTaskList))
            .setFooterText(getString(R.string.payment_label_newPayment))
            .setBodyText(deviceRegistration.getDeviceId())
            .setAuthenticationRequired(true)
            .setPinRequired(false)
            .setConfirmationRequired(false)
            .setErrorText(getString(R.string.payment_dialog_titleQuitWarning))
            .setShowDetails(true)
            .setSigningHandler(new LogoutErrorHandler())
            .setEdentifierMessage(getString(R.string.core_label_getEdentifierPaymentsMessage))
            .setSecondaryCallback(new AnalyticsActionData(AnalyticsActionCase.PAYMENT_GIC_SUCCESS, null, null))
            .build();

        // The basket holds a single entry: the draft's contract with a false flag.
        final ArrayList<SignItemContractData> items = new ArrayList<>();
        items.add(new SignItemContractData(paymentDraft.getContract(), null, Boolean.FALSE));

        final SigningRequest signingRequest = new SigningRequest(paymentDraft, items, signingkeyvaluepair);
        final Intent intent = SigningBasketFlowActivity.getStartIntent(activity, deviceRegistration, signingFlowHeader, signingRequest);
        startActivityForResult(intent, 101);
    }

    /**
     * Request code 203 is the refund dialog. Only YES tracks the confirmation and starts the
     * refund; any other button closes the dialog without further action.
     */
    @Override
    public void onButtonClicked(final int requestCode, final DialogButton selectedButton, final Bundle metaData) {
        switch (requestCode) {
        case 203:
            if (selectedButton == DialogButton.YES) {
                trackRefundConfirm();
                requestRefund();
            }
            break;
        default:
            super.onButtonClicked(requestCode, selectedButton, metaData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful payment or signing flow, SDD mutations reload their details so the
        // buttons and the refund message show the new state.
        super.onActivityResult(requestCode, resultCode, data);
        // 121: result code of a successful payment
        if (requestCode == 101 &&
            resultCode == 121) {
            if (mutation.isSddMutation()) {
                trackLogoMutationSuccess();
            }
        }
    }

    /**
     * Read from the arguments in onCreate and replaced by each non-null account refresh result.
     */
    private MutationItem mutation;

    /**
     * When the animation ends, at most one tooltip is shown. Eligible mutations get the instant
     * timestamp tip; otherwise the return-payment tip appears on the left button when paying back
     * is possible.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        final PaymentEligibilityListener listener = KoinJavaComponent.get(PaymentEligibilityListener.class);
        if (listener.isAccountEligible(mutation)) {
            showInstantTimeStampTooltip();
        }
        else if (canReturnPayment()) {
            TooltipHelper.showTooltip(getActivity(), TooltipKeyNames.TOOLTIP_RETURN_PAYMENT, leftButton, getString(R.string.tooltip_content_returnPayment));
        }
    }

    /**
     * Anchors the tooltip on dateView's screen rectangle. Example: a location of (40, 600) and a
     * 300x48 view give Rect(40, 600, 340, 648). onFinished is reported only when dateView exists
     * and the tooltip has been started.
     */
    private void showInstantTimeStampTooltip() {

        if (dateView != null) {
            int[] location = new int[2];
            dateView.getLocationOnScreen(location);
            Rect hasCompleteTrustArea = new Rect(location[0], location[1], location[0] + dateView.getWidth(), location[1] + dateView.getHeight());
            final Intent intent = TooltipActivity.getStartIntent(getActivity(), null, hasCompleteTrustArea, getString(R.string.tooltip_content_instantTimeStamp));
            startActivity(intent);
            final PaymentEligibilityListener listener = KoinJavaComponent.get(PaymentEligibilityListener.class);
            listener.onFinished();
        }
    }

    @Override
    public boolean onMessageHidden() {
        // Returns true exactly for accountless mutations.
        return mutation.isAccountless();
    }

    /**
     * Saves the state only when it is non-null, as its ordinal, under the key that onCreate reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (loadingState != null) {
            outState.putInt("outstate_loading_state", loadingState.ordinal());
        }
    }

    /**
     * Builds the tool launcher from the application context and injected services, one of them
     * picked by a named qualifier. It then reads the mutation from the arguments, which must hold
     * it under extra_param_mutation.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getActivity().getApplicationContext();
        toolItemManager = new ToolLauncher(context, KoinJavaComponent.get(AccountStore.class), KoinJavaComponent.get(Translations.class),
            KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager")));

        Bundle arguments = getArguments();
        mutation = arguments.getParcelable("extra_param_mutation");

        if (savedInstanceState != null) {
            // Restores the state by using the saved ordinal as an index into values().
            loadingState = LoadingState.values()[savedInstanceState.getInt("outstate_loading_state")];
        }
    }

    private void trackRefundClick() {
        trackAction(AnalyticsActionCase.MUTATIONS_REFUND_DIRECT_DEBIT);
    }

    private void trackRefundConfirm() {
        trackAction(AnalyticsActionCase.MUTATIONS_REFUND_DIRECT_DEBIT_CONFIRM);
    }

    /**
     * An installed tool logs the prefill action. Otherwise the more-info action is logged together
     * with the tool parameters and the page name.
     */
    private void trackTikkieAction(boolean installed) {
        if(installed) {
            trackAction(AnalyticsActionCase.PRE_FILL_TIKKIE_MUTATIONS_ACTION);
        } else {
            trackAction(AnalyticsActionCase.CONSTELLATION_MORE_INFO, buildAnalyticsParams(ToolItem.TIKKIE_APP));
        }
    }

    /**
     * Adds the page name to the map returned by the launcher and returns that same map.
     */
    private HashMap<String, Object> buildAnalyticsParams(ToolItem item) {
        final HashMap<String, Object> params = toolItemManager.getAnalyticsParams(item);
        params.put("page.name", "mba:acco:account detail");
        return params;
    }

}
