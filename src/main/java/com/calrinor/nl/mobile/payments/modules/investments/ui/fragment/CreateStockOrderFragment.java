/*
 * Builds and submits a stock buy or sell order from a form. The arguments carry the contract, the
 * buy/sell side and the instrument details. onCreate turns them into a FundOrder2 or restores a
 * saved one, and onViewCreated shapes the form from the instrument's at-best, price limit and time
 * limit flags before taking a snapshot as originalOrder. Keyboard, radio group and calendar
 * callbacks write straight into order, and the next button validates it before loadContent sends
 * it through the StockOrderGateway. Server warnings are shown one dialog at a time before a
 * resubmit with warnings ignored, and a successful submission opens the order summary.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.DateRange;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentsAmountEditText;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OwnedSecurityView;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.radiogroup.LayoutRadioGroup;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.callbacks.NamedValueListener;
import util.format3.MoneyFormatter;
import util.fundorder.FundOrder2;
import util.investment3.InvestmentController;
import util.investments.api2.StockOrderGateway;
import util.investments.impl.StockOrderGatewayImpl;
import util.orderflow.OrderFlowDialogController;
import util.orderflow.OrderRequestListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for clicks, focus, radio selection, dialog buttons, keyboard value
 * changes and order requests, so each callback below routes on a view id, a position or a dialog
 * id.
 */
