/*
 * Shows the details of one payment instruction and lets the user edit it or cancel it. Arguments
 * carry the payment; unless it is an international payment or details are already loaded, the
 * fragment fetches a summary from the scheduled-payments repository. It then replaces the payment,
 * stores any standing-order schedule, and rebuilds the status label, the description text and the
 * edit/delete buttons. The int field step picks what loadContent does: 1 fetches details, 2
 * attaches the logo bitmap after onImageReady, and 3 asks the server to cancel and then opens the
 * signing flow. Edit and signing are launched as activities whose results, matched by request
 * code, decide whether the host activity finishes.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.MutationDetailsFragment2;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningRequest;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.EditIssuedPaymentInputActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.accounts2.PaymentDateFormatter;
import util.enrollment.AnalyticsActionData;
import util.device5.DateUtils2;
import util.device6.DeviceRegistration;
import util.handler.FragmentTaskHandler;
import util.locale.LocaleSettings;
import util.logout.LogoutErrorHandler;
import util.payment.domain.PaymentDomainConverter;
import util.paymentservice2.PaymentRepository;
import util.paymentservice2.PaymentServiceApi;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.signing2.SigningFlowHeader;
import util.callback2.SignItemContractData;
import util.add.PaymentInstructionRequests;
import util.add.StandingOrderFormatter;
import util.callback7.TaskCallback;
import util.inject.ViewId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Click and dialog callbacks come back to this same instance, so both the onClick override and
 * onButtonClicked route by view id or request code.
 */
public class PaymentDetailFragment extends MutationDetailsFragment2 implements ButtonDialogFragment.DialogCallback {

    /**
     * Status line naming the payment's filter type with a small icon; it stays untouched for
     * filter types that observeViewModels does not map.
     */
    @ViewId(id = R.id.mutation_periodic_payment_type)
    protected TextView paymentTypeView;
    /**
     * Body container that animateResize fades in from alpha 0 after the details arrive.
     */
    @ViewId(id = R.id.details_body_content)
    protected View detailsBodyContent;

    /**
     * Request code for the delete confirmation dialog, checked again in onButtonClicked.
     */
    private static final int REQUEST_CODE_DELETE = 401;

    // 1: load details, 2: reload after the image is ready, 3: cancel the payment
    private int step;

    /**
     * Read from the arguments in onCreate, then replaced by the server copy in applyDetails, so
     * later reads see the fetched version.
     */
    private Payment paymentInstruction;

    /**
     * Stays null until applyDetails stores the fetched schedule; when non-null it adds schedule
     * lines to the description and makes trackLogoMutationSuccess build a recurring draft.
     */
    private StandingOrderData periodicDetails;


