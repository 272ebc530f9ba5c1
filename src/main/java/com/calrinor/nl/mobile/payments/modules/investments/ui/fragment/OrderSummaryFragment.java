/*
 * Shows the summary of a pending securities order and lets the user sign it or abandon it. The
 * arguments come from createArguments or createFundArguments and carry the transaction id, ISIN,
 * admin unit, buy/sell and instrument type (stored as enum ordinals) and the contract.
 * onViewCreated either restores the saved task item or loads the task list and picks the item
 * whose id matches the transaction id; bindOrderSummary then fills the list header, the
 * type-specific summary view and the cost rows. The next button fetches a DeviceRegistration
 * through orderService and opens the signing basket flow, while the header's primary button asks
 * for confirmation, releases the order on the server and finishes the order flow. taskItem is the
 * shared state, and actions that need a task do nothing or take a shortcut while it is null.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.ContractHandler;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.adapter.CostAdapter;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.BondOrderSummaryView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.FundOrderSummaryView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.LegalDisclaimerView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OptionOrderSummaryView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.StockOrderSummaryView;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SignItemPayload;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.BoxedAlertView;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accountcard.AmountSpanFormatter;
import util.enrollment.AnalyticsActionData;
import util.parcel.CollectionUtils;
import util.logout.LogoutErrorHandler;
import util.investments.api2.ClientGateway;
import util.investments.impl.ClientGatewayImpl;
import org.koin.java.KoinJavaComponent;
import util.format3.MoneyFormatter;
import util.device6.DeviceRegistration;
import util.text2.StringProvider;
import util.signing2.SigningFlowHeader;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;

import java.util.Collections;

/**
 * Order summary screen.
 */