public class CreateStockOrderFragment extends ContentStateFragment implements View.OnClickListener,
        View.OnFocusChangeListener, LayoutRadioGroup.OnRadioButtonSelectedListener,
        ButtonDialogFragment.DialogCallback, NamedValueListener, OrderRequestListener {

    @ViewId(id = R.id.create_order_header_bar)
    private FlowHeaderBarView headerBar;
    @ViewId(id = R.id.investments_amount_input_field)
    private InvestmentsAmountEditText amountInput;
    @ViewId(id = R.id.investments_core_software_keyboard)
    private KeyboardView keyboard;
    @ViewId(id = R.id.investments_radio_group_container)
    private ViewGroup radioGroupContainer;
    @ViewId(id = R.id.investments_radio_group)
    private LayoutRadioGroup radioGroup;
    @ViewId(id = R.id.investments_order_date_input_text)
    private TextView orderDateText;
    @ViewId(id = R.id.create_order_next)
    private View nextButton;
    @ViewId(id = R.id.investments_order_date_input)
    private View orderDateInput;
    @ViewId(id = R.id.investments_create_stock_order_amount_title)
    private TextView amountTitle;
    @ViewId(id = R.id.investments_owned_security_layout)
    private OwnedSecurityView ownedSecurityView;
    @ViewId(id = R.id.investments_order_form_bestens)
    private View atBestView;
    @ViewId(id = R.id.investments_order_form_field_container)
    private ViewGroup fieldContainer;
    @ViewId(id = R.id.investments_order_form_dayorder)
    private View dayOrderView;
    @ViewId(id = R.id.create_stock_order_container)
    private LinearLayout stockOrderContainer;

    /**
     * Taken from whichever container stays in use in onViewCreated, either the radio group or the
     * plain field container.
     */
    private InvestmentsAmountEditText priceLimitInput;
    private TextView limitLabel;
    /**
     * Id of the input currently bound to the software keyboard, or 0 when there is none.
     * onViewCreated uses it to reopen the keyboard on a recreated view, and hideKeyboard clears
     * it.
     */
    private int activeViewId;

    /**
     * The order being edited. Every input callback writes into it, and it is saved in the instance
     * state.
     */
    private FundOrder2 order;
    /**
     * Snapshot of order taken at the end of the first onViewCreated, after the instrument defaults
     * are applied. hasPendingRequest compares against it to detect user edits.
     */
    private FundOrder2 originalOrder;
    private InstrumentDetails fundAndQuote;
    /**
     * The StockOrderGateway used for labels, parsing, keyboard binding, account lookup and placing
     * the order. It is created lazily in onViewCreated.
     */
    private StockOrderGateway orderFormatter;
    private OrderFlowDialogController orderController;

    public static CreateStockOrderFragment newInstance(Bundle args) {
        CreateStockOrderFragment fragment = new CreateStockOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create a new argument bundle for this fragment.
     */
    public static Bundle createArguments(Contract contract, IndicationBuySell indication,
            InstrumentDetails fundAndQuote) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_contract", contract);
        arguments.putInt("extra_buy_sell", indication.ordinal());
        arguments.putParcelable("extra_fundandquote_details", fundAndQuote);
        return arguments;
    }

    /**
     * A restored state takes precedence over the arguments. Only a fresh order is seeded from the
     * contract number, fund code and side, with warnings not ignored and a price limit expected by
     * default. fundAndQuote is always re-read from the arguments because it is not part of the
     * saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fundAndQuote = getArguments().getParcelable("extra_fundandquote_details");
        if (savedInstanceState != null) {
            order = savedInstanceState.getParcelable("outstate_order");
            originalOrder = savedInstanceState.getParcelable("outstate_ original_order");
        } else {
            order = new FundOrder2();
            order.setContractNumber(String.valueOf(((Contract) getArguments()
                    .get("extra_contract")).contractNumber));
            order.setFundCode(fundAndQuote.fmiStock.code);
            int buyOrSell = getArguments().getInt("extra_buy_sell");
            order.setIndicationBuySell(IndicationBuySell.values()[buyOrSell]);
            order.setIgnoreWarnings(false);
            order.setIndicationLimit(true);
        }
    }

    @Override
    public boolean hasPendingRequest() {
        // True once any field differs from the snapshot. isActive uses this to decide whether to
        // ask the user before leaving.
        return !originalOrder.equals(order);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The gateway must exist before isRealTimeQuoteAdded runs, because that method asks the
        // gateway whether the quote fragment is attached.
        if (orderFormatter == null) {
            orderFormatter = new StockOrderGatewayImpl(KoinJavaComponent.get(InvestmentController.class), getResources());
        }
        // Adds the quote fragment only when one is not already attached, so a recreated view does
        // not replace a live one.
        if (!isRealTimeQuoteAdded()) {
            onFiltersSet();
        }

        orderController = new OrderFlowDialogController<>(this, analyticsTracker,
                this, this, getResources());
        headerBar.setPrimaryActionButtonListener(this);
        nextButton.setOnClickListener(this);

        // When both at-best and a price limit are allowed, the user picks between them in the
        // radio group. Otherwise the plain field container shows whichever of the two the
        // instrument permits. The unused container is emptied so that only one view carrying the
        // price limit id remains for later lookups by id.
        if (fundAndQuote.fmiStock.atBestAllowed && fundAndQuote.fmiStock.priceLimitAllowed) {
            // Setting the fieldcontainer from the order slip to gone and removing the UI elements
            fieldContainer.setVisibility(View.GONE);
            fieldContainer.removeAllViews();
            radioGroupContainer.setVisibility(View.VISIBLE);
            limitLabel = (TextView) radioGroupContainer.findViewById(R.id.investments_create_stock_limit_label_radiogroup);
            priceLimitInput = (InvestmentsAmountEditText) radioGroupContainer.findViewById(R.id.investments_price_limit_input_field);
            radioGroup.setOnRadioButtonSelectedListener(this);
            // Position 0 is the limit option, which matches the setIndicationLimit(true) default
            // from onCreate.
            radioGroup.setCheckedPosition(0);
        } else {
            radioGroupContainer.setVisibility(View.GONE);
            radioGroupContainer.removeAllViews();
            fieldContainer.setVisibility(View.VISIBLE);
            priceLimitInput = (InvestmentsAmountEditText) fieldContainer.findViewById(R.id.investments_price_limit_input_field);
            limitLabel = (TextView) fieldContainer.findViewById(R.id.investments_create_stock_limit_label);
            // Without a valid configuration, the form falls back to a mandatory price limit and
            // hides at-best.
            if (fundAndQuote.fmiStock.hasValidPriceLimitConfiguration()) {
                priceLimitInput.setVisibility(fundAndQuote.fmiStock.priceLimitAllowed ? View.VISIBLE : View.GONE);
                atBestView.setVisibility(fundAndQuote.fmiStock.atBestAllowed ? View.VISIBLE : View.GONE);
                order.setIndicationLimit(fundAndQuote.fmiStock.priceLimitAllowed);
            }  else {
                priceLimitInput.setVisibility(View.VISIBLE);
                atBestView.setVisibility(View.GONE);
                order.setIndicationLimit(true);
            }
        }

        // Time-limited instruments get a date picker and leave day order unset until a date is
        // chosen. All other instruments, including those with an invalid configuration, are fixed
        // to day orders.
        if (fundAndQuote.fmiStock.hasValidDurationConfiguration()) {
            dayOrderView.setVisibility(fundAndQuote.fmiStock.timeLimitAllowed ? View.GONE : View.VISIBLE);
            orderDateInput.setVisibility(fundAndQuote.fmiStock.timeLimitAllowed ? View.VISIBLE : View.GONE);
            if (fundAndQuote.fmiStock.timeLimitAllowed) {
                orderDateInput.setOnClickListener(this);
            } else {
                order.setIndicationDayOrder(true);
            }
        } else {
            dayOrderView.setVisibility(View.VISIBLE);
            orderDateInput.setVisibility(View.GONE);
            order.setIndicationDayOrder(true);
        }

        switch (order.getIndicationBuySell()) {
            case BUY:
                headerBar.setTitle(getString(R.string.investments_title_orderFormBuyStock));
                break;
            case SELL:
                headerBar.setTitle(getString(R.string.investments_title_orderFormSellStock));
                break;
        }

        // set prices/units
        final Position.Unit unit = Position.Unit.fromJsonValue(fundAndQuote.fmiStock.unityAdmin);
        // The admin unit drives two labels: the price label beside the limit input and the
        // quantity title above the amount input.
        String priceUnitLabel = orderFormatter.formatUnitValue(unit, fundAndQuote.fmiStock.currencyCode);
        limitLabel.setText(priceUnitLabel);

        String quantityUnitLabel = orderFormatter.getUnitLabel(unit, fundAndQuote.fmiStock.unityAdmin);
        amountTitle.setText(quantityUnitLabel);

        // keyboard input output
        amountInput.setTextChangedListener(this);
        priceLimitInput.setTextChangedListener(this);

        // set keyboard to open on focus change
        amountInput.setOnFocusChangeListener(this);
        priceLimitInput.setOnFocusChangeListener(this);
        // Caps the number of decimals the amount field accepts at what the gateway allows for this
        // stock.
        amountInput.setMaxDecimalWithSeparator(orderFormatter.getMaxDecimalPlaces(fundAndQuote.fmiStock));

        final Contract contract = getArguments().getParcelable("extra_contract");
        // Shows what the contract already holds of this stock next to the form.
        final PortfolioSummary account = orderFormatter.getAccountDetails(contract);
        ownedSecurityView.showPosition(account, fundAndQuote.fmiStock.code);

        // Taken last so the defaults set above from the instrument flags count as unchanged. On
        // restore, the saved snapshot is kept instead.
        if(originalOrder == null) {
            originalOrder = new FundOrder2(order);
        }

        // Reopens the keyboard on the input that was active when the view was torn down, as long
        // as this instance still holds activeViewId.
        if (activeViewId != 0) {
            setActiveInput(stockOrderContainer.findViewById(activeViewId));
        }
    }

    /**
     * Records the input id first so a later recreation can restore it, then routes keyboard keys
     * into that view and shows the keyboard.
     */
    private void setActiveInput(View view) {
        activeViewId = view.getId();
        orderFormatter.bindKeyboardInput(view, keyboard);
        keyboard.show();
    }

    @Override
    public void onFocusChange(View view, boolean focusGained) {
        final List<Integer> ids = Arrays.asList(
                R.id.investments_amount_input_field,
                R.id.investments_price_limit_input_field);
        int viewId = view.getId();
        // Only gaining focus is handled. The other field's cursor is hidden so that only the field
        // fed by the shared keyboard shows one.
        if (ids.contains(viewId) && focusGained) {
            if (viewId == R.id.investments_amount_input_field) {
                priceLimitInput.setCursorVisible(false);
            } else {
                amountInput.setCursorVisible(false);
            }
            setActiveInput(view);
        }
    }

    private boolean isRealTimeQuoteAdded() {
        // Uses the same tag that onFiltersSet assigns when it adds the quote fragment.
        androidx.fragment.app.Fragment realTimeQuoteFragment = getFragmentManager().findFragmentByTag("real_time_fragment_tag");
        return orderFormatter.isAttached(realTimeQuoteFragment);
    }

    /**
     * Replaces whatever sits in the quote frame with a new RealTimeQuoteFragment under the tag
     * that isRealTimeQuoteAdded looks for. It is also called after returning from the order
     * summary to refresh the quote.
     */
    private void onFiltersSet() {
        Bundle args = RealTimeQuoteFragment.createArguments(fundAndQuote.fmiStock.code, fundAndQuote);
        getFragmentManager().beginTransaction()
                .replace(R.id.investments_real_time_quote_frame,
                        RealTimeQuoteFragment.newInstance(args),
                        "real_time_fragment_tag")
                .commit();
    }

    /**
     * Submits the order again with warnings ignored.
     */
    public void submitIgnoringWarnings() {
        // The order still passes through validation, so an order that has been edited into an
        // invalid state is not sent.
        order.setIgnoreWarnings(true);
        validateAndSubmit();
    }

    @Override
    protected void loadContent() {
        // Runs one order submission; validateAndSubmit calls it only for a valid order.
        super.loadContent();
        FragmentTaskHandler<TransactionResult> orderCallback
                = new FragmentTaskHandler<>(this, new TaskCallback<TransactionResult>() {

            @Override
            public void onResult(TransactionResult result) {
                hideLoading();

                // A result without server errors, or one that follows a resubmit with warnings
                // ignored, goes on to the summary screen with the transaction id, and request code
                // 108 brings control back to onActivityResult. Otherwise the errors start the
                // dialog chain handled under dialog id 107.
                if (result.getServerErrors().isEmpty() || order.getIgnoreWarnings()) {
                    // Reset so that the next submission shows warnings again.
                    order.setIgnoreWarnings(false);
                    final Intent intent = OrderSummaryActivity.getStartIntent(
                            getActivity(),
                            result.transactionId,
                            fundAndQuote.fmiStock.isinCode,
                            fundAndQuote.fmiStock.unityAdmin,
                            order.getIndicationBuySell(),
                            FMIType.STOCK,
                            (Contract) getArguments().getParcelable("extra_contract")
                    );
                    startActivityForResult(intent, 108);
                } else {
                    orderController.showErrorDialog(result.getServerErrors());
                }
            }

            @Override
            public void onError(ServerDataException error) {
                // Also cleared on failure, so a retry does not skip warnings.
                order.setIgnoreWarnings(false);
                showError(new ErrorData(getActivity(), error));
            }
        });

        // Sends a new FundOrder2 built from the current order rather than the live instance, which
        // keeps changing while the form is edited.
        orderFormatter.placeStockOrder(new FundOrder2(order), orderCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_create_stock_order_fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_bar_detailed_primary_button:
                orderController.onBackPressed();
                break;
            case R.id.investments_order_date_input:
                // Hiding the keyboard first also resets activeViewId, so the keyboard does not
                // reopen when the screen comes back from the calendar.
                hideKeyboard();
                // The range starts now and uses the instrument's day order setting and any chosen
                // period. It gives the calendar its selected day, first selectable business day
                // and last day, and weekends are passed as unavailable days. The chosen date comes
                // back under request code 101.
                DateRange dateRange = new DateRange(
                        DateUtils2.getCalendar().getTimeInMillis(),
                        fundAndQuote.fmiStock.dayOrderAllowed,
                        order.getPeriod()
                );

                Bundle args = new Bundle();
                args.putParcelable("unavailable_days", dateRange.getWeekendDates());

                startActivityForResult(
                        CalendarActivity.getStartIntent(
                                getActivity(),
                                args,
                                dateRange.getDateMillis(),
                                dateRange.getNextBusinessDay(),
                                dateRange.getEndOfPeriod(),
                                false,
                                R.string.investments_label_orderFormDayOrder),
                        101);
                break;
            case R.id.create_order_next:
                hideKeyboard();
                // The side is tracked as buy or sell before validation, so the event is sent even
                // if validation stops the order.
                HashMap<String, Object> dataLayer = new HashMap<>();
                if (order.getIndicationBuySell() == IndicationBuySell.BUY) {
                    dataLayer.put("buysell", "buy");
                } else {
                    dataLayer.put("buysell", "sell");
                }
                trackAction(AnalyticsActionCase.INVESTMENTS_PLACE_STOCKS_ORDER, dataLayer);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderPlacedAnalyticsEvent(), dataLayer);
                validateAndSubmit();
                break;
        }
    }

    /**
     * An invalid order is never sent. The ignore flag is cleared, and a warning dialog with id 103
     * names the first problem found, checked in this order: a missing quantity, then an invalid
     * limit, then an invalid duration. Only one dialog appears per attempt.
     */
    private void validateAndSubmit() {
        if (order.isValid()) {
            loadContent();
        } else {
            order.setIgnoreWarnings(false);
            if (order.getQuantity() == null) {
                new MessageBoxBuilder().setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormAmountMissing)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, 103, this);
            } else if (!order.hasValidLimit()) {
                new MessageBoxBuilder().setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormPriceLimitMissing)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, 103, this);
            } else if (!order.hasValidDuration()) {
                new MessageBoxBuilder().setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormDurationMissing)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, 103, this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any selected day other than today makes a time-limited order whose period is that
            // date formatted by MoneyFormatter. Picking today returns to a day order with no
            // period. A cancelled picker changes nothing.
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    final Calendar now = DateUtils2.getCalendar();
                    now.setTimeInMillis(CalendarFragment.getSelectedDate(data));
                    if (!DateUtils2.isToday(now.getTimeInMillis())) {
                        order.setPeriod(
                                MoneyFormatter.createDateFormat().format(
                                        new Date(CalendarFragment.getSelectedDate(data))));

                        order.setIndicationDayOrder(false);
                        orderDateText.setText(
                                DateUtils2.formatDate(getResources(), CalendarFragment.getSelectedDate(data)));
                    } else {
                        order.setPeriod(null);
                        order.setIndicationDayOrder(true);
                        orderDateText.setText(R.string.investments_label_orderFormDayOrder);
                    }
                }
                break;
            case 108:
                // reload the real-time quote after returning from the order summary
                onFiltersSet();
                break;
        }
    }

    @Override
    public boolean isActive() {
        // With unsaved edits, this shows quit dialog 106 and returns true instead of deferring to
        // the parent; answering YES there finishes the activity.
        hideKeyboard();
        if (hasPendingRequest()) {
            orderController.showQuitDialog(106);
            return true;
        }
        return super.isActive();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both orders are saved so onCreate can restore them and hasPendingRequest keeps comparing
        // against the first snapshot.
        super.onSaveInstanceState(outState);
        outState.putParcelable("outstate_ original_order", originalOrder);
        outState.putParcelable("outstate_order", order);
    }

    /**
     * Position 0 selects a price limit and position 1 selects at best; any other position leaves
     * the order unchanged.
     */
    @Override
    public void onButtonSelected(int position) {
        switch (position) {
            case 0:
                order.setIndicationLimit(true);
                break;
            case 1:
                order.setIndicationLimit(false);
                break;
        }
    }

    @Override
    public void onValueChanged(int id, String value) {
        // The shared keyboard reports every edit with the id of its field. The limit rate is
        // parsed the same way as the quantity.
        switch (id) {
            case R.id.investments_price_limit_input_field:
                order.setLimitRate(orderFormatter.parseDecimal(value));
                break;
            case R.id.investments_amount_input_field:
                BigDecimal quantity = orderFormatter.parseDecimal(value);
                // A value that parses to null clears the quantity, so an emptied field counts
                // as a missing amount.
                order.setQuantity(quantity);
                break;
        }
    }

    /**
     * Dismissing any dialog needs no action, and the order stays as it was.
     */
    @Override
    public void onCancelled(int dialogId) {

    }

    @Override
    public void onButtonClicked(int dialogId, DialogButton which, Bundle extras) {
        // Dialog 105 leaves the order flow and dialog 106 closes the activity, each only on YES.
        // Dialog 107 shows one server warning at a time.
        switch (dialogId) {
            case 105:
                switch (which) {
                    case YES:
                        orderController.exitOrderFlow();
                        break;
                }
                break;
            case 106:
                switch (which) {
                    case YES:
                        getActivity().finish();
                        break;
                }
                break;
            case 107:
                // The list carries the warnings still to be shown, and its first entry is the one
                // in the current dialog.
                ArrayList<AbnServerError> errors = extras.getParcelableArrayList("error_info_list");
                // With three warnings, each Continue tracks and drops the head, then shows the
                // next dialog with two and then one left. After the third, the list is empty and
                // the order is resubmitted with warnings ignored. Going back at any step tracks
                // that warning and leaves the order unsubmitted.
                if (which == DialogButton.WARNING_CONTINUE) {
                    orderController.trackWarningContinue(errors.get(0).message);

                    // Iteratively trigger dialogs for any remaining errors and only
                    // submit ignoring warnings from the final dialog.
                    errors.remove(0);
                    if (errors.isEmpty()) {
                        submitIgnoringWarnings();
                    } else {
                        orderController.showErrorDialog(errors);
                    }
                } else {
                    orderController.trackWarningGoBack(errors.get(0).message);
                }
                break;
        }
    }

    @Override
    protected void onResumed() {
        // Tracks the stock order form view, together with the fund code, each time the fragment
        // resumes.
        HashMap<String, Object> dataLayer = new HashMap<>();
        dataLayer.put("fundcode", fundAndQuote.fmiStock.code);
        trackState(AnalyticsStateCase.INVESTMENTS_ORDERFORM_STOCK, dataLayer);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderFormForStockView(), dataLayer);
    }

    private void hideKeyboard() {
        // Zeroing activeViewId keeps a recreated view from reopening the keyboard.
        keyboard.hide();
        activeViewId = 0;
    }
}
