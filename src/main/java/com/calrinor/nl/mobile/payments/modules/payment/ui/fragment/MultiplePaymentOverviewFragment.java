/*
 * Shows the payments waiting to be signed as an overview list, then sends them on to the summary
 * screen or out of the payment flow. buildArguments and newInstance package the signing items and
 * drafts, and onCreate reads them back. onFiltersSet turns the shared taskList and signingItems
 * into adapter rows through presenter3 and presenter. The send buttons go to the base class's send
 * handling, while the header button and isActive go through bindEumListeners, which may reach
 * requestRefresh and leave the flow. Returning from an edit with result 153 swaps the edited draft
 * in place, so the next rebuild shows it.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.MultiplePaymentSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentTaskProvider;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment.DialogCallback;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.paymentdetails.TaskListRowMapper;
import util.tasklistview.TaskListView;
import util.paymentanalytics.AnalyticsListener;

/**
 * Show list of payments to sign
 *
 */
public class MultiplePaymentOverviewFragment extends AbstractPaymentsOverviewFragment implements DialogCallback {

    /**
     * Holds both send buttons: initViews looks them up inside it, and setControlsVisible shows or
     * collapses it as a whole.
     */
    @ViewId(value = R.id.bottom_docked_container)
    private View bottomDockedContainer;


    public static MultiplePaymentOverviewFragment newInstance(Bundle arguments) {
        MultiplePaymentOverviewFragment instance = new MultiplePaymentOverviewFragment();
        instance.setArguments(arguments);
        return instance;
    }

    /**
     * Writes the keys that onCreate reads, reusing the given bundle or making a new one when it is
     * null. The action is stored as its enum name, so a null intendedAction throws.
     */
    public static Bundle buildArguments(Bundle args, ArrayList<SigningKeyValue> signingItemList, ArrayList<PaymentDraft> paymentDraftList, PaymentInstructionAction intendedAction) {

        if (args == null) {
            args = new Bundle();
        }

        args.putParcelableArrayList("extra_signing_item_id_array_list", signingItemList);

        args.putParcelableArrayList("extra_payment_data_array_list", paymentDraftList);

        args.putString("extra_intended_action", intendedAction.name());

        return args;
    }

    /**
     * Resolved from Koin when the fragment is constructed, not when its view exists.
     */
    private final AnalyticsListener signingFlow = KoinJavaComponent.get(AnalyticsListener.class);

    @ViewId(value = R.id.payment_header_bar)
    private FlowHeaderBarView headerBar;

    /**
     * The signing item list
     */
    private ArrayList<SigningKeyValue> signingItems;

    /**
     * The signing payment list
     */
    private ArrayList<PaymentDraft> paymentDataList;


    /**
     * The presenter
     */
    private PaymentTaskProvider presenter3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists come from the arguments set through newInstance, so getArguments must not be
        // null here.
        signingItems = getArguments().getParcelableArrayList("extra_signing_item_id_array_list");

        paymentDataList = getArguments().getParcelableArrayList("extra_payment_data_array_list");
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        headerBar.setPrimaryActionButtonListener(this);

        // Created once and then kept. onFiltersSet calls it, so rows can only be built after this
        // point.
        if (presenter3 == null) {
            presenter3 = new TaskListRowMapper(getResources(), KoinJavaComponent.get(TaskListOverviewRowBuilder.class));
        }