public class OrderSummaryFragment extends ContentStateFragment implements View.OnClickListener, ViewStringCallback,
        LegalDisclaimerView.OnDisclaimerClickedListener, ButtonDialogFragment.DialogCallback {

    @ViewId(R.id.investment_cost_listview) private ListView costListView;
    @ViewId(R.id.order_summary_next) private TextView nextButton;
    @ViewId(R.id.order_summary_header_bar) private FlowHeaderBarView headerBar;

    /**
     * These views live in the list header and footer rather than in the fragment layout, so they
     * stay null until inflateHeader and onFiltersSet run in onViewCreated.
     */
    private TextView totalView;
    private TextView securityNameView;
    private TextView isinView;
    private TextView noFeesLabel;
    private BoxedAlertView feeAlert;
    /**
     * Of these four, bindOrderView makes visible only the one that matches the item's fund type.
     */
    private StockOrderSummaryView stockSummaryView;
    private BondOrderSummaryView bondSummaryView;
    private OptionOrderSummaryView optionSummaryView;
    private FundOrderSummaryView fundSummaryView;
    private ImageView globalAmountInfoIcon;
    private LegalDisclaimerView disclaimerView;

    /**
     * The server task that describes this order. It is set from the task list or from saved state
     * and written out in onSaveInstanceState, and it stays null until loading finds the
     * transaction.
     */
    private TaskListObject taskItem;
    /**
     * Created on the first bindFees call and reused on later binds.
     */
    private CostAdapter feesAdapter;
    /**
     * Created in onViewCreated only when not already set, so an instance assigned earlier is kept.
     */
    private ClientGateway orderService;


    public static OrderSummaryFragment newInstance(Bundle arguments) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * for creating the arguments for the stock, bond or option order
     */
    public static Bundle createArguments(String transactionId,
                                         String isinCode,
                                         String adminUnit,
                                         IndicationBuySell buySellIndicationCode,
                                         FMIType fmiType,
                                         Contract contract) {
        // Enums are stored as ordinals and read back with values()[ordinal], so reordering the
        // constants of IndicationBuySell or FMIType changes what a stored int means. A null
        // buy/sell or FMI type throws a NullPointerException on ordinal().
        Bundle bundle = new Bundle();
        bundle.putString("param_transaction_id", transactionId);
        bundle.putString("param_isin_code", isinCode);
        bundle.putString("param_admin_unit", adminUnit);
        bundle.putInt("param_buy_sell", buySellIndicationCode.ordinal());
        bundle.putInt("param_fmi_type", fmiType.ordinal());
        bundle.putParcelable("param_contract", contract);
        return bundle;
    }

    /**
     * for creating the arguments for the fund order
     */
    public static Bundle createFundArguments(String transactionId,
                                         String isinCode,
                                         String adminUnit,
                                         IndicationBuySell buySellIndicationCode,
                                         BrokerageCutoffResult.BrokerageCutoffDateTime cutoffDateTime,
                                         FMIType fmiType,
                                         Contract contract) {
        // Uses the same keys as createArguments plus param_cutoff_date, which only the FUND branch
        // of bindOrderView reads. Bundles built by createArguments lack that key, so getParcelable
        // returns null there.
        Bundle bundle = new Bundle();
        bundle.putString("param_transaction_id", transactionId);
        bundle.putString("param_isin_code", isinCode);
        bundle.putString("param_admin_unit", adminUnit);
        bundle.putInt("param_buy_sell", buySellIndicationCode.ordinal());
        bundle.putParcelable("param_cutoff_date", cutoffDateTime);
        bundle.putInt("param_fmi_type", fmiType.ordinal());
        bundle.putParcelable("param_contract", contract);
        return bundle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of these steps matters. The header must be inflated before
        // globalAmountInfoIcon gets its listener, because that field is first assigned in
        // inflateHeader, and before any bind writes to the header views.
        super.onViewCreated(view, savedInstanceState);

        if (orderService == null) {
            orderService = new ClientGatewayImpl(KoinJavaComponent.get(StringProvider.class));
        }

        inflateHeader();
        onFiltersSet();

        headerBar.setPrimaryActionButtonListener(this);
        nextButton.setOnClickListener(this);

        useStateView(R.id.investments_order_summary_contentstate);
        globalAmountInfoIcon.setOnClickListener(this);

        // After recreation the task item saved in onSaveInstanceState comes back here, which lets
        // the screen skip the network load.
        if (savedInstanceState != null) {
            taskItem = savedInstanceState.getParcelable("outstate_tasklist_item");
        }

        // A null item, whether from a fresh start or because nothing was saved, triggers a task
        // list fetch. Otherwise the summary is bound directly from the restored item.
        if (taskItem == null) {
            loadContent();
        } else {
            bindOrderSummary();
        }
    }

    private void inflateHeader() {
        // Inflated with the list as parent but not attached, so it receives list layout params and
        // is then added as a header that scrolls with the cost rows.
        View headerView = getLayoutInflater().inflate(R.layout.investments_order_summary_fragment_header, costListView, false);
        totalView = (TextView) headerView.findViewById(R.id.investments_order_summary_total);
        securityNameView = (TextView) headerView.findViewById(R.id.investments_security_name);
        isinView = (TextView) headerView.findViewById(R.id.investments_security_isin);

        stockSummaryView = (StockOrderSummaryView) headerView.findViewById(R.id.investments_stock_summary_view);
        bondSummaryView = (BondOrderSummaryView)headerView.findViewById(R.id.investments_bond_summary_view);
        optionSummaryView = (OptionOrderSummaryView)headerView.findViewById(R.id.investments_option_summary_view);
        fundSummaryView = (FundOrderSummaryView)headerView.findViewById(R.id.investments_fund_summary_view);
        globalAmountInfoIcon = (ImageView) headerView.findViewById(R.id.order_summary_globalorderamount_info);

        noFeesLabel = (TextView)headerView.findViewById(R.id.investment_order_no_fees_label);
        feeAlert = (BoxedAlertView)headerView.findViewById(R.id.investments_order_fee_boxed_alert);
        costListView.addHeaderView(headerView);
    }

    private void onFiltersSet() {
        // The footer holding the legal disclaimer is added below the cost rows in the same way as
        // the header.
        View footerView = getLayoutInflater().inflate(R.layout.investments_order_summary_fragment_footer, costListView, false);
        disclaimerView = (LegalDisclaimerView) footerView.findViewById(R.id.investments_summary_legal_disclaimer_view);
        costListView.addFooterView(footerView);
    }

    @Override
    public void onClick(View view) {
        // Routes three sources: the header bar's primary button leads to the quit path, the info
        // icon opens the global-amount explanation, and the next button submits.
        switch (view.getId()) {
            case R.id.header_bar_detailed_primary_button:
                onMessageHidden();
                break;
            case R.id.order_summary_globalorderamount_info:
                showExplanation(globalAmountInfoIcon, getString(R.string.investments_content_globalOrderAmount));
                break;
            case R.id.order_summary_next:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // Tapping next before the task item is loaded does nothing.
        if (taskItem != null) {
            // The analytics case comes from the param_fmi_type argument, not from the item's fund
            // type that bindOrderView switches on.
            FMIType fmiType = FMIType.values()[getArguments().getInt("param_fmi_type")];
            switch(fmiType){
                case STOCK:
                    trackAction(AnalyticsActionCase.INVESTMENT_ORDER_STOCK);
                    trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.StockOrderActionEvent());
                    break;
                case BOND:
                    trackAction(AnalyticsActionCase.INVESTMENT_ORDER_BOND);
                    trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.BondOrderActionEvent());
                    break;
                case OPTION:
                    trackAction(AnalyticsActionCase.INVESTMENT_ORDER_OPTION);
                    trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OptionOrderActionEvent());
                    break;
                case FUND:
                    trackAction(AnalyticsActionCase.INVESTMENT_ORDER_FUND);
                    trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.FundOrderActionEvent());
                    break;
            }

            // Source id and item id together identify the task. The same pair goes to loadAccounts
            // and, after success, into the signing flow through ContractHandler.
            final SigningKeyValue signingValue = new SigningKeyValue(taskItem.getSourceId(), taskItem.getItemId());
            final SigningKeyValue[] signingValues = new SigningKeyValue[] { signingValue };

            // A non-cancelable loading dialog under a fixed tag blocks input until the request
            // returns, and hideLoading finds it again by that tag.
            final DialogFragment fragment = ContentDialogFragment.newInstance();
            fragment.setCancelable(false);
            fragment.show(getFragmentManager(), "loading_fragment_tag");

            TaskCallback<DeviceRegistration> callback = new TaskCallback<DeviceRegistration>() {
                @Override
                public void onResult(DeviceRegistration registration) {
                    hideLoading();
                    startSigningFlow(registration, signingValue);
                }

                @Override
                public void onError(ServerDataException exception) {
                    hideLoading();
                    ErrorData errorData = new ErrorData(getActivity(), exception);
                    ErrorDialogFragment.newInstance(errorData, OrderSummaryFragment.this).show(getFragmentManager(), "error_fragment_tag");
                }

                private void hideLoading() {
                    // The dialog is looked up by tag rather than taken from the captured
                    // reference. A null result, when the dialog is no longer registered, is
                    // skipped.
                    DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag("loading_fragment_tag");
                    if (fragment != null) {
                        fragment.dismiss();
                    }
                }
            };

            FragmentTaskHandler<DeviceRegistration> taskHandler = new FragmentTaskHandler<>(this, callback);
            orderService.loadAccounts(signingValues, taskHandler);
        }
    }

    private void startSigningFlow(DeviceRegistration registration, SigningKeyValue signingValue) {
        Intent finishIntent = SecurityOrderFlowActivity.getFinishIntent(getActivity());
        // Primary, secondary and fallback all use SecurityOrderFlowActivity's finish intent. The
        // registration's device id becomes the body text, and PIN, authentication and confirmation
        // are all required.
        SigningFlowHeader signingFlowHeader = new SigningFlowHeader.Builder()
                .setPrimaryIntent(finishIntent)
                .setSecondaryIntent(finishIntent)
                .setFallbackIntent(finishIntent)
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setFooterText(getString(R.string.investments_title_orderFormNewOrder))
                .setBodyText(registration.getDeviceId())
                .setErrorText(getString(R.string.payment_dialog_textQuitWarning))
                .setHelpText(getString(R.string.payment_dialog_titleQuitWarning))
                .setPinRequired(true)
                .setAuthenticationRequired(true)
                .setConfirmationRequired(true)
                .setCancelCallback(new AnalyticsActionData(
                        AnalyticsActionCase.INVESTMENTS_SIGNING_SUCCESS,
                        new AnalyticsEvents.Investments.PriipAnalytics.SigningSuccessActionEvent(),
                        null))
                .setTertiaryCallback(new AnalyticsActionData(
                        AnalyticsActionCase.INVESTMENTS_SIGNING_SUCCESS,
                        new AnalyticsEvents.Investments.PriipAnalytics.SigningSuccessActionEvent(),
                        null))
                .setErrorCallback(new AnalyticsActionData(
                        AnalyticsActionCase.INVESTMENTS_CANCEL_ORDERFLOW,
                        new AnalyticsEvents.Investments.PriipAnalytics.CancelOrderFlowActionEvent(),
                        null))
                .setSigningHandler(new LogoutErrorHandler())
                .build();
        // The contract from the arguments travels to the signing basket inside ContractHandler,
        // together with the signing key value.
        Contract contract = getArguments().getParcelable("param_contract");
        ContractHandler contractHandler = new ContractHandler(signingValue, contract);
        Intent intent = SigningBasketFlowActivity.getStartIntent(getActivity(), registration, signingFlowHeader, contractHandler);
        startActivity(intent);
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        // On success the item is looked up by the transaction id from the arguments; on failure
        // the error state is shown with data built from the exception.
        TaskCallback<TaskList> callback = new TaskCallback<TaskList>() {
            @Override
            public void onResult(TaskList taskList) {
                // If the transaction id is not found in the list, the result is null and the empty
                // state appears instead of a summary.
                taskItem = taskList.findItemById(getArguments().getString("param_transaction_id"));
                if (taskItem != null) {
                    showContent();
                    bindOrderSummary();
                } else {
                    showEmpty(R.drawable.tasklist_empty_anim, R.string.core_label_emptyState, true);
                }
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new ErrorData(getActivity(), exception));
            }
        };

        FragmentTaskHandler<TaskList> taskHandler = new FragmentTaskHandler<>(this, callback);
        orderService.loadTasks(taskHandler);
    }

    private void bindOrderSummary() {
        // Buy/sell is rebuilt from its stored ordinal. The admin unit and buy/sell are passed to
        // whichever summary view bindOrderView selects, and the total amount goes to the header's
        // total line.
        final TaskListItemDetails details = taskItem.getDetails();
        String adminUnit = getArguments().getString("param_admin_unit");
        IndicationBuySell buySellIndicationCode = IndicationBuySell.values()[getArguments().getInt("param_buy_sell")];
        bindOrderView(details, adminUnit, buySellIndicationCode);

        disclaimerView.setOnDisclaimerClickedListener(this);
        totalView.setText(AmountSpanFormatter.amountText(details.getAmount()));

        bindFees(details);
    }

    private void bindOrderView(final TaskListItemDetails details, String adminUnit, IndicationBuySell buySell){
        String isincode = getArguments().getString("param_isin_code");
        // Switches on the fund type reported by the server item. Each case shows its own summary
        // view and sets the security name. Options hide the ISIN line, and the other types show
        // the ISIN from the arguments through the ISIN format string.
        switch (details.getFundType()){
            case OPTION:
                optionSummaryView.setVisibility(View.VISIBLE);
                optionSummaryView.showOrder(details, adminUnit, buySell);

                securityNameView.setText(CollectionUtils.formatName(details.getFundLongName()));
                isinView.setVisibility(View.GONE);
                break;
            case STOCK:
                stockSummaryView.setVisibility(View.VISIBLE);
                stockSummaryView.bindOrder(details, adminUnit, buySell);

                securityNameView.setText(CollectionUtils.formatName(details.getFundLongName()));
                isinView.setText(getActivity().getString(R.string.accounts_label_investmentDetailsISIN_format,
                        MoneyFormatter.formatOrDash(getResources(), isincode)));
                break;
            case BOND:
                bondSummaryView.setVisibility(View.VISIBLE);
                bondSummaryView.bind(details, adminUnit, buySell);

                securityNameView.setText(CollectionUtils.formatName(details.getFundLongName()));
                isinView.setText(getActivity().getString(R.string.accounts_label_investmentDetailsISIN_format,
                        MoneyFormatter.formatOrDash(getResources(), isincode)));
                break;
            case FUND:
                // Only createFundArguments stores this value, so it is null when the arguments
                // were built for another type.
                BrokerageCutoffResult.BrokerageCutoffDateTime cutoffDateTime = getArguments().getParcelable("param_cutoff_date");
                fundSummaryView.setVisibility(View.VISIBLE);
                fundSummaryView.bind(details, adminUnit, buySell, cutoffDateTime);

                securityNameView.setText(CollectionUtils.formatName(details.getFundLongName()));
                isinView.setText(getActivity().getString(R.string.accounts_label_investmentDetailsISIN_format,
                        MoneyFormatter.formatOrDash(getResources(), isincode)));
                break;
        }
    }

    private void bindFees(TaskListItemDetails details) {
        // May be null; the adapter branch below handles that case.
        SignItemPayload feeStructure = details.getFeeStructureTaskItem();
        // The fee structure is handed to orderService first. The three queries that follow then
        // decide whether the no-fees label and the fee alert are visible and what text the alert
        // shows.
        orderService.setSession(feeStructure);
        noFeesLabel.setVisibility(orderService.isNewCustomer() ? View.VISIBLE : View.GONE);
        feeAlert.setVisibility((orderService.hasAccount()) ? View.VISIBLE : View.GONE);
        feeAlert.setText(orderService.displayName());

        // Only the first bind builds the adapter. Later binds reuse it even if the fee structure
        // has changed since.
        if (feesAdapter == null) {
            if (feeStructure != null) {
                feesAdapter = new CostAdapter(
                        feeStructure.getPayments(),
                        feeStructure.getPaymentDetails(),
                        feeStructure.getCancelPayments(),
                        feeStructure.getCancelPaymentDetails(),
                        getResources(),
                        this);
            } else {
                // A null fee structure gives an adapter over four empty lists, so the list shows
                // only its header and footer.
                feesAdapter = new CostAdapter(
                        Collections.emptyList(),
                        Collections.emptyList(),
                        Collections.emptyList(),
                        Collections.emptyList(),
                        getResources(),
                        this);
            }
            feesAdapter.notifyDataSetChanged();
        }


        // Header and footer were added in onViewCreated before this call. The adapter is set again
        // on every bind.
        costListView.setAdapter(feesAdapter);
    }

    @Override
    public boolean isActive() {
        // Release the pending order on the server before leaving the screen.
        cancelOrderOnServer();
        return super.isActive();
    }

    private void onMessageHidden() {
        // With a loaded task, the user must confirm in a YES/NO dialog with request code 100,
        // which onButtonClicked handles. Without one there is nothing on the server to release, so
        // the flow closes directly.
        if (taskItem != null) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setMessage(R.string.investments_dialog_textQuitWarning)
                    .setTitle(R.string.investments_dialog_titleQuitWarning)
                    .setCancelable(true).show(this, 100, this);
        } else {
            // No task to cancel. Just close the flow
            cancelOrder();
        }
    }

    private void cancelOrder() {
        // Tracks the cancel, then starts the order flow's finish intent to leave the flow.
        trackAction(AnalyticsActionCase.INVESTMENTS_CANCEL_ORDERFLOW);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.CancelOrderFlowActionEvent());
        Intent intent = SecurityOrderFlowActivity.getFinishIntent(getActivity());
        startActivity(intent);
    }

    private void cancelOrderOnServer() {
        // Nothing is sent when there is no task item. Both the result and any error are ignored,
        // so a failed release does not stop the user from leaving.
        if (taskItem != null) {
            final SigningKeyValue signingValue = new SigningKeyValue(taskItem.getSourceId(), taskItem.getItemId());
            TaskCallback<Void> callback = new TaskCallback<Void>() {
                @Override
                public void onResult(Void result) {
                }

                @Override
                public void onError(ServerDataException exception) {
                }
            };

            FragmentTaskHandler<Void> taskHandler = new FragmentTaskHandler<>(this, callback);
            orderService.linkAccount(signingValue, taskHandler);
        }
    }

    private void showExplanation(View originView, String explanation) {
        // The explanation is anchored at the horizontal centre of the top edge of the origin view.
        // For a view at x=100 that is 49 px wide, integer division gives 100 + 24 = 124.
        int[] location = new int[2];
        originView.getLocationOnScreen(location);
        startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(), null, explanation,
                location[0] + originView.getWidth() / 2, location[1]));
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle extras) {
        // Only YES on the quit dialog (request code 100) acts: the order is first released on the
        // server, then the flow is finished. NO leaves the user on the summary, and dismissal goes
        // to onCancelled, which does nothing.
        if (requestCode == 100 && DialogButton.YES.equals(button)) {
            cancelOrderOnServer();
            cancelOrder();
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Not required.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the item lets onViewCreated rebind without reloading. When nothing is saved, a
        // restore falls back to loadContent.
        if (taskItem != null) {
            outState.putParcelable("outstate_tasklist_item", taskItem);
        }
    }

    @Override
    public void onDisclaimerClicked(LegalDisclaimerView view) {
        // Tracks the tap, then shows the execution-only text anchored on the disclaimer view.
        trackAction(AnalyticsActionCase.INVESTMENTS_EXECUTIONONLY_INFO);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.ExecutionOnlyInfoActionEvent());
        showExplanation(view, getString(R.string.investments_content_executionOnly));
    }

    @Override
    protected void onResumed() {
        //register screen for analytics tool.
        FMIType fmiType = FMIType.values()[getArguments().getInt("param_fmi_type")];
        // The tracked screen depends on the FMI type from the arguments; a type without a case
        // tracks nothing.
        switch(fmiType){
            case STOCK:
                trackState(AnalyticsStateCase.INVESTMENTS_ORDERSUMMARY_STOCK);
                trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderSummaryForStockView());
                break;
            case BOND:
                trackState(AnalyticsStateCase.INVESTMENTS_ORDERSUMMARY_BOND);
                trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderSummaryForBondView());
                break;
            case OPTION:
                trackState(AnalyticsStateCase.INVESTMENTS_ORDERSUMMARY_OPTION);
                trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderSummaryForOptionView());
                break;
            case FUND:
                trackState(AnalyticsStateCase.INVESTMENTS_ORDERSUMMARY_FUND);
                trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderSummaryForFundView());
                break;
        }
    }

    @Override
    public void onViewTagSelected(View anchor, String info) {
        // Callback from the ViewStringCallback interface, which this fragment hands to
        // CostAdapter. It shows the given text anchored on the given view, as the info icon does.
        showExplanation(anchor, info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_order_summary_fragment;
    }
}
