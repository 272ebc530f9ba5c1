/*
 * Shows a fund's name, its latest quote, and the brokerage cutoff and execution dates. bind fills
 * the name and the quote from instrument details. bindTimes fills the two dates from a separate
 * cutoff result. The two methods touch different labels and share no state, so either can be
 * called on its own and in either order.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.BrokerageCutoffResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.inject.ViewId;
import util.format3.MoneyFormatter;
import util.parcel.CollectionUtils;

public class FundRealTimeQuoteView extends LinearLayout
{
    // children:

    @ViewId(R.id.security_long_name)
    private TextView longNameView;

    @ViewId(R.id.security_cut_off_date_label)
    private TextView cutoffDateLabel;

    @ViewId(R.id.security_execution_date_label)
    private TextView executionDateLabel;

    @ViewId(R.id.security_closing_value_label)
    private TextView closingValueLabel;

    @ViewId(R.id.security_closing_timestamp_label)
    private TextView closingTimestampLabel;

    public FundRealTimeQuoteView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.investments_fund_real_time_quote_view, this);
        ViewInjector.injectInto(this, this, FundRealTimeQuoteView.class.getSuperclass());
    }

    public void bind(final InstrumentDetails details)
    {
        // The fund's administration unit is passed to the formatter, which uses it to choose
        // between currency and percent display of the quote.
        final Position.Unit unit = Position.Unit.fromJsonValue(details.fmiFund.unityAdmin);

        longNameView.setText(CollectionUtils.formatName(details.fmiFund.longName));
        // A last trade after the close takes priority and is shown with its time. Otherwise a
        // closing quote is shown with day and month only. When neither applies, both labels keep
        // their previous text.
        if (details.isLastTradeAfterClose())
        {
            closingTimestampLabel.setText(DateUtils2.formatDayMonthTime(details.lastTradeQuoteTimestamp));
            closingValueLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(details.lastTradeQuoteValue,
                                                                                 details.currencyCode,
                                                                                 unit));
        }
        else if (details.hasClosingQuote())
        {
            closingTimestampLabel.setText(DateUtils2.formatDayMonth(details.closingQuoteTimestamp));
            closingValueLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(details.closingQuoteValue, details.currencyCode, unit));
        }
    }

    public void bindTimes(final BrokerageCutoffResult.BrokerageCutoffDateTime brokerageCutoffDateTime)
    {
        // Each part is optional: a null result, or a null field within it, leaves that label's
        // earlier text in place.
        if (brokerageCutoffDateTime != null)
        {
            if (brokerageCutoffDateTime.cutoffDateTime != null)
            {
                cutoffDateLabel.setText(DateUtils2.formatTimeDateTime(brokerageCutoffDateTime.cutoffDateTime));
            }

            if (brokerageCutoffDateTime.executionDateTime != null)
            {
                executionDateLabel.setText(DateUtils2.formatDayMonthYear(brokerageCutoffDateTime.executionDateTime));
            }
        }
    }
}
