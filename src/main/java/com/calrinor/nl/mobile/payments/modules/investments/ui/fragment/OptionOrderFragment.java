/*
 * Runs the option order form: it keeps one OptionOrderRequest in step with the quantity, price
 * limit, limit or at-best choice and duration fields, checks it when Next is pressed, and sends it
 * through the gateway before opening the order summary. onCreate either restores the order from
 * saved state or builds it with defaults. onViewCreated then shows or hides fields from the
 * option's flags, applies the matching defaults and takes a snapshot of the order. That snapshot
 * is compared with the live order to decide whether leaving the screen needs a quit dialog. Server
 * warnings are confirmed one by one, and then the order is sent again with warnings ignored.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.DateRange;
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
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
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

import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.callbacks.NamedValueListener;
import util.investment3.InvestmentController;
import util.investments.api2.OptionOrderGateway;
import util.investments.impl.OptionOrderGatewayImpl;
import util.format3.MoneyFormatter;
import util.orderflow.OrderFlowDialogController;
import util.orderflow.OrderRequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment holder for the Option order form screen.
 */
public class OptionOrderFragment extends ContentStateFragment implements View.OnClickListener, View.OnFocusChangeListener, LayoutRadioGroup.OnRadioButtonSelectedListener,
        ButtonDialogFragment.DialogCallback, NamedValueListener, OrderRequestListener {

    @ViewId(R.id.create_order_header_bar)
    private FlowHeaderBarView headerBar;

    @ViewId(R.id.investments_amount_input_field)
    private InvestmentsAmountEditText amountInput;

    @ViewId(R.id.investments_radio_group_container)
    private ViewGroup radioGroupContainer;

    @ViewId(R.id.investments_radio_group)
    private LayoutRadioGroup radioGroup;

    @ViewId(R.id.investments_order_date_input_text)
    private TextView orderDateText;

    @ViewId(R.id.create_order_next)
    private View nextButton;

    @ViewId(R.id.investments_order_date_input)
    private View orderDateInput;

    @ViewId(R.id.investments_create_option_quantity_label)
    private TextView quantityLabel;

    /**
     * Not injected; onViewCreated looks it up in whichever form container is kept, so it points at
     * the label inside the visible layout.
     */
    private TextView limitLabel;

    @ViewId(R.id.investments_owned_security_layout)
    private OwnedSecurityView ownedSecurityView;

    @ViewId(R.id.investments_order_form_field_container)
    private ViewGroup formFieldContainer;

    @ViewId(R.id.investments_order_form_dayorder)
    private View dayOrderView;

    /**
     * Only set when the single-form layout is used; it stays null when the radio group layout is
     * shown.
     */
    private View atBestView;

    @ViewId(R.id.create_option_order_container)
    private LinearLayout optionOrderContainer;

    @ViewId(R.id.investments_core_software_keyboard)
    private KeyboardView keyboardView;

    @ViewId(R.id.investment_option_type_title)
    private TextView optionTypeTitle;

    /**
     * Looked up in onViewCreated from the container that stays; both containers hold a view with
     * the same id.
     */
    private InvestmentsAmountEditText priceLimitInput;

    /**
     * Id of the input whose software keyboard is showing; 0 means no field is selected, and
     * onViewCreated uses a nonzero value to reopen the keyboard.
     */
    private int focusedViewId;

    /**
     * Live request, changed by the text, radio, calendar and submit callbacks and sent on submit.
     */
    private OptionOrderRequest order;

    /**
     * Copy of the order taken once its defaults are applied; any difference from the live order
     * counts as unsaved input.
     */
    private OptionOrderRequest originalOrder;

    private IndicationBuySell indicationBuySell;

    private InstrumentDetails fundAndQuote;

    private OrderFlowDialogController errorHandler;

    /**
     * Created in onCreate only while still null, so one gateway serves the whole life of the
     * instance.
     */
    private OptionOrderGateway orderPresenter;


    public static OptionOrderFragment newInstance(Bundle args) {
        OptionOrderFragment optionOrderFragment = new OptionOrderFragment();
        optionOrderFragment.setArguments(args);

        return optionOrderFragment;
    }

    /**
     * These keys are read back in onCreate and onViewCreated, so newInstance should get a Bundle
     * made here.
     */
    public static Bundle createArguments(Contract contract, InstrumentDetails fundAndQuote, IndicationBuySell indicationBuySell) {
        Bundle args = new Bundle();
        args.putParcelable("extra_contract", contract);
        args.putParcelable("extra_fundandquote_details", fundAndQuote);
        args.putSerializable("extra_option_buy_sell", indicationBuySell);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (orderPresenter == null) {
            orderPresenter = new OptionOrderGatewayImpl(KoinJavaComponent.get(InvestmentController.class), getResources());
        }

        fundAndQuote = getArguments().getParcelable("extra_fundandquote_details");
        indicationBuySell = (IndicationBuySell) getArguments().getSerializable("extra_option_buy_sell");

        // After recreation, both the edited order and its snapshot come from saved state, so edits
        // stay pending. A fresh order starts as a limit order that does not ignore warnings, with
        // the contract number turned into a String.
        if (savedInstanceState != null) {
            order = savedInstanceState.getParcelable("outstate_order");
            originalOrder = savedInstanceState.getParcelable("outstate_ original_order");
        } else {
            order = new OptionOrderRequest();
            order.setContractNumber(String.valueOf(((Contract) getArguments().get("extra_contract")).contractNumber));
            order.setFundCode(fundAndQuote.fmiOption.code);
            order.setIgnoreWarnings(false);
            order.setIndicationLimit(true);
            order.setIndicationBuySell(indicationBuySell);
        }
    }

    @Override
    public boolean hasPendingRequest() {
        // Uses OptionOrderRequest.equals. For example, typing a quantity of 5 makes the live order
        // differ from the snapshot, so this returns true and isActive shows the quit dialog.
        return !originalOrder.equals(order);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The quote fragment is found by tag, so when the view is rebuilt while it is still added,
        // a second copy is not committed.
        if (!isRealTimeQuoteAttached()) {
            showRealTimeQuote();
        }

        errorHandler = new OrderFlowDialogController(this, analyticsTracker, this, this, getResources());

        headerBar.setPrimaryActionButtonListener(this);
        nextButton.setOnClickListener(this);
        orderDateInput.setOnClickListener(this);

        // With both at-best and limit allowed, the radio group chooses between them and the
        // separate form is emptied, and the other branch does the reverse. Removing the unused
        // container's children leaves a single price limit input with that id, which the later
        // findViewById lookups depend on.
        if (fundAndQuote.fmiOption.atBestAllowed && fundAndQuote.fmiOption.priceLimitAllowed) {
            formFieldContainer.setVisibility(View.GONE);
            formFieldContainer.removeAllViews();

            radioGroupContainer.setVisibility(View.VISIBLE);
            priceLimitInput = (InvestmentsAmountEditText) radioGroupContainer.findViewById(R.id.investments_price_limit_input_field);
            limitLabel = (TextView) radioGroupContainer.findViewById(R.id.investments_create_option_limit_label_radiogroup);

            radioGroup.setOnRadioButtonSelectedListener(this);
            // Position 0 maps to a limit order in onButtonSelected, which matches the limit
            // default set in onCreate.
            radioGroup.setCheckedPosition(0);
        } else {
            radioGroupContainer.setVisibility(View.GONE);
            radioGroupContainer.removeAllViews();

            formFieldContainer.setVisibility(View.VISIBLE);
            atBestView = formFieldContainer.findViewById(R.id.investments_order_form_bestens);
            priceLimitInput = (InvestmentsAmountEditText) formFieldContainer.findViewById(R.id.investments_price_limit_input_field);
            limitLabel = (TextView) formFieldContainer.findViewById(R.id.investments_create_option_limit_label);

            // Without a valid price limit configuration, the limit input is still shown and
            // at-best is hidden, so the order is flagged as a limit order.
            if (fundAndQuote.fmiOption.hasValidPriceLimitConfiguration()) {
                // For example, if priceLimitAllowed is false and atBestAllowed is true, the limit
                // input is hidden, at-best is shown and the order becomes an at-best order.
                priceLimitInput.setVisibility(fundAndQuote.fmiOption.priceLimitAllowed ? View.VISIBLE : View.GONE);
                atBestView.setVisibility(fundAndQuote.fmiOption.atBestAllowed ? View.VISIBLE : View.GONE);
                order.setIndicationLimit(fundAndQuote.fmiOption.priceLimitAllowed);
            } else {
                priceLimitInput.setVisibility(View.VISIBLE);
                atBestView.setVisibility(View.GONE);
                order.setIndicationLimit(true);
            }
        }

        // If a time limit is allowed, the date picker replaces the fixed day-order view and the
        // duration comes from the calendar. Otherwise the order, like one with an invalid duration
        // configuration, is forced to a day order.
        if (fundAndQuote.fmiOption.hasValidDurationConfiguration()) {
            dayOrderView.setVisibility(fundAndQuote.fmiOption.timeLimitAllowed ? View.GONE : View.VISIBLE);
            orderDateInput.setVisibility(fundAndQuote.fmiOption.timeLimitAllowed ? View.VISIBLE : View.GONE);
            if (fundAndQuote.fmiOption.timeLimitAllowed) {
                orderDateInput.setOnClickListener(this);
            } else {
                order.setIndicationDayOrder(true);
            }
        } else {
            dayOrderView.setVisibility(View.VISIBLE);
            orderDateInput.setVisibility(View.GONE);
            order.setIndicationDayOrder(true);
        }

        updateLimitLabel();

        // The initial label uses the plural form for a count of 0 contracts.
        quantityLabel.setText(getString(R.string.investments_label_orderFormQuantity_format,
                getResources().getQuantityString(R.plurals.investments_label_securityAmountContracts, 0, 0)));

        // Listeners are attached after the defaults are set, so from here on each edit goes
        // through onValueChanged into the order.
        amountInput.setTextChangedListener(this);
        priceLimitInput.setTextChangedListener(this);
        amountInput.setOnFocusChangeListener(this);
        priceLimitInput.setOnFocusChangeListener(this);

        Contract contract = getArguments().getParcelable("extra_contract");

        // The amount already held in this option decides whether the order opens or closes a
        // position, and the same amount feeds the label shown in both the title and the header
        // bar.
        PortfolioSummary portfolioSummary = orderPresenter.getAccountDetails(contract);
        ownedSecurityView.showPosition(portfolioSummary, fundAndQuote.fmiOption.code);

        order.setIndicationOpenClose(order.getIndicationBuySell(), ownedSecurityView.getPositionAmount().doubleValue());

        String optionLabel = orderPresenter.buildOptionLabel(order, ownedSecurityView.getPositionAmount().doubleValue());
        optionTypeTitle.setText(optionLabel);
        headerBar.setTitle(optionLabel);

        // The snapshot is taken only once, after every default in this method, so the defaults do
        // not count as pending changes; a snapshot restored from saved state is kept.
        if (originalOrder == null) {
            originalOrder = new OptionOrderRequest(order);
        }

        // Reopens the keyboard for the field that was selected before the view was rebuilt; this
        // only works because the unused container no longer holds a duplicate id.
        if (focusedViewId != 0) {
            onFieldSelected(optionOrderContainer.findViewById(focusedViewId));
        }
    }

    /**
     * Remembers the id so the selection survives view recreation, then ties the custom keyboard to
     * that field.
     */
    private void onFieldSelected(View focusedView) {
        focusedViewId = focusedView.getId();
        orderPresenter.bindKeyboardInput(focusedView, keyboardView);
        keyboardView.show();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the quantity and price limit inputs react. Losing focus does nothing, and the
        // keyboard is hidden only through resetKeyboardFocus.
        List<Integer> ids = Arrays.asList(R.id.investments_amount_input_field, R.id.investments_price_limit_input_field);

        int viewId = view.getId();
        if (ids.contains(viewId) && hasFocus) {
            if (viewId == R.id.investments_amount_input_field) {
                // Hides the other field's cursor so only one input looks active while they share
                // the custom keyboard.
                priceLimitInput.setCursorVisible(false);
            } else {
                amountInput.setCursorVisible(false);
            }

            onFieldSelected(view);
        }
    }

    private void updateLimitLabel() {
        // The label is built from the option's unit, parsed from its JSON value, and its currency
        // code.
        limitLabel.setText(MoneyFormatter.formatPriceLimitLabel(getResources(), Position.Unit.fromJsonValue(fundAndQuote.fmiOption.unityAdmin), fundAndQuote.fmiOption.currencyCode));
    }

    /**
     * A valid order is sent through loadContent. Otherwise the ignore-warnings flag is cleared so
     * a later submit starts fresh, and only the first failing check is reported, in the order
     * quantity, limit, duration. All three dialogs use request code 103, which onButtonClicked has
     * no case for, so OK only closes them.
     */
    private void onFiltersSet() {
        if (order.isValid()) {
            loadContent();
        } else {
            order.setIgnoreWarnings(false);

            if (!order.hasValidQuantity()) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormAmountMissing)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, 103, this);
            } else if (!order.hasValidLimit()) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormPriceLimitMissing)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, 103, this);
            } else if (!order.hasValidDuration()) {
                new MessageBoxBuilder()
                        .setButtons(DialogButtonType.OK)
                        .setMessage(R.string.investments_dialog_orderFormDurationMissing)
                        .setTitle(R.string.core_dialog_titleWarning)
                        .show(this, 103, this);
            }
        }
    }

    private boolean isRealTimeQuoteAttached() {
        // Counts the quote as attached only when the tagged fragment exists and is added.
        Fragment fragment = getFragmentManager().findFragmentByTag("real_time_fragment_tag");
        return fragment != null && fragment.isAdded();
    }

    private void showRealTimeQuote() {
        Bundle bundle = RealTimeQuoteFragment.createArguments(fundAndQuote.fmiOption.code, fundAndQuote);
        // Replace, not add, so calling this again after the summary screen returns swaps in a new
        // quote fragment in the same frame.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.investments_real_time_quote_frame, RealTimeQuoteFragment.newInstance(bundle), "real_time_fragment_tag")
                .commit();
    }

    /**
     * Called once the last server warning is accepted; the flag makes loadContent's result handler
     * go on to the summary despite warnings.
     */
    public void submitIgnoringWarnings() {
        order.setIgnoreWarnings(true);
        onFiltersSet();
    }


    @Override
    protected void loadContent() {
        super.loadContent();
        // A new OptionOrderRequest built from the current order is sent, and the result arrives
        // through FragmentTaskHandler bound to this fragment.
        orderPresenter.placeOptionOrder(new OptionOrderRequest(order), new FragmentTaskHandler<TransactionResult>(this, new TaskCallback<TransactionResult>() {
            @Override
            public void onResult(TransactionResult result) {
                hideLoading();
                // Server errors stop the flow only while warnings are not ignored; with the flag
                // set, any returned errors are skipped and the summary opens. Either way the flag
                // ends up cleared.
                if (!result.getServerErrors().isEmpty() && !order.getIgnoreWarnings()) {
                    errorHandler.showErrorDialog(result.getServerErrors());
                } else {
                    order.setIgnoreWarnings(false);
                    Intent intent = OrderSummaryActivity.getStartIntent(getActivity(), result.transactionId, null, fundAndQuote.fmiOption.unityAdmin, order.getIndicationBuySell(), FMIType.OPTION, (Contract) getArguments().getParcelable("extra_contract"));
                    // Request code 108 makes onActivityResult show a new real-time quote when the
                    // summary returns.
                    startActivityForResult(intent, 108);
                }
            }

            @Override
            public void onError(ServerDataException error) {
                // Clearing the flag here means a failed call does not carry warning suppression
                // into the next submit.
                order.setIgnoreWarnings(false);
                showError(new ErrorData(getActivity(), error));
            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_order_next:
                resetKeyboardFocus();
                // Analytics value combines open or close with buy or sell; any value other than
                // OPEN falls into the close branch, so OPEN plus SELL gives "open sell".
                Map<String, Object> valueBuySell = new HashMap<>();
                if (order.getIndicationOpenClose() == OptionOrderRequest.IndicationOpenClose.OPEN) {
                    if (order.getIndicationBuySell() == IndicationBuySell.BUY) {
                        valueBuySell.put("buysell", "open buy");
                    } else {
                        valueBuySell.put("buysell", "open sell");
                    }
                } else {
                    if (order.getIndicationBuySell() == IndicationBuySell.BUY) {
                        valueBuySell.put("buysell", "close buy");
                    } else {
                        valueBuySell.put("buysell", "close sell");
                    }
                }
                trackAction(AnalyticsActionCase.INVESTMENTS_PLACE_OPTIONS_ORDER, valueBuySell);
                trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderFormForOptionPlaceOrderEvent(), valueBuySell);
                onFiltersSet();
                break;
            case R.id.investments_order_date_input:
                resetKeyboardFocus();
                // Despite its name, this call opens the calendar to choose the order's end date.
                onMessageHidden();
                break;
            case R.id.header_bar_detailed_primary_button:
                errorHandler.onBackPressed();
                break;
        }
    }

    private void onMessageHidden() {
        // The range starts from the server clock and uses whether day orders are allowed and the
        // current period. Weekend dates are passed as unavailable days, and selection runs from
        // the next business day to the end of the period.
        DateRange dateRange = new DateRange(DateUtils2.getServerCalendar().getTimeInMillis(),
                fundAndQuote.fmiOption.dayOrderAllowed, order.getPeriod());

        Bundle args = new Bundle();
        args.putParcelable("unavailable_days", dateRange.getWeekendDates());

        // Result code 101 is handled in onActivityResult.
        startActivityForResult(CalendarActivity.getStartIntent(getActivity(),
                args,
                dateRange.getDateMillis(),
                dateRange.getNextBusinessDay(),
                dateRange.getEndOfPeriod(),
                false,
                R.string.investments_label_orderFormDayOrder), 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // Choosing today turns the order back into a day order with no period. Any
                    // other date sets the period in the request date format, turns off the
                    // day-order flag and shows the date as day, month and year. A cancelled picker
                    // leaves the order unchanged.
                    Calendar selectedDay = DateUtils2.getCalendar();
                    selectedDay.setTimeInMillis(CalendarFragment.getSelectedDate(data));
                    if (!DateUtils2.isToday(selectedDay.getTimeInMillis())) {
                        order.setPeriod(MoneyFormatter.createDateFormat().format(new Date(CalendarFragment.getSelectedDate(data))));
                        order.setIndicationDayOrder(false);
                        orderDateText.setText(DateUtils2.formatDayMonthYear(CalendarFragment.getSelectedDate(data)));
                    } else {
                        order.setPeriod(null);
                        order.setIndicationDayOrder(true);
                        orderDateText.setText(R.string.investments_label_orderFormDayOrder);
                    }
                }
                break;
            case 108:
                // Refreshes the quote after the order summary closes, whatever its result code.
                showRealTimeQuote();
                break;
        }
    }

    @Override
    public void onButtonSelected(int position) {
        // Position 0 is a limit order and 1 is at-best; other positions leave the order unchanged.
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
    public void onValueChanged(int viewId, String value) {
        switch (viewId) {
            case R.id.investments_amount_input_field:
                // Every change to the text goes straight into the order through the gateway's
                // parsers, so hasPendingRequest sees edits right away.
                order.setQuantity(orderPresenter.parseLongOrNull(value));
                break;
            case R.id.investments_price_limit_input_field:
                order.setLimitRate(orderPresenter.parseDecimal(value));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both the live order and the snapshot are saved, so onCreate can rebuild the same pending
        // state after recreation.
        outState.putParcelable("outstate_ original_order", originalOrder);
        outState.putParcelable("outstate_order", order);
    }


    @Override
    protected void onResumed() {
        // Tracking analytics state with options OrderForm view
        Map<String, Object> valueFundCode = new HashMap<>();
        // Runs on every resume, so the view state and event are tracked again each time the form
        // comes back to the front.
        valueFundCode.put("fundcode", fundAndQuote.fmiOption.code);
        trackState(AnalyticsStateCase.INVESTMENTS_ORDERFORM_OPTION, valueFundCode);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderFormForOptionView(), valueFundCode);
    }


    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle bundle) {
        switch (requestCode) {
            // For codes 105 and 106 only YES acts; 106 is the quit dialog raised from isActive and
            // closes the host activity.
            case 105:
                switch (button) {
                    case YES:
                        errorHandler.exitOrderFlow();
                        break;
                }
                break;
            case 106:
                switch (button) {
                    case YES:
                        getActivity().finish();
                        break;
                }
                break;
            case 107:
                // Code 107 carries the server warnings. Continue records and drops the first one,
                // then shows the rest or, once none are left, submits again ignoring warnings. For
                // example, with two warnings the first Continue shows the second, and the second
                // Continue sends the order. Go back only records the choice.
                final ArrayList<AbnServerError> errors = bundle.getParcelableArrayList("error_info_list");
                if (button == DialogButton.WARNING_CONTINUE) {
                    // Tracking WARNING_CONTINUE particular error action
                    errorHandler.trackWarningContinue(errors.get(0).message);
                    errors.remove(0);
                    if (errors.isEmpty()) {
                        submitIgnoringWarnings();
                    } else {
                        errorHandler.showErrorDialog(errors);
                    }
                } else {
                    // Tracking WARNING_GO_BACK particular error action
                    errorHandler.trackWarningGoBack(errors.get(0).message);
                }
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public boolean isActive() {
        // The keyboard is hidden first. With unsaved changes the quit dialog is shown and true is
        // returned so the caller treats the back action as handled; otherwise the parent decides.
        resetKeyboardFocus();
        if (hasPendingRequest()) {
            errorHandler.showQuitDialog(106);
            return true;
        }
        return super.isActive();
    }

    private void resetKeyboardFocus() {
        // Clearing the id stops onViewCreated from reopening the keyboard later.
        keyboardView.hide();
        focusedViewId = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.investments_create_option_order_fragment;
    }
}
