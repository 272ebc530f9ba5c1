/*
 * Fills a read-only summary of a bond order from task-list details: a buy or sell title, the
 * quantity with its unit, the price limit and the duration. bind is the only entry point and calls
 * four setters in turn. Each setter reads strings from the details, then parses or formats them.
 * Where a value is absent or cannot be parsed, the setter falls back to a fixed label or leaves
 * the label unchanged. Apart from its child labels, the view keeps only a date parser.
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
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.inject.ViewId;
import util.extensions.NumberFormatter;
import util.format3.MoneyFormatter;

public class BondOrderSummaryView extends LinearLayout
{
    // children:

    @ViewId(R.id.investments_bond_summary_buy_sell_indication)
    private TextView buySellLabel;

    @ViewId(R.id.investments_bond_summary_quantity_value_label)
    private TextView quantityValueLabel;

    @ViewId(R.id.investments_bond_summary_price_limit)
    private TextView priceLimitLabel;

    @ViewId(R.id.investments_bond_summary_duration)
    private TextView durationLabel;

    @ViewId(R.id.investments_bond_summary_quantity_label)
    private TextView quantityLabel;

    /**
     * Parses the period string, which must match this pattern exactly:
     * year-month-day-hour.minute.second. The fixed locale keeps parsing the same whatever the
     * device's locale is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss", Locale.US);

    public BondOrderSummaryView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.investments_bond_order_summary_view, this);
        setOrientation(VERTICAL);
        ViewInjector.injectInto(this, this, BondOrderSummaryView.class.getSuperclass());
    }

    /**
     * details and indicationBuySell must be non-null. The quantity unit string selects the unit
     * used both for the quantity text and for the price formatting.
     */
    public void bind(final TaskListItemDetails details, final String quantityUnit, final IndicationBuySell indicationBuySell)
    {
        setBuySellTitle(indicationBuySell);
        setQuantity(details.getInvestmentQuantity(), quantityUnit);
        setPriceLimit(details.getLimitValue(), details.getCurrencyCodeLimit(), quantityUnit);
        setDuration(details);
    }

    private void setBuySellTitle(final IndicationBuySell indicationBuySell)
    {
        // A value other than BUY or SELL leaves the title unchanged, and a null value throws from
        // the switch.
        switch (indicationBuySell)
        {
            case BUY:
                buySellLabel.setText(R.string.investments_title_orderFormBuyBond);
                break;
            case SELL:
                buySellLabel.setText(R.string.investments_title_orderFormSellBond);
                break;
        }
    }

    private void setDuration(final TaskListItemDetails details)
    {
        // A null or empty period shows the day-order label. Any other period is parsed as a date
        // and shown as day, month and year.
        if (details.getPeriod() != null && !details.getPeriod().isEmpty())
        {
            try
            {
                final Date parsedPeriod = dateFormat.parse(details.getPeriod());
                durationLabel.setText(DateUtils2.formatDayMonthYear(parsedPeriod.getTime()));
            }
            catch (final ParseException ignore)
            {
                // an unparseable period leaves the label as it is
            }
        }
        else
        {
            durationLabel.setText(R.string.investments_label_orderFormDayOrder);
        }
    }

    private void setPriceLimit(final String limitValue, final String currencyCode, final String quantityUnit)
    {
        final Position.Unit unit;

        // A null limit and a limit that is not a number both show the same fixed label.
        if (limitValue == null)
        {
            priceLimitLabel.setText(R.string.investments_label_orderFormBestens);
            return;
        }

        try
        {
            unit = Position.Unit.fromJsonValue(quantityUnit);
            // The unit decides between currency and percent formatting, and the grouped number
            // format is used for the digits.
            priceLimitLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(Double.valueOf(limitValue),
                                                                               currencyCode,
                                                                               unit,
                                                                               NumberFormatter.getGroupedFormat()));
        }
        catch (final NumberFormatException ignore)
        {
            priceLimitLabel.setText(R.string.investments_label_orderFormBestens);
        }
    }

    private void setQuantity(final String quantity, final String quantityUnitString)
    {
        final Position.Unit quantityUnit = Position.Unit.fromJsonValue(quantityUnitString);
        // Nothing is caught here, so a quantity that is not a number throws NumberFormatException
        // out of bind.
        final Double quantityValue = Double.valueOf(quantity);

        // For OTHER units, the raw unit string follows the number and the row is labelled as a
        // nominal value. Known units take their wording from a plural resource instead.
        if (quantityUnit == Position.Unit.OTHER)
        {
            quantityValueLabel.setText(String.format("%s %s", MoneyFormatter.formatNumber(quantityValue), quantityUnitString));
            quantityLabel.setText(R.string.investments_label_orderFormNominalValue);
        }
        else
        {
            // The plural form is chosen from the quantity rounded to the nearest whole number: 1.4
            // picks the form for 1, and 2.5 picks the form for 3. The text still shows the
            // unrounded number.
            final String quantityUnitText = getResources().getQuantityString(quantityUnit.getTextResourceId(),
                                                                             (int) Math.round(quantityValue));
            quantityValueLabel.setText(String.format("%s %s", MoneyFormatter.formatNumber(quantityValue), quantityUnitText));
            quantityLabel.setText(R.string.investments_label_orderFormQuantity);
        }
    }
}
