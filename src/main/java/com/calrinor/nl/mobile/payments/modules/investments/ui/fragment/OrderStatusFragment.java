/*
 * Shows the details of one order status inside an animated popup and lets the user cancel the
 * order. setupViews fills the labels from the OrderStatus argument, and the cancel link appears
 * only when the order allows cancelling for the given contract. A cancel runs through a chain of
 * steps. It starts with a yes/no confirmation, then loadContent sends cancelOrderRequest through
 * InvestmentController.signCancelOrder. Server warnings come back as dialogs shown one at a time,
 * and once every warning has been continued, the request is resent with ignoreWarnings set. On
 * success the signing flow activity starts, and a RESULT_OK from it finishes the host activity.
 * cancelOrderRequest is kept across recreation through the instance state.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.SigningBasketOutcome;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StatusOrder;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2.OrderStatus;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.ContractHandler;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OrderStatusView;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.PriipAnalytics.SigningSuccessActionEvent;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.enrollment.AnalyticsActionData;
import util.callback7.TaskCallback;
import util.extensions.NumberFormatter;
import util.inject.ViewId;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.logout.LogoutErrorHandler;
import util.format3.MoneyFormatter;
import util.fundorder.CancelOrder;
import util.device6.DeviceRegistration;
import util.signing2.SigningFlowHeader;
import util.handler.FragmentTaskHandler;

public class OrderStatusFragment extends AbstractAnimatedDismissFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback {

    /**
     * These identifiers tell apart the confirmation dialog, the warning dialogs and the signing
     * activity result in the shared callbacks.
     */
    private static final int CANCEL_WARNING_TRANSACTION_ID = 106;
    private static final int SIGNFLOW_WARNING_TRANSACTION_ID = 107;
    private static final int SIGNFLOW_TRANSACTION_ID = 108;

	@ViewId(value= R.id.investments_order_status_view)
	private OrderStatusView orderStatusView;

    @ViewId(value = R.id.investments_orderstatus_rejectionreason)
    private TextView rejectionReasonText;
    @ViewId(value= R.id.investments_orderstatus_details_status)
	private TextView statusText;

	@ViewId(value= R.id.investments_orderstatus_details_exchange)
    private TextView exchangeText;

	@ViewId(value= R.id.investments_orderstatus_details_type)
    private TextView typeText;

	@ViewId(value= R.id.investments_orderstatus_details_timeinforce_container)
	private View timeInForceContainer;

	@ViewId(value= R.id.investments_orderstatus_details_timeinforce_label)
    private TextView timeInForceLabel;

    @ViewId(value= R.id.investments_orderstatus_details_orderdate_title)
    private TextView orderDateTitle;

    @ViewId(value= R.id.investments_orderstatus_details_orderdate)
    private TextView orderDateText;

    @ViewId(value = R.id.investments_orderstatus_details_price_container)
    private View priceContainer;

    @ViewId(value = R.id.investments_orderstatus_details_price)
    private TextView priceText;

    @ViewId(value = R.id.investments_orderstatus_details_cost_container)
	private View costContainer;

    @ViewId(value = R.id.investments_orderstatus_details_cost)
    private TextView costText;

    @ViewId(value = R.id.investments_orderstatus_details_channelid)
    private TextView channelIdText;

    @ViewId(value = R.id.investments_orderstatus_details_cancelorder)
    private TextView cancelOrderText;

    @ViewId(value = R.id.investments_orderstatus_cancel_container)
    private ViewGroup cancelContainer;

    private CancelOrder cancelOrderRequest;

    private Contract contract;
    private OrderStatus orderStatus;


	/***
	 * Factory method which returns a new OrderStatusFragment with the given arguments
	 */
	public static OrderStatusFragment newInstance(Bundle arguments) {
		OrderStatusFragment fragment = new OrderStatusFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	public static Bundle createArguments(OrderStatus order, Contract contract, int offsetY){
		Bundle arguments = new Bundle();
		arguments.putParcelable("extra_order_status", order);
		arguments.putParcelable("extra_contract_number", contract);
		arguments.putInt("extra_param_offset_y", offsetY);
		return arguments;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Dialogs are enabled before any dialog can be shown from this fragment.
        enableDialogs();

		orderStatus = getArguments().getParcelable("extra_order_status");
        contract = getArguments().getParcelable("extra_contract_number");

        // A restored request keeps its ignoreWarnings flag and order reference after recreation. A
        // new request starts with warnings not ignored.
        if (savedInstanceState != null) {
            cancelOrderRequest = savedInstanceState.getParcelable("outstate_cancel_order_request");
        } else {
            // The contract number is sent as a decimal string, so 123 becomes "123".
            cancelOrderRequest = new CancelOrder(Long.toString(contract.contractNumber), orderStatus.orderNumber, false);
        }
	}



	@Override
	protected View getDismissView() {
		// requireView throws IllegalStateException when no view exists, so the four popup view
		// getters are only usable after the view has been created.
		return requireView().findViewById(R.id.details_root);
	}

	@Override
	protected View getPopupView() {
		return requireView().findViewById(R.id.details_container);
	}

	@Override
	protected View getTargetView() {
		return requireView().findViewById(R.id.details_header);
	}

	@Override
	protected View getArrowView() {
		return requireView().findViewById(R.id.details_body);
	}

	/**
	 * Fills every label from the order. Each bind helper either sets its own view's visibility or
	 * leaves it as the layout gives it.
	 */
	@Override
	protected void setupViews() {

        orderStatusView.bind(orderStatus);

        this.statusText.setText(this.orderStatus.statusPartialOrder.getResource());

        this.exchangeText.setText(orderStatus.getStockExchangeName());

        bindRejectionReason(this.orderStatus);

        bindFundType(this.orderStatus);

        bindTimeInForce(this.orderStatus);

        bindOrderDate(this.orderStatus);

        bindChannel(this.orderStatus);

        bindExecutionRate(this.orderStatus);

        bindGrossAmount(this.orderStatus);

        bindChannel(this.orderStatus);

        updateCancelVisibility();
	}


    private void updateCancelVisibility() {
        // The click listener is attached only when cancelling is allowed. A hidden link therefore
        // has no handler.
        if(!this.orderStatus.isCancellingAllowedForContract(contract)) {
            cancelContainer.setVisibility(View.GONE);
        } else {
            cancelContainer.setVisibility(View.VISIBLE);
            cancelOrderText.setOnClickListener(this);
        }
    }


    //HelperMethods
    private void bindRejectionReason(OrderStatus order) {
        // For any status other than REJECTED the view is left untouched, so its layout visibility
        // applies.
        if (order.statusPartialOrder == StatusOrder.REJECTED) {

            rejectionReasonText.setVisibility(View.VISIBLE);

            if (order.reasonCodeRejection != null) {
                // Looks up a string resource by a name built at runtime. A code of 12 looks for
                // investments_rejectionReason_12, and getIdentifier returns 0 when no such string
                // exists.
                int resourceId = getResources().getIdentifier("investments_rejectionReason_" + order.reasonCodeRejection,
                        "string", getActivity().getPackageName());

                if (resourceId != 0) {
                    rejectionReasonText.setText(resourceId);
                } else {
                    // When no text matches the code, the raw code is placed in the fallback
                    // format.
                    rejectionReasonText.setText(getString(R.string.investments_rejectionReason_fallback_format, order.reasonCodeRejection));
                }
            } else {

                // With no code at all, the fallback format shows a dash.
                rejectionReasonText.setText(getString(R.string.investments_rejectionReason_fallback_format, getString(R.string.core_dash)));
            }
        }
    }

    private void bindFundType(OrderStatus order) {
        // A fund type not listed in these cases leaves the type label as the layout gives it.
        switch (order.fundType) {
            case STOCK:
                this.typeText.setText(R.string.investments_label_fmiTypeStock);
                break;
            case FUND:
                this.typeText.setText(R.string.investments_label_fmiTypeFund);
                break;
			case OPTION:
                this.typeText.setText(R.string.investments_label_fmiTypeOption);
                break;
			case BOND:
                this.typeText.setText(R.string.investments_label_fmiTypeBond);
                break;
			case OTHER:
                this.typeText.setText(R.string.investments_label_fmiTypeOther);
                break;
			case FUTURE:
                this.typeText.setText(R.string.investments_label_fmiTypeFuture);
                break;
        }
    }

    /**
     * Time in force is hidden for funds, for issue-by-tender orders, and for annulments that are
     * sent or rejected. All other orders show it.
     */
    private void bindTimeInForce(OrderStatus order) {
        if (order.fundType == FMIType.FUND) {
            this.timeInForceContainer.setVisibility(View.GONE);
        } else if (order.indicationBuySell == IndicationBuySell.ISSUE_BY_TENDER) {
            this.timeInForceContainer.setVisibility(View.GONE);
        } else if (order.indicationBuySell.equals(IndicationBuySell.ANNULMENT) &&
                (order.statusPartialOrder == StatusOrder.SEND || order.statusPartialOrder == StatusOrder.REJECTED)) {
            this.timeInForceContainer.setVisibility(View.GONE);
        } else {
            this.timeInForceContainer.setVisibility(View.VISIBLE);
            // A day order takes precedence over a term date. With neither set, the label keeps its
            // layout text while its container is shown.
            if (order.indicationDayOrder) {
                this.timeInForceLabel.setText(getString(R.string.investments_label_orderFormDayOrder));
            } else if (order.term != null) {
                this.timeInForceLabel.setText(DateUtils2.formatDayMonth(order.term));
            }
        }
    }

    private void bindOrderDate(OrderStatus order) {
        // Only the heading changes with the status. Statuses not listed get the generic heading.
        switch (order.statusPartialOrder) {

            case ANNULMENT_REQUEST:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateCancellationRequestOn));
                break;
            case ANNULMENT_CONFIRMATION:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateCancelledOn));
                break;
            case EXECUTION:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateExecutedOn));
                break;
            case WITHDRAWAL:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateWithdrawnOn));
                break;
            case EXPIRED:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateExpiredOn));
                break;
            case REJECTED:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateRejectedOn));
                break;
            case SEND:
            case CURRENT:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateActiveSince));
                break;
            default:
                this.orderDateTitle.setText(getString(R.string.investments_label_statusDateGeneric));
                break;
        }
        // The status date is formatted for every status.
        this.orderDateText.setText(DateUtils2.formatDayMonthTime(order.dateTimeStatus));
    }

    private void bindExecutionRate(OrderStatus order) {
        // The price row is shown only for executed orders.
        if (order.statusPartialOrder.equals(StatusOrder.EXECUTION)) {
            this.priceContainer.setVisibility(View.VISIBLE);

            // A percentage rate is shown with two decimals and a "%" suffix. Other rates are
            // formatted as money in the execution-rate currency.
            if (order.indicationExecutionRatePercentage) {
                this.priceText.setText(NumberFormatter.formatTwoDecimals(order.executionRate) + "%");
            } else {
                this.priceText.setText(MoneyFormatter.formatCurrencyAmount(order.executionRate, order.currencyCodeExecutionRate));
            }
        } else {
            this.priceContainer.setVisibility(View.GONE);
        }
    }

    private void bindGrossAmount(OrderStatus order) {
        // The gross amount row is shown, like the price row, only for executed orders, in its own
        // currency.
        if (order.statusPartialOrder.equals(StatusOrder.EXECUTION)) {
            this.costContainer.setVisibility(View.VISIBLE);
            this.costText.setText(MoneyFormatter.formatCurrencyAmount(order.grossExecutionAmount, order.currencyCodeGrossExecutionAmount));
        } else {
            this.costContainer.setVisibility(View.GONE);
        }
    }

	private void bindChannel(OrderStatus order) {

		// Only the three listed channels set the text. A null or any other channel leaves the text
		// as it was.
		if(order.channelIndication != null) {
			switch (order.channelIndication) {

			case CALL_CENTRE:
			case ELECTRONIC_BANKING:
			case OFFICES:
				this.channelIdText.setText(order.channelIndication.resource());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean isActive() {
		// Dismisses the popup and returns true in every case.
		dismiss();
		return true;
	}


    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first. The cancel link is then checked by id.
        super.onClick(view);
            if (view.getId() == R.id.investments_orderstatus_details_cancelorder) {
                trackAction(AnalyticsActionCase.INVESTMENTS_CANCEL_ORDER);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderStatusCancelOrderEvent());
                onMessageHidden();
        }
    }

    /**
     * Shows the yes/no confirmation for cancelling. The answer arrives in onButtonClicked under
     * CANCEL_WARNING_TRANSACTION_ID.
     */
    private void onMessageHidden() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setCancelable(true)
                .setMessage(getActivity().getString(R.string.investments_dialog_textCancelWarning))
                .show(this, CANCEL_WARNING_TRANSACTION_ID, this);
    }

    /**
     * Shows only the first warning of the list. The whole list travels in the dialog arguments so
     * the rest can be shown after continue. An empty list shows nothing.
     */
    private void showErrorDialog(ArrayList<ErrorData> errorDataList) {
        if (!errorDataList.isEmpty()) {

            ErrorData errorDataItem = errorDataList.get(0);

            MessageBoxBuilder messageBoxBuilder = new MessageBoxBuilder()
                    .setMessage(errorDataItem.message)
                    .setButtons(DialogButtonType.WARNING_CONTINUE_GOBACK)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.core_dialog_titleWarning);

            Bundle info = new Bundle();
            info.putParcelableArrayList("error_info_list", errorDataList);
            messageBoxBuilder.setArguments(info);

            messageBoxBuilder.show(this, SIGNFLOW_WARNING_TRANSACTION_ID, this);
        }
    }

    @Override
    public void onButtonClicked(int transactionId, DialogButton button, Bundle data) {
        if (transactionId == CANCEL_WARNING_TRANSACTION_ID) {
            // Only YES sends the cancel request. Any other button is tracked as a cancelled
            // cancel.
            if (button == DialogButton.YES) {
                trackAction(AnalyticsActionCase.INVESTMENTS_ORDERSTATUS_CANCEL_ORDER_CONFIRM);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderStatusCancelOrderConfirmEvent());
                loadContent();
            } else {
                trackAction(AnalyticsActionCase.INVESTMENTS_ORDERSTATUS_CANCEL_ORDER_CANCEL);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderStatusCancelOrderCancelEvent());
            }
        } else if (transactionId == SIGNFLOW_WARNING_TRANSACTION_ID && button == DialogButton.WARNING_CONTINUE) {
            ArrayList<ErrorData> infoList = data.getParcelableArrayList("error_info_list");
            // The warning just shown is removed before checking the list. With three warnings,
            // three dialogs appear in turn, and the third continue resends the request with
            // warnings ignored.
            infoList.remove(0);
            if (infoList.isEmpty()) {
                cancelOrderRequest.setIgnoreWarnings(true);
                loadContent();
            } else {
                showErrorDialog(infoList);
            }
        }
    }

    /**
     * Dismissing a dialog without a button does nothing, so a cancelled warning chain stops there.
     */
    @Override
    public void onCancelled(int transactionId) {
    }


    @Override
    protected void loadContent() {
        super.loadContent();
        // Sends the current cancelOrderRequest. The FragmentTaskHandler routes the result to the
        // callback below.
        KoinJavaComponent.get(InvestmentController.class)
                .signCancelOrder(cancelOrderRequest, new FragmentTaskHandler(this, new TaskCallback<SigningBasketOutcome>() {
                    @Override
                    public void onResult(SigningBasketOutcome result) {
                        // The flag is reset as soon as any response arrives, so ignoring warnings
                        // applies to a single request only.
                        cancelOrderRequest.setIgnoreWarnings(false);
                        hideLoading();
                        List<AbnServerError> serverErrors = result.getServerErrorList();
                        // Server errors are wrapped as ErrorData and shown through the warning
                        // chain. The signing flow starts only when there are none.
                        if ((serverErrors != null) && !serverErrors.isEmpty()) {
                            ArrayList<ErrorData> errorDataList = new ArrayList<ErrorData>();
                                for (AbnServerError serverError : serverErrors) {
                                    errorDataList.add(new ErrorData(getActivity(),
                                            new ServerDataException(serverError)));
                                }
                            showErrorDialog(errorDataList);
                        } else {
                            final SigningItems signingItems =
                                    result.getSigningBasketItemsInstructions();
                            // Only the first signing item is passed to the signing flow.
                            startSigningFlow(signingItems.getCallback(),
                                    signingItems.getItems()[0]);
                        }
                    }

                    @Override
                    public void onError(final ServerDataException exception) {
                        // The flag is reset on failure as well, before the error is shown.
                        cancelOrderRequest.setIgnoreWarnings(false);
                        showError(new ErrorData(getActivity(), exception));
                    }
                }));
    }

    /**
     * Builds the signing flow header and starts SigningBasketFlowActivity for a result. The finish
     * intent is primary, and the cancel intent serves as both secondary and fallback. The flow
     * asks for authentication but not a PIN or a confirmation. The analytics callbacks record
     * signing success for the cancel and tertiary paths and a cancelled cancel for the error path.
     */
    private void startSigningFlow(DeviceRegistration deviceRegistration, SigningKeyValue keyValue) {
        Intent finishIntent = SigningBasketFlowActivity.getFinishIntent(getActivity());
        Intent cancelSigningIntent = SigningBasketFlowActivity.getCancelSigningIntent(getActivity());
        SigningFlowHeader header = new SigningFlowHeader.Builder()
                .setPrimaryIntent(finishIntent)
                .setSecondaryIntent(cancelSigningIntent)
                .setFallbackIntent(cancelSigningIntent)
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setTitle(getString(R.string.investments_dialog_orderCancelled))
                .setFooterText(getString(R.string.investments_title_orderFormNewOrder))
                .setBodyText(deviceRegistration.getDeviceId())
                .setErrorText(getString(R.string.payment_dialog_titleQuitWarning))
                .setPinRequired(false)
                .setConfirmationRequired(false)
                .setAuthenticationRequired(true)
                .setCancelCallback(new AnalyticsActionData(AnalyticsActionCase.INVESTMENTS_SIGNING_SUCCESS,
                        new SigningSuccessActionEvent(), null))
                .setTertiaryCallback(new AnalyticsActionData(AnalyticsActionCase.INVESTMENTS_SIGNING_SUCCESS,
                                new SigningSuccessActionEvent(), null))
                .setErrorCallback(new AnalyticsActionData(AnalyticsActionCase.INVESTMENTS_ORDERSTATUS_CANCEL_ORDER_CANCEL,
                        new AnalyticsEvents.Investments.PriipAnalytics.OrderStatusCancelOrderEvent(), null))
                .setSigningHandler(new LogoutErrorHandler()).build();
        // The signing key value and the contract travel together to the signing activity.
        ContractHandler bundle = new ContractHandler(keyValue, contract);
        Intent intent = SigningBasketFlowActivity.getStartIntent(getActivity(),
                deviceRegistration, header, bundle);
        startActivityForResult(intent, SIGNFLOW_TRANSACTION_ID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the signing flow finishes the host activity. Any other result
        // leaves the details popup open.
        if (requestCode == SIGNFLOW_TRANSACTION_ID && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
            // Passing 0 for both animations finishes the activity without a transition animation.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The request is saved so onCreate can restore it after recreation.
        if (cancelOrderRequest != null) {
            outState.putParcelable("outstate_cancel_order_request", cancelOrderRequest);
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.investments_orderstatus_details_fragment;
	}


}
