/*
 * Lets the user confirm several payments, then hands them to the signing basket flow.
 * buildArguments stores the task list, the drafts and a finish intent. onSigned, called with the
 * device registration, reads these back, converts the task items into signing items and contract
 * data, and starts SigningBasketFlowActivity with a SigningFlowHeader whose primary, secondary and
 * fallback routes point at that finish intent. The header's primary button opens a quit warning
 * instead; answering YES marks the task list for refresh and closes the payment flow with
 * RESULT_CANCELED.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentUpdate;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment.DialogCallback;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import java.util.ArrayList;
import java.util.List;

import util.enrollment.AnalyticsActionData;
import util.enrollment.AnalyticsStateData;
import util.inject.ViewId;
import util.contract.ContractManager;
import util.callback2.SignItemContractData;
import util.device6.DeviceRegistration;
import util.logout.LogoutErrorHandler;
import org.koin.java.KoinJavaComponent;
import util.any.ContractMapper;
import util.any.SigningItemMapper;
import util.acy.SigningItemList;
import util.signinganalytics.SigningAnalyticsTracker;
import util.signing2.SigningFlowHeader;
import util.tasklistview.TaskListView;

/**
 * Summary of Multiple payments to be signed
 *
 */
public class MultiplePaymentSummaryFragment extends TaskListSummaryBaseFragment implements View.OnClickListener, DialogCallback {

    @ViewId(value = R.id.payment_header_bar)
    private FlowHeaderBarView headerBar;

    /**
     * Resolved from Koin as the fragment is constructed.
     */
    private Analytics analytics = KoinJavaComponent.get(Analytics.class);

    /**
     * Field initialisers run top to bottom, so this tracker relies on analytics being declared and
     * set above it.
     */
    private SigningAnalyticsTracker analyticsTracker2 = new SigningAnalyticsTracker(analytics);

    public static MultiplePaymentSummaryFragment newInstance(Bundle arguments) {
        MultiplePaymentSummaryFragment instance = new MultiplePaymentSummaryFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Keys must match the ones read in onSigned. The draft list is copied into an ArrayList
     * because putParcelableArrayList only takes that type. A null list throws in the copy.
     */
    public static Bundle buildArguments(Bundle args, TaskList taskListItems, List<PaymentDraft> paymentDataList, Intent finishIntent) {

        if (args == null) {
            args = new Bundle();
        }

        args.putParcelable("extra_param_tasks", taskListItems);
        args.putParcelable("extra_param_finish_intent", finishIntent);

        args.putParcelableArrayList("extra_param_payment_data_list", new ArrayList<>(paymentDataList));

        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.multiple_payment_summary_fragment;
    }

    @Override
    protected void onSigned(DeviceRegistration deviceRegistration) {

        // Both values come from the keys written by buildArguments. The draft list also decides
        // the device type through PaymentDraft.findDeviceType.
        final Intent finishIntent = getArguments().getParcelable("extra_param_finish_intent");

        final ArrayList<PaymentDraft> paymentDraftList = getArguments().getParcelableArrayList("extra_param_payment_data_list");

        final DeviceType accessTool = PaymentDraft.findDeviceType(paymentDraftList);

        // taskListItems is turned into TaskListObject rows once, and that same list feeds both
        // SigningItemMapper and ContractMapper, so the signing items and the contract data are
        // built from identical input.
        List<TaskListObject> taskItemList = convertItems(taskListItems, true);

        // finishIntent fills the first and fourth intent slots, and the other three are null.
        SigningIntents signingIntents = new SigningIntents(finishIntent, null, null, finishIntent, null);

        SigningItemList signingItemList = new SigningItemList(new SigningItemMapper().convert(taskItemList), signingIntents);

        String successDialogButtonText = getString(R.string.payment_dialog_signingPaymentFailed);

        String failureMessage = getString(R.string.payment_dialog_signingPaymentFailed);

        // The header shows the device id from the registration as body text and sets the
        // authentication, PIN and confirmation flags to true. Each analytics state and action goes
        // into its own callback slot, along with the device type derived from the drafts and a
        // LogoutErrorHandler.
        final SigningFlowHeader signingHeader = new SigningFlowHeader.Builder().setPrimaryIntent(finishIntent).setSecondaryIntent(finishIntent).setFallbackIntent(finishIntent).setHeaderType(
                SigningFlowHeaderType.FLOW_HEADER_BAR).setTitle(getString(R.string.tasklist_dialog_sendingSucceeded)).setButtonText(successDialogButtonText).setMessage(failureMessage).setFooterText(
                getString(R.string.payment_label_newPayment)).setBodyText(deviceRegistration.getDeviceId()).setShowDetails(true).setAuthenticationRequired(true).setPinRequired(true).setConfirmationRequired(true).setErrorText(
                getString(R.string.payment_dialog_multipleOnTaskList)).setHelpText(getString(R.string.payment_dialog_titleQuitWarning)).setSigningRequest(signingItemList).setCancelAction(

                new AnalyticsStateData(null, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), null), null)).setCancelCallback(

                new AnalyticsActionData(AnalyticsActionCase.SIGN_MULTIPLE_TRANSACTIONS_SEND_SUCCESSFUL, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), null)