        signingFlow.trackTimeout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.multiple_payment_overview_fragment;
    }

    @Override
    protected void showError() {
        taskList = null;

        // Clearing taskList first means bindEumListeners later sees no tasks and leaves without
        // asking. The shared TaskListView count is also reset to 0.
        showEmpty(R.drawable.tasklist_empty_anim, R.string.payment_dialog_errorEmptyList, true);

        KoinJavaComponent.get(TaskListView.class).setTaskCount(0);
    }

    @Override
    protected void setControlsVisible(boolean b) {
        // GONE, unlike INVISIBLE, also frees the space the container takes in the layout.
        if (b) bottomDockedContainer.setVisibility(View.VISIBLE);
        else bottomDockedContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        sendButton = (TextView) bottomDockedContainer.findViewById(R.id.btn_send_selected_tasks);
        secondaryButton = (TextView) bottomDockedContainer.findViewById(R.id.btn_send_all_tasks);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_all_tasks:
                // Each send button records its analytics first and then lets the base class do the
                // sending. The header button goes to the quit check instead and never reaches
                // super.
                trackSendAll(taskList.getCount());
                super.onClick(v);
                break;
            case R.id.btn_send_selected_tasks:
                // The tracked count is whatever presenter.countUnread returns for the adapter's
                // current items, not the size of taskList.
                trackSendSelected(presenter.countUnread(adapter.getItems()));
                super.onClick(v);
                break;
            case R.id.header_bar_detailed_primary_button:
                bindEumListeners();
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    @Override
    protected void handleSelection(TaskList taskList) {
        // The summary gets the chosen task list and every draft from the arguments, together with
        // the payment flow's finish intent to return to.
        startActivity(MultiplePaymentSummaryActivity.getStartIntent(getActivity(), null, taskList, paymentDataList, PaymentFlowActivity.getFinishIntent(getActivity())));
    }

    private void trackSendAll(int taskSize) {

        trackAction(AnalyticsActionCase.SIGN_MULTIPLE_TRANSACTIONS_SEND_ALL, buildSendAllParams(taskSize));

        signingFlow.trackBeneficiaryRemoved();
    }

    private HashMap<String, Object> buildSendAllParams(int totalCount) {

        HashMap<String, Object> params = new HashMap<>();

        // The count is prefixed with a colon, so 3 is sent as ":3".
        params.put("nr_of_all_transactions", ":" + totalCount);

        return params;
    }


    private void trackSendSelected(int totalCount) {

        trackAction(AnalyticsActionCase.SIGN_MULTIPLE_TRANSACTIONS_SEND_SELECTED, buildSendSelectedParams(totalCount));

        signingFlow.trackBeneficiaryAdded();
    }

    private HashMap<String, Object> buildSendSelectedParams(int totalCount) {

        HashMap<String, Object> params = new HashMap<>();

        params.put("nr_of_selected_transactions", ":" + totalCount);

        return params;
    }

    /**
     * Asks for confirmation before leaving while tasks remain, otherwise leaves right away.
     */
    private void bindEumListeners() {

        // A missing list is treated like an empty one, and only a count above 0 asks first. The
        // dialog uses request code 0, which onButtonClicked matches.
        if (taskList != null && taskList.getCount() > 0) {
            final MessageBoxBuilder builder = new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setTitle(R.string.payment_dialog_titleQuitWarning).setCancelable(true);
            builder.setMessage(R.string.payment_dialog_multipleOnTaskList);
            builder.show(this, 0, this);

            trackAction(AnalyticsActionCase.SIGN_MULTIPLE_TRANSACTIONS_TASKLIST_ALERT);

        } else {
            requestRefresh();
        }
    }

    /**
     * Dismissing the dialog does nothing, so the user stays on the overview.
     */
    @Override
    public void onCancelled(int requestCode) {
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton pressedButton, Bundle extras) {
        switch (requestCode) {
            case 0:
                // Only YES leaves; NO keeps the overview open.
                if (DialogButton.YES.equals(pressedButton)) {
                    requestRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the quit warning; the event is always consumed.
     */
    @Override
    public boolean isActive() {

        bindEumListeners();

        return true;
    }

    /**
     * Shared exit for the YES answer and for the no-tasks case in bindEumListeners.
     */
    private void requestRefresh() {

        // Marks the task list for a refresh, then ends the payment flow with RESULT_CANCELED in the
        // "extra_result" extra.
        KoinJavaComponent.get(TaskListView.class).setRefreshPending(true);

        Intent intent = PaymentFlowActivity.getFinishIntent(getActivity());

        intent.putExtra("extra_result", Activity.RESULT_CANCELED);

        startActivity(intent);
    }

    @Override
    protected Intent createDetailIntent() {
        return PaymentFlowActivity.getFinishIntent(getActivity());
    }


    @Override
    protected void onFiltersSet() {
        // Steps run in this order: raw task items from taskList and signingItems, then overview
        // wrappers, then the filter on selectedItemIds, and only then the adapter and controls, so
        // the buttons reflect the filtered rows.
        List taskItems = presenter3.buildTaskItems(taskList, signingItems);

        List<TaskListWrapper> taskWrappers = presenter.toOverviewItems(taskItems);

        taskWrappers = presenter.filterItems(taskWrappers, selectedItemIds);

        adapter.setItems(taskWrappers, taskList.getContainsUnknownItems());
        adapter.notifyDataSetChanged();

        updateControls();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                // Only request code 1 with result 153 is handled here, and any other result goes
                // to the base class. The extras must carry both the new id and the edited draft,
                // because data is read without a null check.
                if (resultCode == 153) {
                    String editedId = data.getExtras().getString("new_edited_task_id");

                    PaymentDraft payment = data.getExtras().getParcelable("new_edited_task");

                    replaceEditedTask(editedId, payment);

                    // After the swap, the spinner is stopped, a success toast is shown and
                    // onMessageHidden is called.
                    refreshLayout.setRefreshing(false);

                    showToast(R.string.tasklist_label_editSucceeded);

                    onMessageHidden();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Every signing item whose value equals editItemId gets editedId, but only the first draft
     * whose note equals editItemId is replaced.
     */
    private void replaceEditedTask(String editedId, PaymentDraft payment) {

        for (SigningKeyValue it : signingItems) {
            if (editItemId.equals(it.value)) {
                it.value = editedId;
            }
        }

        for (int i = 0, len = paymentDataList.size(); i < len; i++) {

            final PaymentDraft iterated = paymentDataList.get(i);

            if (editItemId.equals(iterated.getNote())) {
                // The new draft takes over the scheduled flag of the one it replaces. Remove plus
                // add at the same index keeps the order: with [A, B, C] and B matching at 1, the
                // list becomes [A, new, C], and the break stops the loop after that single
                // replacement.
                payment.setScheduled(iterated.isScheduled());

                paymentDataList.remove(i);

                paymentDataList.add(i, payment);

                break;
            }
        }

    }

    @Override
    protected void onResumed() {
        trackState(AnalyticsStateCase.MULTIPLE_TRANSACTIONS_OVERVIEW);
    }
}
