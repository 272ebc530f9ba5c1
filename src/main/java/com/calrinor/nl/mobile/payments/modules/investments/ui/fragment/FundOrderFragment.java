/*
 * Collects a buy or sell order for one investment fund, sends it through a gateway and opens an
 * order summary screen when it goes through. The arguments supply the portfolio, the direction and
 * the fund details. Keyboard, radio and text callbacks write straight into the mutable order. A
 * copy of that order taken when the form first shows lets back navigation detect unsaved edits.
 * Submission runs validateAndSubmit, then loadContent, then the result callback. Server warnings
 * are shown one at a time, and accepting the last one resubmits with the ignore-warnings flag set.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.eldevex.framework.error.exception.ServerDataException;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentsAmountEditText;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OwnedSecurityView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.radiogroup.LayoutRadioGroup;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import util.callbacks.NamedValueListener;
import util.investment3.InvestmentController;
import util.handler.FragmentTaskHandler;
import util.fundorder.FundOrder;
import util.investments.impl.FundOrderGatewayImpl;
import util.investments.api2.FundOrderGateway;
import util.orderflow.OrderFlowDialogController;
import util.orderflow.OrderRequestListener;
import org.koin.java.KoinJavaComponent;
import util.callback7.TaskCallback;
import util.inject.ViewId;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment for creating a new order.
 */