                                , null)).setSuccessCallback(new AnalyticsActionData(null, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningActionEvents.WrongIdentificationCodeAction(), null), null)).setSecondaryCallback(

                new AnalyticsActionData(null, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningNoAction(), null), null)).setPrimaryCallback(new AnalyticsActionData(null, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningYesAction(), null),

                null)).setTertiaryAction(new AnalyticsStateData(null, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), null), null)).setTertiaryCallback(new AnalyticsActionData(AnalyticsActionCase.SIGN_MULTIPLE_TRANSACTIONS_SEND_SUCCESSFUL, analyticsTracker2.applySignItemType(new AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), null)

                                , null)).setSigningHandler(new LogoutErrorHandler()).setDeviceType(accessTool).setEdentifierMessage(getString(R.string.core_label_getEdentifierPaymentsMessage)).build();

        ArrayList<SignItemContractData> contractDataList = new ContractMapper(KoinJavaComponent.get(ContractManager.class)).convert(taskItemList);

        // The drafts and their contract data travel together, so the basket flow receives both in
        // one model.
        PaymentUpdate signingPaymentModel = new PaymentUpdate(paymentDraftList, contractDataList);

        startActivity(SigningBasketFlowActivity.getStartIntent(getActivity(), deviceRegistration, signingHeader, signingPaymentModel));
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        headerBar.setPrimaryActionButtonListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only the header's primary button is handled here; every other click goes to the base
        // class.
        if (id == R.id.header_bar_detailed_primary_button) renderTotals();

        else super.onClick(v);
    }

    /**
     * Shows the quit warning dialog.
     */
    private void renderTotals() {

        // Request code 0 must match the case in onButtonClicked that acts on YES.
        final MessageBoxBuilder builder = new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setTitle(R.string.payment_dialog_titleQuitWarning).setCancelable(true);
        builder.setMessage(R.string.payment_dialog_multipleOnTaskList);
        builder.show(this, 0, this);

        // The alert is tracked each time the dialog opens, whatever the user answers.
        trackAction(AnalyticsActionCase.SIGN_MULTIPLE_TRANSACTIONS_TASKLIST_ALERT);
    }

    /**
     * Reached only from a YES answer in onButtonClicked.
     */
    private void onFiltersSet() {
        // Marks the task list for a refresh, then ends the payment flow with RESULT_CANCELED in the
        // "extra_result" extra.
        KoinJavaComponent.get(TaskListView.class).setRefreshPending(true);

        Intent intent = PaymentFlowActivity.getFinishIntent(getActivity());
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(intent);
    }

    /**
     * Cancelling the dialog leaves the summary as it is.
     */
    @Override
    public void onCancelled(int inRequestCode) {
    }

    @Override
    public void onButtonClicked(int inRequestCode, DialogButton inPressedButton, Bundle inExtras) {
        switch (inRequestCode) {
            case 0:
                // Any answer other than YES is ignored, and so is any other request code.
                if (DialogButton.YES.equals(inPressedButton)) {
                    onFiltersSet();
                }
                break;
            default:
                break;
        }
    }

}
