/*
 * Fills a read-only summary of an option order from a TaskListItemDetails record. showOrder is the
 * entry point: it sets a fixed header and the quantity with the plural contracts word, then
 * delegates to three helpers. These build the open/close and buy/sell type text, the price limit,
 * and the duration. Unparseable limits fall back to the at-best label, and unparseable periods
 * leave the duration label untouched.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import util.extensions.NumberFormatter;
import util.inject.ViewId;
import util.format3.MoneyFormatter;

public class OptionOrderSummaryView extends LinearLayout {
    @ViewId(id = R.id.investments_option_summary_quantity_value_label)
    private TextView quantityLabel;

    @ViewId(id = R.id.investments_option_summary_buy_sell_indication)
    private TextView buySellLabel;

    @ViewId(id = R.id.investments_option_summary_type_value_label)
    private TextView typeLabel;

    @ViewId(id = R.id.investments_option_summary_price_limit)
    private TextView priceLimitLabel;

    @ViewId(id = R.id.investments_option_summary_duration)
    private TextView durationLabel;

    /**
     * Layout of the period string; Locale.US keeps parsing independent of the device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", Locale.US);

    public OptionOrderSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.investments_order_option_summary_view, this);
        setOrientation(VERTICAL);
        ViewInjector.injectInto(this, this, OptionOrderSummaryView.class.getSuperclass());
    }

    public void showOrder(TaskListItemDetails taskListItemDetails, String limitPriceUnit, IndicationBuySell indicationBuySell) {
        buySellLabel.setText(R.string.investments_title_orderFormOption);

        // The investment quantity must be whole-number text: Integer.valueOf parses it, and the
        // result picks the plural form of the contracts word.
        String contracts = getResources().getQuantityString(R.plurals.investments_label_securityAmountContracts,
                Math.round(Integer.valueOf(taskListItemDetails.getInvestmentQuantity())));
        // Shows the raw quantity text followed by the plural word, joined by a space.
        quantityLabel.setText(taskListItemDetails.getInvestmentQuantity() + " " + contracts);

        setBuySellIndication(indicationBuySell, taskListItemDetails.getIndicationOpenClose());
        setPriceLimit(taskListItemDetails.getLimitValue(), taskListItemDetails.getCurrencyCodeLimit(), limitPriceUnit);
        setDuration(taskListItemDetails);
    }

    private void setBuySellIndication(IndicationBuySell indicationBuySell, OptionOrderRequest.IndicationOpenClose indicationOpenClose) {

        StringBuilder stringBuilder = new StringBuilder();
        // indicationOpenClose must not be null, since a switch on a null enum throws. Values other
        // than OPEN or CLOSE add nothing, yet the "/" is always appended; a missing side therefore
        // shows as just "/" plus the other part.
        switch (indicationOpenClose) {
            case OPEN:
                stringBuilder.append(getResources().getString(R.string.investments_label_orderFormOptionOpen));
                break;
            case CLOSE:
                stringBuilder.append(getResources().getString(R.string.investments_label_orderFormOptionClose));
                break;
            default:
                break;
        }
        stringBuilder.append("/");
        switch (indicationBuySell) {
            case BUY:
                stringBuilder.append(getResources().getString(R.string.investments_label_orderFormOptionBuy));
                break;
            case SELL:
                stringBuilder.append(getResources().getString(R.string.investments_label_orderFormOptionSell));
                break;
            default:
                break;
        }
        typeLabel.setText(stringBuilder);
    }

    private void setDuration(TaskListItemDetails taskListItemDetails) {
        // A null or empty period means a day order.
        if (taskListItemDetails.getPeriod() == null || taskListItemDetails.getPeriod().isEmpty()) {
            durationLabel.setText(R.string.investments_label_orderFormDayOrder);
        } else {
            try {
                // Parses the period with dateFormat, then reformats it as day-month-year.
                durationLabel.setText(DateUtils2.formatDayMonthYear(dateFormat.parse(taskListItemDetails.getPeriod()).getTime()));
            } catch (ParseException e) {
                // Leave the duration label unchanged
            }
        }
    }

    private void setPriceLimit(String limitValue, String currencyCode, String unitAdministration) {
        // A null limit means an at-best order.
        if (limitValue == null) {
            priceLimitLabel.setText(R.string.investments_label_orderFormBestens);
            return;
        }
        try {
            // The unit from unitAdministration decides whether the limit is shown as a currency
            // amount or a percentage.
            Position.Unit unit = Position.Unit.fromJsonValue(unitAdministration);
            priceLimitLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(Double.valueOf(limitValue), currencyCode, unit, NumberFormatter.getGroupedFormat()));
        } catch (NumberFormatException e) {
            // A limit value that is not a number also falls back to the at-best label.
            priceLimitLabel.setText(R.string.investments_label_orderFormBestens);
        }
    }
}
