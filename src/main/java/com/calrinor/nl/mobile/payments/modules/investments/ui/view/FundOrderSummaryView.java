/*
 * Fills a read-only summary of a fund order: a buy or sell title, the order quantity or amount,
 * and the cutoff time and execution date. bind sets the title and the quantity from the task-list
 * details. It then sets the two dates from a separate cutoff result when one is given. Whether the
 * order is placed in parts decides which label the quantity row gets and how its value is
 * formatted.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.accountcard.AmountSpanFormatter;
import util.inject.ViewId;
import util.format3.MoneyFormatter;

public class FundOrderSummaryView extends LinearLayout
{
    // children:

    @ViewId(R.id.investments_fund_summary_buy_sell_indication)
    private TextView buySellLabel;

    @ViewId(R.id.investments_fund_summary_quantity_value_label)
    private TextView quantityValueLabel;

    @ViewId(R.id.investments_fund_summary_cutoff_time)
    private TextView cutoffTimeLabel;

    @ViewId(R.id.investments_fund_summary_execution_date)
    private TextView executionDateLabel;

    @ViewId(R.id.investments_fund_summary_quantity_label)
    private TextView quantityLabel;

    public FundOrderSummaryView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.investments_fund_order_summary_view, this);
        setOrientation(VERTICAL);
        ViewInjector.injectInto(this, this, FundOrderSummaryView.class.getSuperclass());
    }

    public void bind(final TaskListItemDetails details,
                     final String quantityUnit,
                     final IndicationBuySell indicationBuySell,
                     final BrokerageCutoffResult.BrokerageCutoffDateTime brokerageCutoffDateTime)
    {
        setBuySellTitle(indicationBuySell);
        setQuantity(details, quantityUnit);

        // Without a cutoff result, the two date labels keep their current text. When a result is
        // given, both of its fields are formatted as they are, with no null check on either field.
        if (brokerageCutoffDateTime != null)
        {
            cutoffTimeLabel.setText(DateUtils2.formatTimeDateTime(brokerageCutoffDateTime.cutoffDateTime));
            executionDateLabel.setText(DateUtils2.formatDayMonthYear(brokerageCutoffDateTime.executionDateTime));
        }
    }

    private void setBuySellTitle(final IndicationBuySell indicationBuySell)
    {
        // A value other than BUY or SELL leaves the title unchanged, and a null value throws from
        // the switch.
        switch (indicationBuySell)
        {
            case BUY:
                buySellLabel.setText(R.string.investments_title_orderFormBuyFund);
                break;
            case SELL:
                buySellLabel.setText(R.string.investments_title_orderFormSellFund);
                break;
        }
    }

    private void setQuantity(final TaskListItemDetails details, final String quantityUnit)
    {
        // Orders in parts show a quantity formatted with its unit. Other orders show a money
        // amount, or the sell-all label when the details flag a whole-asset sale.
        if (details.getIndicationParts())
        {
            quantityLabel.setText(R.string.investments_label_orderFormQuantity);
            try
            {
                // The quantity string is parsed here, and text that is not a number shows a dash
                // instead of throwing.
                quantityValueLabel.setText(MoneyFormatter.formatWithOptionalUnit(getResources(),
                                                                                 Double.valueOf(details.getInvestmentQuantity()),
                                                                                 details.getCurrencyCodeLimit(),
                                                                                 quantityUnit,
                                                                                 details.getIndicationParts()));
            }
            catch (final NumberFormatException ignore)
            {
                quantityValueLabel.setText(R.string.core_dash);
            }
        }
        else
        {
            quantityLabel.setText(R.string.investments_label_orderFormAmount);
            if (details.getIndicationSellWholeAsset())
            {
                quantityValueLabel.setText(R.string.investments_label_orderFormSellAll);
            }
            else
            {
                // The amount is handed to the formatter as it is and is not parsed here.
                quantityValueLabel.setText(AmountSpanFormatter.amountText(details.getAmount()));
            }
        }
    }

}