    /**
     * Expects a Bundle built by buildArguments, because onCreate reads the payment back from it.
     */
    public static PaymentDetailFragment newInstance(Bundle args) {
        PaymentDetailFragment f = new PaymentDetailFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Reuses the caller's bundle when given, so keys already in it are kept, and otherwise starts
     * a new one. The "extra_param_mutation" key must match the one onCreate reads.
     */
    public static Bundle buildArguments(Bundle arguments, Payment payment,
                                        Contract contract, int initialOffsetY) {
        if (arguments == null) arguments = new Bundle();
        arguments.putParcelable("extra_param_mutation", payment);
        arguments.putParcelable("extra_param_contract", contract);
        arguments.putInt("extra_param_offset_y", initialOffsetY);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The payment is read before any view work; every later method dereferences it, so the
        // argument must be present.
        paymentInstruction = getArguments().getParcelable("extra_param_mutation");
    }

    /**
     * International payments and already-loaded details skip the fetch and bind buttons and
     * description at once from the argument data. Every other case starts the fetch, and
     * loadDetails' success path binds them later.
     */
    @Override
    protected void setupViews() {
        getImageViewModel();
        if (paymentInstruction.instructionType != PaymentInstructionType.INTERNATIONAL_PAYMENT
                && !detailsLoaded) {
            // step must be set before loadContent, which dispatches on it.
            step = 1;
            loadContent();
        } else {
            getLogoViewModel();
            createBottomSheet();
        }
    }

    /**
     * Fills the header: a logo placeholder derived from the contract id and reference, a bold
     * display name, the account number and the execution date.
     */
    private void getImageViewModel() {
        Drawable drawable = ContractViewBinder.smallLogo(getResources(), paymentInstruction.contractId,
                paymentInstruction.reference);
        LogoKey logoKey = PaymentDomainConverter.toCoreAccount(paymentInstruction);
        getLogoView().loadLogoPlaceholder(drawable, logoKey);
        // The bold span covers the whole alias, from 0 to its length; an empty alias gives a
        // zero-length span.
        SpannableStringBuilder nameSpannable = new SpannableStringBuilder();
        nameSpannable.append(paymentInstruction.getDisplayAlias());
        nameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSpannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mutationName.setText(nameSpannable);
        // Example: contract id "NL00BANK0123456789" is shown split into groups of four characters;
        // an empty or null id hides the account line instead.
        if (!TextUtils.isEmpty(paymentInstruction.contractId)) {
            mutationAccount.setText(CardNumberFormatter.groupInFours(paymentInstruction.contractId));
        } else {
            mutationAccount.setVisibility(View.GONE);
        }

        PaymentDateFormatter dateFormatter =
                new PaymentDateFormatter(getResources(), paymentInstruction);
        executionDate.setText(dateFormatter.getExecutionDateText());
    }

    /**
     * Builds the multi-line description, one "label: value" line each, and sets the amount and
     * status line. Schedule lines come first, then a reference or free-text description chosen by
     * the transaction type.
     */
    private void createBottomSheet() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        // Variable standing orders have no fixed amount, so a fixed label replaces the formatted
        // amount.
        if (paymentInstruction.instructionType == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT) {
            mutationAmount.setText(R.string.tasklist_label_variable);
        } else {
            mutationAmount.setText(AmountSpanFormatter.amountWithSymbolPrefix(paymentInstruction.amount));
        }

        // Run before the text is built so the status line is set even when the description turns
        // out empty.
        observeViewModels();

        if (periodicDetails != null) {
            appendScheduleDetails(stringBuilder);
        }

        // Transaction types other than the three listed add no reference or description line.
        switch (paymentInstruction.getTxType()) {
            case CURRENCE_ACCEPTGIRO:
            case SEPA_ISO_RF:
                stringBuilder.append(getString(R.string.paymentDetails_label_reference));
                stringBuilder.append(": ");
                stringBuilder.append(CardNumberFormatter.groupInFours(paymentInstruction.remittanceInfo));
                stringBuilder.append("\n");
                break;

            // The message is trimmed first, so a message of only spaces adds no line.
            case UNSTRUCTURED:
                String trx = paymentInstruction.getMessage().trim();
                if (!TextUtils.isEmpty(trx)) {
                    stringBuilder.append(getString(R.string.paymentDetails_label_description));
                    stringBuilder.append(": ");
                    stringBuilder.append(trx);
                    stringBuilder.append("\n");
                }
                break;


        }


        // The label is filled from the summary comment in applyDetails; when empty the message
        // view keeps its current visibility.
        if (!TextUtils.isEmpty(paymentInstruction.label)) {
            messageText.setText(paymentInstruction.label);
            messageText.setVisibility(View.VISIBLE);
        }
        // Each appended line ends in "\n", so the final newline is cut before display. Example:
        // "Reference: 1234 5678\n" becomes "Reference: 1234 5678". The result is set as a String,
        // so no spans survive.
        String output = stringBuilder.toString();
        if (output.length() > 0) {
            // The lastIndexOf check makes sure only a trailing newline is removed, never one in
            // the middle.
            if (output.contains("\n") && output.lastIndexOf("\n") == (output.length() - 1)) {
                output = stringBuilder.delete(output.lastIndexOf("\n"), output.length()).toString();
            }
            mutationDescription.setText(output);
            mutationDescription.setVisibility(View.VISIBLE);
        } else {
            mutationDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the payment's filter type to a label string and a left icon for the status line; five
     * types are mapped.
     */
    private void observeViewModels() {
        int stringResource, drawableId;
        PaymentFilterType filterType = paymentInstruction.getFilterType();
        switch (filterType) {
            case ANNOUNCED_DEBIT:
                stringResource = R.string.accounts_label_paymentFilterAnnouncedDebit;
                drawableId = R.drawable.accountdetail_icon_announcedsmall;
                break;
            case SCHEDULED:
                stringResource = R.string.accounts_label_paymentFilterScheduled;
                drawableId = R.drawable.accountdetail_icon_scheduledsmall;
                break;
            case INPROGRESS:
                stringResource = R.string.accounts_label_paymentFilterInProgress;
                drawableId = R.drawable.accountdetail_icon_pendingsmall;
                break;
            case PERIODICALLY:
                stringResource = R.string.accounts_label_paymentFilterPeriodically;
                drawableId = R.drawable.accountdetail_icon_plannedsmall;
                break;
            case REJECTED:
                stringResource = R.string.accounts_label_paymentFilterRejected;
                drawableId = R.drawable.accountdetail_icon_cancelledsmall;
                break;
            // Unmapped filter types return before any view change, leaving the status line hidden
            // or as it was.
            default:
                return;
        }
        paymentTypeView.setText(getString(stringResource));
        paymentTypeView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        paymentTypeView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the standing-order lines: frequency, start and end date always, then never-in months,
     * not-in month, minimum/maximum amount and desired balance only when their fields are set.
     */
    private void appendScheduleDetails(SpannableStringBuilder stringBuilder) {
        String freqStr = StandingOrderFormatter.formatFrequency(getResources(),
                periodicDetails.frequency,
                periodicDetails.frequencyMultiplier,
                periodicDetails.repeating);
        stringBuilder.append(getString(R.string.paymentDetails_label_frequency));
        stringBuilder.append(": ");
        stringBuilder.append(freqStr);
        stringBuilder.append("\n");

        // startTime and endTime are used as epoch milliseconds through the Date(long) constructor.
        Date startDate = new Date(periodicDetails.startTime);
        stringBuilder.append(getString(R.string.paymentDetails_label_startDate));
        stringBuilder.append(": ");
        stringBuilder.append(com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2.formatShortDate(startDate));
        stringBuilder.append("\n");

        Date endDate = new Date(periodicDetails.endTime);
        stringBuilder.append(getString(R.string.paymentDetails_label_endDate));
        stringBuilder.append(": ");
        stringBuilder.append(com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2.formatShortDate(endDate));
        stringBuilder.append("\n");


        // The locale comes from the injected LocaleSettings, not the device default, so month
        // names follow the app's language setting.
        LocaleSettings localeSettings = KoinJavaComponent.get(LocaleSettings.class);
        Locale locale = localeSettings.getLocale();
        // An empty month list is treated like null and adds no line.
        if (periodicDetails.selectedMonths != null && !periodicDetails.selectedMonths.isEmpty()) {
            String monthsStr = PaymentInstructionRequests.formatMonths(periodicDetails.selectedMonths, locale);
            stringBuilder.append(getString(R.string.paymentDetails_label_neverIn));
            stringBuilder.append(": ");
            stringBuilder.append(monthsStr);
            stringBuilder.append("\n");
        }

        if (periodicDetails.frequencyMonths != null) {
            String frequencyMonth = DateUtils2.translateMonthName(periodicDetails.frequencyMonths.name(), locale);
            stringBuilder.append(getString(R.string.paymentDetails_label_notIn));
            stringBuilder.append(": ");
            stringBuilder.append(frequencyMonth);
            stringBuilder.append("\n");
        }

        // The min/max line needs both amounts; if only one is set, neither is shown. toString
        // keeps just the text of the formatted amount, without styling.
        if (periodicDetails.amount != null && periodicDetails.reserveAmount != null) {
            stringBuilder.append(getString(R.string.paymentDetails_label_amount));
            stringBuilder.append(": ");
            stringBuilder.append(getString(R.string.paymentDetails_label_minimum));
            stringBuilder.append(" ");
            stringBuilder.append(AmountSpanFormatter.boldAmountWithSymbol(periodicDetails.amount).toString());
            stringBuilder.append(", ");
            stringBuilder.append(getString(R.string.paymentDetails_label_maximum));
            stringBuilder.append(" ");
            stringBuilder.append(AmountSpanFormatter.boldAmountWithSymbol(periodicDetails.reserveAmount).toString());
            stringBuilder.append("\n");
        }
        if (periodicDetails.totalAmount != null) {
            stringBuilder.append(getString(R.string.paymentDetails_label_desiredSaldo));
            stringBuilder.append(": ");
            stringBuilder.append(AmountSpanFormatter.boldAmountWithSymbol(periodicDetails.totalAmount).toString());
            stringBuilder.append("\n");
        }
    }

    /**
     * Shows Edit when the payment is modifiable and Delete when it is cancellable; each flag only
     * turns its own button visible and never hides it.
     */
    @Override
    protected void getLogoViewModel() {
        boolean editAvailable = false;
        boolean deleteAvailable = false;
        if (paymentInstruction.isModifiable()) {
            leftButton.setText(R.string.core_button_edit);
            com.appdynamics.eumagent.runtime.c_2.a(leftButton, PaymentDetailFragment.this);
            leftButton.setVisibility(View.VISIBLE);
            editAvailable = true;
        }
        if (paymentInstruction.isCancellable()) {
            rightButton.setText(R.string.core_button_delete);
            com.appdynamics.eumagent.runtime.c_2.a(rightButton, PaymentDetailFragment.this);
            rightButton.setVisibility(View.VISIBLE);
            deleteAvailable = true;
        }
        // The divider between the buttons is only needed when both are shown
        if (editAvailable && deleteAvailable) {
            leftDivider.setVisibility(View.VISIBLE);
        }

        // With neither action the whole action row is hidden, including the top divider and both
        // buttons.
        if (editAvailable || deleteAvailable) {
            actionTopDivider.setVisibility(View.VISIBLE);
        } else {
            actionTopDivider.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            leftDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The parent handles the click first; then the left button opens the edit flow and the right
     * button asks to confirm deletion.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mutation_left_button:
                createBottomSheetIntent();
                break;

            case R.id.mutation_right_button:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Chooses the edit input screen when the payment service reports itself available, and the
     * disabled-service screen otherwise. Either one is wrapped in the payment flow activity.
     */
    private void createBottomSheetIntent() {
        PaymentServiceApi paymentServiceApi = KoinJavaComponent.get(PaymentServiceApi.class);
        Intent refillIntent;

        if (paymentServiceApi.isAvailable()) {
            refillIntent = EditIssuedPaymentInputActivity.getStartIntent(getActivity(),
                    null, contract, paymentInstruction, periodicDetails);
        } else {
            refillIntent = PaymentDisabledActivity.getStartIntent(getActivity());
        }

        // Request code 109 is handled in onActivityResult, which finishes the host activity with
        // the flow's result.
        Intent paymentIntent = PaymentFlowActivity.getStartIntent(getActivity(), refillIntent);

        startActivityForResult(paymentIntent, 109);
    }

    /**
     * Sends a CANCEL action for the payment's sequence; on success it opens signing with the first
     * returned item and the returned device registration.
     */
    private void trackLogoMutationSelect() {
        FragmentTaskHandler<SigningItems> handler =
                new FragmentTaskHandler<>(this, new TaskCallback<SigningItems>() {
                    @Override
                    public void onResult(SigningItems signingItems) {
                        hideLoading();
                        // Only element 0 of the returned items is used, so the response must hold
                        // at least one item.
                        SigningKeyValue keyValue = signingItems.getItems()[0];
                        DeviceRegistration deviceRegistration = signingItems.getCallback();

                        // A fresh draft is built here from the current fields, separate from the
                        // draft sent with the cancel request, although both hold the same values.
                        startCancelSigning(deviceRegistration, keyValue, trackLogoMutationSuccess());
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        showError(new ErrorData(getActivity(), exception));
                    }
                });
        // Runs on step 3, after enableDialogs and showLoading in loadContent.
        PaymentServiceApi paymentServiceApi = KoinJavaComponent.get(PaymentServiceApi.class);
        paymentServiceApi.executeActionAsync(trackLogoMutationSuccess(), paymentInstruction.sequence,
                PaymentInstructionAction.CANCEL, handler);

    }

    /**
     * Builds the signing header and request for cancelling the payment and starts the signing
     * basket flow. Finishing the flow leads to the finish intent; cancelling it or falling back
     * leads to the cancel intent.
     */
    private void startCancelSigning(DeviceRegistration deviceRegistration, SigningKeyValue keyValue, PaymentDraft paymentDraft) {
        Intent finishSigningIntent = SigningBasketFlowActivity.getFinishIntent(getActivity());
        Intent cancelSigningIntent = SigningBasketFlowActivity.getCancelSigningIntent(getActivity());
        // The title depends on whether the draft is one-off or recurring; the body text shows the
        // device id from the registration.
        SigningFlowHeader header = new SigningFlowHeader
                .Builder()
                .setPrimaryIntent(finishSigningIntent)
                .setSecondaryIntent(cancelSigningIntent)
                .setFallbackIntent(cancelSigningIntent)
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setTitle(cancelMessage(paymentDraft))
                .setButtonText(getString(R.string.payment_dialog_signingCancellationFailed))
                .setMessage(getString(R.string.payment_dialog_signingCancellationFailed))
                .setBodyText(deviceRegistration.getDeviceId())
                .setAuthenticationRequired(true)
                .setPinRequired(false)
                .setConfirmationRequired(false)
                .setErrorText(getString(R.string.payment_dialog_textQuitWarning))
                .setHelpText(getString(R.string.payment_dialog_titleQuitWarning))
                .setShowDetails(true)
                .setSigningHandler(new LogoutErrorHandler())
                .setEdentifierMessage(getString(R.string.core_label_getEdentifierPaymentsMessage))
                .setCancelCallback(new AnalyticsActionData(AnalyticsActionCase.PAYMENT_GIC_SUCCESS, null, null))
                .build();

        // Holds one item linking the draft's contract and linked contract.
        ArrayList<SignItemContractData> itemList = buildSigningList(paymentDraft);

        SigningRequest request =
                new SigningRequest(paymentDraft, itemList, keyValue);


        // Request code 110 is handled in onActivityResult, which finishes the host activity only
        // on RESULT_OK.
        final Intent intent = SigningBasketFlowActivity.getStartIntent(getActivity(), deviceRegistration,
                header, request);
        startActivityForResult(intent, 110);
    }

    /**
     * A null or ONCE frequency is treated as a one-off payment. Any other frequency gets
     * the standing-order title.
     */
    private String cancelMessage(PaymentDraft paymentDraft) {
        if (paymentDraft.getFrequency() == null ||
                paymentDraft.getFrequency() == StandingOrderRecurrenceFrequency.ONCE) {
            return getString(R.string.payment_dialog_paymentDeleted);
        } else {
            return getString(R.string.payment_dialog_standingOrderCanceled);
        }
    }

    /**
     * Returns null for a null draft; otherwise a list with exactly one entry.
     */
    private ArrayList<SignItemContractData> buildSigningList(PaymentDraft paymentDraft) {
        ArrayList<SignItemContractData> itemList = null;
        if (paymentDraft != null) {
            itemList = new ArrayList<SignItemContractData>();
            SignItemContractData transferData = new SignItemContractData(paymentDraft.getContract(),
                    paymentDraft.getLinkedContract(), Boolean.valueOf(false));
            itemList.add(transferData);
        }
        return itemList;
    }

    /**
     * Turns the current payment into a PaymentDraft. With a schedule, all its fields are copied;
     * without one, the execution date is the start and the remaining schedule fields are 0L, null
     * or false.
     */
    private PaymentDraft trackLogoMutationSuccess() {
        PaymentDraft updatedPayment;
        if (periodicDetails != null) {
            updatedPayment = new PaymentDraft(
                    contract,
                    paymentInstruction.contractId, paymentInstruction.defaultAlias, paymentInstruction.amount,
                    paymentInstruction.message, paymentInstruction.remittanceInfo, paymentInstruction.txType,
                    false,
                    periodicDetails.startTime, periodicDetails.endTime, periodicDetails.frequency, periodicDetails.frequencyMultiplier,
                    periodicDetails.frequencyMonths, periodicDetails.selectedMonths, periodicDetails.repeating,
                    periodicDetails.amount, periodicDetails.reserveAmount, periodicDetails.totalAmount,
                    false, null
            );
        } else {
            // For a one-off payment dateMillis is the start time and the end time is 0L, with no
            // frequency, months or amount limits.
            updatedPayment = new PaymentDraft(
                    contract,
                    paymentInstruction.contractId, paymentInstruction.defaultAlias, paymentInstruction.amount,
                    paymentInstruction.message, paymentInstruction.remittanceInfo, paymentInstruction.txType,
                    false,
                    paymentInstruction.dateMillis, 0L, null, null, null, null, false,
                    null, null, null,
                    false, null);
        }
        return updatedPayment;
    }

    /**
     * Editable only when the payment has a contract id, the same condition that shows the account
     * line.
     */
    @Override
    protected boolean isEditable() {
        return !TextUtils.isEmpty(paymentInstruction.contractId);
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        // step is set before delegating, so any loadContent reached from the base handler takes
        // the reload branch.
        step = 2;
        super.onImageReady(bitmap);
    }

    /**
     * Step 2 branch: hands the current logo bitmap to the repository to store with the payment.
     */
    private void reloadAfterSave() {
        FragmentTaskHandler<Void> handler =
                new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
                    @Override
                    public void onResult(Void result) {
                        // Marks the details as changed through the parent's field once the image
                        // is stored.
                        infoChanged = true;
                        hideLoading();
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        showError(new ErrorData(getActivity(), exception));
                    }
                });
        // Uses the named "ScheduledPaymentsManagerImpl" binding, the same repository loadDetails
        // fetches from.
        PaymentRepository paymentRepository = KoinJavaComponent.get(PaymentRepository.class,
                QualifierKt.named("ScheduledPaymentsManagerImpl"));
        paymentRepository.attachImage(paymentInstruction, getLogoBitmap(), handler);
    }

    /**
     * Set only when a fetch succeeds; after a failed fetch setupViews will try again.
     */
    protected boolean detailsLoaded = false;

    /**
     * Fetches the summary for the payment's sequence and rebinds the views, then animates the
     * popup from its old size to its new one.
     */
    private void loadDetails() {
        FragmentTaskHandler<PaymentSummary> handler =
                new FragmentTaskHandler<>(this, new TaskCallback<PaymentSummary>() {
                    @Override
                    public void onResult(PaymentSummary result) {
                        // Height and position are captured before applyDetails changes the
                        // content, so the pre-draw listener can compare them with the new layout.
                        final int oldHeight = getArrowView().getHeight();
                        final float oldY = getPopupView().getY();
                        hideLoading();
                        applyDetails(result);
                        detailsLoaded = true;
                        // A pre-draw listener runs after layout and before the next frame, when
                        // the new height and Y can be read.
                        getArrowView().getViewTreeObserver().addOnPreDrawListener(
                                new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        // Removed first so the resize runs once and not on every
                                        // frame.
                                        getArrowView().getViewTreeObserver().removeOnPreDrawListener(this);
                                        int newHeight = getArrowView().getHeight();
                                        float newY = getPopupView().getY();
                                        // The animation runs only when the height changed; a
                                        // position change alone does not trigger it.
                                        if (oldHeight != newHeight) {
                                            animateResize(getArrowView(), oldHeight, newHeight, getPopupView(), oldY,
                                                    newY, detailsBodyContent);
                                        }
                                        // Returning true lets this frame draw.
                                        return true;
                                    }
                                });
                    }

                    @Override
                    public void onError(ServerDataException e) {
                        // On failure the status line is still filled from the argument data, and a
                        // fixed error text takes the place of the comment.
                        hideLoading();
                        observeViewModels();
                        messageText.setText(getString(R.string.payment_content_errorDetailsNotFetched));
                        messageText.setVisibility(View.VISIBLE);
                    }
                });
        PaymentRepository paymentRepository = KoinJavaComponent.get(PaymentRepository.class,
                QualifierKt.named("ScheduledPaymentsManagerImpl"));
        paymentRepository.fetchInstructionAsync(paymentInstruction.sequence, handler);
    }

    /**
     * Replaces the payment and schedule with the fetched data, then rebinds the buttons and
     * description in that order.
     */
    private void applyDetails(PaymentSummary summary) {
        periodicDetails = summary.extraInfo;
        // The comment goes onto the new payment object, because the old one with its label has
        // just been dropped.
        paymentInstruction = summary.payment;
        paymentInstruction.label = summary.comment;
        getLogoViewModel();
        createBottomSheet();
    }

    /**
     * Makes the views jump back to their old look, then animates them to the new layout.
     * Translation, scale and fade play one after another.
     */
    private void animateResize(final View scaledView, int oldHeight, int newHeight,
                               View translatedView, float oldY, float newY, View bodyView) {
        ArrayList<Animator> animatorList = new ArrayList<>();
        // Offset and scale run only while the popup has no translation; otherwise only the body
        // fade plays.
        if (Float.compare(translatedView.getTranslationY(), 0) == 0) {
            translatedView.setTranslationY(
                    BigDecimal.valueOf(translatedView.getTranslationY() +
                            (oldY - newY)).floatValue());

            // A pivot just above the top edge makes scaling keep the top in place.
            scaledView.setPivotY(-2);
            // Example: old height 200, new height 400, current scale 1 gives scale 0.5, which
            // starts the view at its old apparent height. The matching offset for old Y 100 and
            // new Y 60 is 40.
            scaledView.setScaleY(BigDecimal.valueOf(
                    (double) ((1f * oldHeight) / newHeight) * scaledView.getScaleY()).floatValue());



            // Both animate back to translation 0 and scale 1, the real new layout.
            animatorList.add(
                    ObjectAnimator.ofFloat(translatedView, View.TRANSLATION_Y, 0));
            animatorList.add(
                    ObjectAnimator.ofFloat(scaledView, View.SCALE_Y, 1));
        }

        // The body starts fully transparent so the fade is the last step.
        bodyView.setAlpha(0);
        animatorList.add(
                ObjectAnimator.ofFloat(bodyView, View.ALPHA, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        // The animations run one after another, not together.
        animatorSet.playSequentially(animatorList);
        // On an AnimatorSet the duration applies to each child, so each step lasts 300 ms.
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();

    }

    /**
     * Dispatches on step; any value other than 1, 2 or 3, including the initial 0, does nothing.
     */
    @Override
    protected void loadContent() {
        switch (step) {
            case 1:
                // Step 1 shows its loading state in the details body view.
                useStateView(R.id.details_body);
                showLoading();
                loadDetails();
                break;
            case 2:
                showLoading();
                reloadAfterSave();
                break;
            case 3:
                enableDialogs();
                showLoading();
                trackLogoMutationSelect();
                break;
        }
    }

    /**
     * Standing orders get their own warning text; the answer comes back to onButtonClicked under
     * REQUEST_CODE_DELETE.
     */
    private void showDeleteDialog() {
        int resId = R.string.payment_dialog_confirmationDeletePayment;
        if (paymentInstruction.isStandingOrder()) {
            resId = R.string.payment_dialog_textDeleteStandingOrderWarning;
        }
        new MessageBoxBuilder().
                setButtons(DialogButtonType.YES_NO).
                setMessage(resId).
                show(this, REQUEST_CODE_DELETE, this);

        // Tracked when the dialog opens, whatever the answer.
        trackAction(AnalyticsActionCase.PAYMENT_DELETE_PAYMENT);

    }

    /**
     * The parent handles the result first; only codes 109 and 110 are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The edit flow always finishes the host activity, passing RESULT_OK only when the
            // flow reported it and RESULT_CANCELED otherwise.
            case 109: {
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                }
                getActivity().finish();
            }
            break;
            // A signing flow that ends without RESULT_OK leaves the details screen open.
            case 110:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Only a YES on the delete dialog acts; NO and other request codes do nothing here.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton pressedButton, Bundle dialogParameters) {
        super.onButtonClicked(requestCode, pressedButton, dialogParameters);
        switch (requestCode) {
            case REQUEST_CODE_DELETE:
                if (DialogButton.YES.equals(pressedButton)) {
                    // step 3 makes loadContent run the cancel branch.
                    step = 3;
                    loadContent();
                    // The confirm event is tracked after the cancel request has started.
                    trackAction(AnalyticsActionCase.PAYMENT_DELETE_PAYMENT_CONFIRM);
                }
                break;
        }
    }
}