public class FundOrderFragment extends ContentStateFragment
        implements View.OnClickListener, View.OnFocusChangeListener,
        LayoutRadioGroup.OnRadioButtonSelectedListener,
        ButtonDialogFragment.DialogCallback, NamedValueListener, OrderRequestListener {
    /**
     * View fields tagged with ViewId are filled from the layout by the injection the base class
     * relies on, so they can be used only from onViewCreated onward.
     */
    @ViewId(id = R.id.create_order_header_bar)
    private FlowHeaderBarView headerBar;
    @ViewId(id = R.id.investments_radio_group)
    private LayoutRadioGroup radioGroup;
    @ViewId(id = R.id.investments_fund_order_quantity_title)
    private TextView quantityTitle;
    @ViewId(id = R.id.investments_fund_order_quantity_input)
    private InvestmentsAmountEditText quantityInput;
    @ViewId(id = R.id.investments_fund_order_amount_edittext)
    private InvestmentsAmountEditText amountInput;
    @ViewId(id = R.id.investments_fund_order_amount_title)
    private TextView amountTitle;
    @ViewId(id = R.id.investments_create_fund_order_sellall_radiobutton)
    private View sellAllButton;
    @ViewId(id = R.id.create_order_next)
    private View nextButton;
    @ViewId(id = R.id.investments_owned_security_layout)
    private OwnedSecurityView ownedSecurityView;
    @ViewId(id = R.id.create_fund_order_container)
    private LinearLayout container;
    @ViewId(id = R.id.investments_core_software_keyboard)
    private KeyboardView keyboardView;
    /**
     * Built in onViewCreated; it shows the quit dialog and the server-warning dialogs, and its
     * button clicks come back through onButtonClicked.
     */
    private OrderFlowDialogController errorHandler;
    /**
     * The order being edited; every input callback mutates this one instance, and it goes into the
     * saved state.
     */
    private FundOrder order;
    /**
     * Baseline copy used by hasPendingRequest to tell whether the user changed anything since the
     * form opened.
     */
    private FundOrder originalOrder;
    private InstrumentDetails fundAndQuoteDetails;
    /**
     * Gateway for placing orders, parsing input and binding the keyboard; onCreate builds it only
     * when it is still null.
     */
    private FundOrderGateway mapper;
    /**
     * Id of the input that owns the custom keyboard, or 0 when none does. It is not written to the
     * saved state, so it survives only while this fragment instance lives, for example across a
     * view rebuild.
     */
    private int focusedViewId;

    public static FundOrderFragment newInstance(final Bundle arguments) {
        final FundOrderFragment fragment = new FundOrderFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * The direction is stored as its enum ordinal, and onCreate maps it back with
     * IndicationBuySell.values(). Both ends must use the same enum order: with BUY first, BUY is
     * stored as 0 and read back as values()[0].
     */
    public static Bundle createArguments(final Contract portfolio,
                                         final IndicationBuySell orderType,
                                         final InstrumentDetails fundAndQuoteDetails) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_CONTRACT_KEY, portfolio);
        arguments.putInt(EXTRA_BUY_SELL_KEY, orderType.ordinal());
        arguments.putParcelable(EXTRA_FUND_AND_QUOTE_DETAILS, fundAndQuoteDetails);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips construction when a gateway is already set, so an instance prepared beforehand
        // keeps its own gateway.
        if (mapper == null) {
            mapper = new FundOrderGatewayImpl(KoinJavaComponent.get(InvestmentController.class));
        }
        fundAndQuoteDetails = getArguments().getParcelable(EXTRA_FUND_AND_QUOTE_DETAILS);
        // On a fresh start the order is built from the arguments with warnings not ignored; after
        // recreation both the edited order and its baseline come from the saved state.
        if (savedInstanceState == null) {
            order = new FundOrder();
            order.setContractNumber(String.valueOf(((Contract) getArguments().get(EXTRA_CONTRACT_KEY)).contractNumber));
            order.setFundCode(fundAndQuoteDetails.fmiFund.code);
            order.setIndicationBuySell(IndicationBuySell.values()[getArguments().getInt(EXTRA_BUY_SELL_KEY)]);
            order.setIgnoreWarnings(false);

        } else {
            order = savedInstanceState.getParcelable(OUT_STATE_ORDER_KEY);
            originalOrder = savedInstanceState.getParcelable(OUT_STATE_ORIGINAL_ORDER_KEY);
        }
    }

    @Override
    public boolean hasPendingRequest() {
        // True as soon as any field of the order differs from the snapshot, for example after
        // typing a quantity, which makes isActive ask before leaving.
        return !originalOrder.equals(order);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Checking for the tagged quote fragment first avoids replacing a child that survived
        // recreation.
        if (!isRealTimeFragmentAdded()) {
            addRealTimeQuoteFragment();
        }

        errorHandler = new OrderFlowDialogController<>(this, analyticsTracker, this, this, getResources());
        headerBar.setPrimaryActionButtonListener(this);

        nextButton.setOnClickListener(this);
        // Starts in the parts mode. That fires no onButtonSelected yet, because the listener is
        // attached further down.
        radioGroup.setCheckedPosition(RADIO_GROUP_POSITION_PARTS);

        // Only a sell order can sell the whole position, so the sell-all option is hidden for a
        // buy.
        switch (order.getIndicationBuySell()) {
            case BUY:
                sellAllButton.setVisibility(View.GONE);
                headerBar.setTitle(getString(R.string.investments_title_orderFormBuyFund));
                break;

            case SELL:
                sellAllButton.setVisibility(View.VISIBLE);
                headerBar.setTitle(getString(R.string.investments_title_orderFormSellFund));
                break;
            default:
                break;
        }

        updateQuantityLabel();
        onFiltersSet();

        amountInput.setTextChangedListener(this);
        quantityInput.setTextChangedListener(this);
        amountInput.setOnFocusChangeListener(this);
        quantityInput.setOnFocusChangeListener(this);
        // Caps the decimals typed into the quantity to what the gateway allows for this fund.
        quantityInput.setMaxDecimalWithSeparator(mapper.getMaxDecimalPlaces(fundAndQuoteDetails.fmiFund));
        radioGroup.setOnRadioButtonSelectedListener(this);
        radioGroup.setCheckedPosition(RADIO_GROUP_POSITION_PARTS);
        Contract portfolioSummary = getArguments().getParcelable(EXTRA_CONTRACT_KEY);
        final PortfolioSummary accountDetails = mapper.getAccountDetails(portfolioSummary);
        ownedSecurityView.showPosition(accountDetails, fundAndQuoteDetails.fmiFund.code);

        // The snapshot is taken only once. After a restore, the snapshot read in onCreate is kept,
        // so edits made before recreation still count as pending.
        if (originalOrder == null) {
            originalOrder = new FundOrder(order);  // Deep copy of the order as it was when the form opened.
        }
        // Gives the keyboard back to the input that had it before the view was rebuilt.
        if (focusedViewId != 0) {
            focusView(container.findViewById(focusedViewId));
        }
    }

    /**
     * Records the id so the focus can be restored later, binds the keyboard to this view and shows
     * it.
     */
    private void focusView(final View view) {
        focusedViewId = view.getId();
        mapper.bindKeyboardInput(view, keyboardView);
        keyboardView.show();
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Only the two numeric inputs drive the custom keyboard; focus changes on any other view
        // and focus losses are ignored.
        List<Integer> genericInput = Arrays.asList(
                R.id.investments_fund_order_quantity_input,
                R.id.investments_fund_order_amount_edittext);
        final int id = v.getId();
        if (genericInput.contains(id) && hasFocus) {
            // Hides the cursor of the other input, so only the focused field looks active while
            // both stay on screen.
            if (id == R.id.investments_fund_order_amount_edittext) {
                quantityInput.setCursorVisible(false);
            } else {
                amountInput.setCursorVisible(false);
            }
            focusView(v);
        }
    }

    private void updateQuantityLabel() {
        // A unit that maps to OTHER uses the raw unityAdmin text in a nominal-value label; any
        // other unit uses its plural resource.
        final Position.Unit unit = Position.Unit.fromJsonValue(fundAndQuoteDetails.fmiFund.unityAdmin);

        if (unit == Position.Unit.OTHER) {
            quantityTitle.setText(
                    getString(
                            R.string.investments_label_orderFormNominalValue_format, fundAndQuoteDetails.fmiFund.unityAdmin));
        } else {
            // Math.round(2.0f) gives 2, so Android picks the plural form meant for a count of two,
            // giving a plural unit word in the title.
            final String unitString = getResources().getQuantityString(unit.getTextResourceId(), Math.round(2.0f));
            quantityTitle.setText(getString(R.string.investments_label_orderFormQuantity_format, unitString));
        }
    }

    /**
     * Sets the amount title. It shows "%" when the unit maps to OTHER and the fund's currency code
     * otherwise.
     */
    private void onFiltersSet() {
        final Position.Unit unit = Position.Unit.fromJsonValue(fundAndQuoteDetails.fmiFund.unityAdmin);

        if (unit == Position.Unit.OTHER) {
            amountTitle.setText(getString(R.string.investments_label_orderFormAmount_format, "%"));
        } else {
            amountTitle.setText(getString(R.string.investments_label_orderFormAmount_format, fundAndQuoteDetails.fmiFund.currencyCode));
        }
    }

    /**
     * Looks the quote fragment up by its tag and leaves the attached check to the gateway; a
     * missing fragment comes in as null.
     */
    private boolean isRealTimeFragmentAdded() {
        final Fragment realTimeFragment = getFragmentManager().findFragmentByTag(KEY_REAL_TIME_FRAGMENT_TAG);

        return mapper.isAttached(realTimeFragment);
    }

    /**
     * Uses replace under a fixed tag, so calling this again swaps in a fresh quote fragment
     * instead of stacking a second one in the frame.
     */
    private void addRealTimeQuoteFragment() {
        final Bundle arguments = FundRealTimeQuoteFragment.createArguments(fundAndQuoteDetails.fmiFund.code, fundAndQuoteDetails);
        getFragmentManager().beginTransaction()
                .replace(R.id.investments_fund_real_time_quote_frame,
                        FundRealTimeQuoteFragment.newInstance(arguments),
                        KEY_REAL_TIME_FRAGMENT_TAG)
                .commit();
    }

    /**
     * Runs after the user continues past every server warning. The flag makes the next result skip
     * the warning dialog.
     */
    public void confirmIgnoringWarnings() {
        order.setIgnoreWarnings(true);
        validateAndSubmit();
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        // Sends a copy, so edits made while the request is running do not reach the request
        // already sent.
        mapper.placeFundOrder(new FundOrder(order),
                new FragmentTaskHandler<>(this, new TaskCallback<com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult>() {
                    @Override
                    public void onResult(final com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult transactionResult) {
                        showContent();

                        // Warnings stop the flow only when they were not confirmed. A resubmission
                        // with ignoreWarnings set goes to the summary even if the server still
                        // returns errors.
                        if (!transactionResult.getServerErrors().isEmpty() && !order.getIgnoreWarnings()) {
                            errorHandler.showErrorDialog(transactionResult.getServerErrors());
                        } else {
                            // Clears the flag so a later submission from this form shows warnings
                            // again.
                            order.setIgnoreWarnings(false);
                            final Intent orderSummaryIntent = OrderSummaryActivity
                                    .getStartIntent(getActivity(),
                                            transactionResult.transactionId,
                                            fundAndQuoteDetails.fmiFund.isinCode,
                                            fundAndQuoteDetails.fmiFund.unityAdmin,
                                            order.getIndicationBuySell(),
                                            onMessageHidden(),
                                            FMIType.FUND,
                                            (Contract) getArguments().getParcelable(EXTRA_CONTRACT_KEY));

                            startActivityForResult(orderSummaryIntent, ACTIVITY_ORDER_SUMMARY_RESULT_CODE);
                        }
                    }

                    @Override
                    public void onError(final ServerDataException exception) {
                        // A failed request also clears the flag; otherwise the next try would skip
                        // the warnings.
                        order.setIgnoreWarnings(false);
                        showError(new ErrorData(getActivity(), exception));
                    }
                }));
    }

    /**
     * Reads the brokerage cutoff from the quote fragment, or returns null when that fragment
     * cannot be found, and the result goes into the summary intent.
     */
    private BrokerageCutoffResult.BrokerageCutoffDateTime onMessageHidden() {
        FundRealTimeQuoteFragment realTimeFragment = (FundRealTimeQuoteFragment) getFragmentManager().findFragmentByTag(KEY_REAL_TIME_FRAGMENT_TAG);
        if (realTimeFragment != null) {
            return realTimeFragment.getBrokerageCutOffDate();
        }
        return null;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.header_bar_detailed_primary_button:
                errorHandler.onBackPressed();
                break;

            case R.id.create_order_next:
                // Hides the keyboard and forgets the focused input before the checks and dialogs
                // run.
                clearFocus();
                final HashMap<String, Object> data = new HashMap<>();
                // Any direction other than BUY is reported to analytics as "sell".
                if (order.getIndicationBuySell() == IndicationBuySell.BUY) {
                    data.put("buysell", "buy");
                } else {
                    data.put("buysell", "sell");
                }
                trackAction(AnalyticsActionCase.INVESTMENTS_PLACE_FUNDS_ORDER, data);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderFormForFundPlaceOrderEvent(), data);
                validateAndSubmit();

                break;

            default:
                break;
        }
    }

    /**
     * Submits only when the order passes isValid. Otherwise it clears the warning flag so an
     * earlier confirmation cannot carry over, then reports the first problem found.
     */
    private void validateAndSubmit() {
        if (order.isValid()) {
            loadContent();
        } else {
            order.setIgnoreWarnings(false);
            if (!order.hasValidQuantity()) {   // Quantity error takes priority over amount error.
                MessageBoxBuilder messageBox = new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormQuantityMissing)
                        .setTitle(R.string.core_dialog_titleWarning);
                messageBox
                        .show(this, DIALOG_GENERIC_ERROR_REQUEST_CODE, this);
            } else if (!order.hasValidAmount()) {
                MessageBoxBuilder messageBox = new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormAmountMissing)
                        .setTitle(R.string.core_dialog_titleWarning);
                messageBox
                        .show(this, DIALOG_GENERIC_ERROR_REQUEST_CODE, this);

            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the summary screen puts a new quote fragment in place, whatever result
        // code the summary returned.
        if (requestCode == ACTIVITY_ORDER_SUMMARY_RESULT_CODE) {
            addRealTimeQuoteFragment();
        }
    }

    @Override
    public void onButtonSelected(final int position) {
        // Each position sets the two order flags and the amount field. Position 0 (parts) sets
        // parts true and disables the amount. Position 1 sets both flags false and enables the
        // amount. Position 2 sets sell-all true and disables the amount.
        switch (position) {
            case RADIO_GROUP_POSITION_ALL:
                order.setIndicationParts(false);
                order.setIndicationSellAll(true);
                amountInput.setEnabled(false);
                break;

            case RADIO_GROUP_POSITION_POSITION:
                order.setIndicationParts(false);
                order.setIndicationSellAll(false);
                amountInput.setEnabled(true);
                break;

            case RADIO_GROUP_POSITION_PARTS:
                order.setIndicationParts(true);
                order.setIndicationSellAll(false);
                amountInput.setEnabled(false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onValueChanged(final int viewId, final String value) {
        // The view id tells the two inputs apart. The amount is parsed as a whole number or null;
        // the quantity is parsed as a decimal.
        switch (viewId) {
            case R.id.investments_fund_order_amount_edittext:
                order.setAmount(mapper.parseLongOrNull(value));
                break;

            case R.id.investments_fund_order_quantity_input:
                order.setQuantity(mapper.parseDecimal(value));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResumed() {
        // Reports the screen view with the fund code each time the fragment resumes.
        final HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("fundcode", fundAndQuoteDetails.fmiFund.code);
        trackState(AnalyticsStateCase.INVESTMENTS_ORDERFORM_FUND, parameters);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderFormForFundView(), parameters);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_create_fund_order_fragment;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves both the baseline and the edited order so onCreate can restore them and the
        // pending-change check still works after recreation.
        super.onSaveInstanceState(outState);

        outState.putParcelable(OUT_STATE_ORIGINAL_ORDER_KEY, originalOrder);
        outState.putParcelable(OUT_STATE_ORDER_KEY, order);
    }

    @Override
    public void onButtonClicked(final int requestCode, final DialogButton button, final Bundle data) {
        switch (requestCode) {
            // Quitting the order flow happens only on YES; any other button keeps the form open.
            case DIALOG_ORDER_QUIT_REQUEST_CODE: {
                switch (button) {
                    case YES:
                        errorHandler.exitOrderFlow();
                        break;

                    default:
                        break;
                }
                break;
            }
            case DIALOG_ERROR_REQUEST_CODE:
                // The dialog's bundle holds the warnings still left, and the first entry is the
                // one on screen.
                final List<AbnServerError> errors = data.getParcelableArrayList(EXTRA_ERROR_INFO_LIST);

                switch (button) {
                    // Continue drops the warning just accepted and shows the next one. For
                    // example, with two warnings the first continue leaves one, and the second
                    // empties the list and resubmits while ignoring warnings.
                    case WARNING_CONTINUE:
                        errorHandler.trackWarningContinue(errors.get(0).message);
                        errors.remove(0);
                        if (errors.isEmpty()) {
                            confirmIgnoringWarnings();
                        } else {
                            errorHandler.showErrorDialog(errors);
                        }

                        break;

                    default:
                        // Going back only logs the warning on screen and leaves the order
                        // unchanged for editing.
                        errorHandler.trackWarningGoBack(errors.get(0).message);
                        break;
                }
                break;

            // Raised by isActive when edits are pending; YES discards them by finishing the
            // hosting activity.
            case DIALOG_COULD_NOT_PLACE_ORDER: {
                switch (button) {
                    case YES:
                        getActivity().finish();
                        break;

                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean isActive() {
        clearFocus();
        if (hasPendingRequest()) {
            errorHandler.showQuitDialog(DIALOG_COULD_NOT_PLACE_ORDER);

            return true;
        }
        return super.isActive();
    }

    /**
     * Hides the keyboard and resets the focus id to 0, so a view rebuild does not reopen the
     * keyboard.
     */
    private void clearFocus() {
        keyboardView.hide();
        focusedViewId = 0;
    }

    /**
     * A cancelled dialog changes neither the order nor the flow.
     */
    @Override
    public void onCancelled(final int requestCode) {
    }

    /**
     * Radio positions match the order of the options in the radio group; onButtonSelected and
     * onViewCreated depend on these values.
     */
    private static final int RADIO_GROUP_POSITION_PARTS = 0;
    private static final int RADIO_GROUP_POSITION_POSITION = 1;
    private static final int RADIO_GROUP_POSITION_ALL = 2;
    /**
     * Request codes keep the summary activity and each dialog apart in onActivityResult and
     * onButtonClicked, so each must stay unique.
     */
    private static final int ACTIVITY_ORDER_SUMMARY_RESULT_CODE = 108;
    private static final int DIALOG_GENERIC_ERROR_REQUEST_CODE = 103;
    private static final int DIALOG_ORDER_QUIT_REQUEST_CODE = 105;
    private static final int DIALOG_COULD_NOT_PLACE_ORDER = 106;
    private static final int DIALOG_ERROR_REQUEST_CODE = 107;
    /**
     * Argument keys shared by createArguments and the reads in onCreate and onViewCreated.
     */
    private static final String EXTRA_CONTRACT_KEY = "extra_contract";
    private static final String EXTRA_BUY_SELL_KEY = "extra_buy_sell";
    private static final String EXTRA_FUND_AND_QUOTE_DETAILS = "extra_fundandquote_details";
    /**
     * Key under which the warning dialog hands back the list of warnings still to show.
     */
    private static final String EXTRA_ERROR_INFO_LIST = "error_info_list";
    /**
     * Saved-state keys. Writer and reader use the same constants, so only their uniqueness
     * matters.
     */
    private static final String OUT_STATE_ORIGINAL_ORDER_KEY = "outstate_ original_order";
    private static final String OUT_STATE_ORDER_KEY = "outstate_order";
    private static final String KEY_REAL_TIME_FRAGMENT_TAG = "real_time_fragment_tag";
}
