/*
 * Fills a quote panel from InstrumentDetails: the long name, ask and bid prices, a last-trade or
 * closing quote with its timestamp, and a coloured percent change. setQuote is the entry point. It
 * parses the unit once, and that unit decides currency or percent formatting for every price. An
 * IllegalArgumentException stops the update part-way.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.SignedValue;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.eldevex.icelibs.ui.activity.ViewInjector;

import util.parcel.CollectionUtils;
import util.inject.ViewId;
import util.format3.MoneyFormatter;

public class RealTimeQuoteView extends LinearLayout {
    @ViewId(id = R.id.security_long_name)
    private TextView longNameLabel;

    @ViewId(id = R.id.security_ask_label)
    private TextView askLabel;

    @ViewId(id = R.id.security_bid_label)
    private TextView bidLabel;

    @ViewId(id = R.id.security_last_trade_value_label)
    private TextView lastTradeValueLabel;

    @ViewId(id = R.id.security_last_trade_timestamp_label)
    private TextView lastTradeTimestampLabel;

    @ViewId(id = R.id.security_realtime_quote_delta)
    private TextView deltaLabel;

    public RealTimeQuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.investments_real_time_quote_view, this);
        ViewInjector.injectInto(this, this, RealTimeQuoteView.class.getSuperclass());
    }

    public void setQuote(final InstrumentDetails instrumentDetails) {
        try {
            Position.Unit unit = Position.Unit.fromJsonValue(instrumentDetails.getUnityAdmin());

            // A null name shows as empty text.
            longNameLabel.setText(CollectionUtils.nullToEmpty(instrumentDetails.getLongName()));

            // A null ask or bid leaves that label's previous text in place.
            if (instrumentDetails.orderBookAskQuoteValue != null) {
                askLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(instrumentDetails.orderBookAskQuoteValue, instrumentDetails.currencyCode, unit));
            }

            if (instrumentDetails.orderBookBidQuoteValue != null) {
                bidLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(instrumentDetails.orderBookBidQuoteValue, instrumentDetails.currencyCode, unit));
            }

            updateDelta(instrumentDetails);

            // An after-close last trade takes precedence and shows day, month and time. Otherwise
            // a closing quote shows only day and month. If neither applies, both labels keep their
            // previous text.
            if (instrumentDetails.isLastTradeAfterClose()) {
                lastTradeTimestampLabel.setText(DateUtils2.formatDayMonthTime(instrumentDetails.lastTradeQuoteTimestamp));
                lastTradeValueLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(instrumentDetails.lastTradeQuoteValue, instrumentDetails.currencyCode, unit));
            } else if (instrumentDetails.hasClosingQuote()) {
                lastTradeTimestampLabel.setText(DateUtils2.formatDayMonth(instrumentDetails.closingQuoteTimestamp));
                lastTradeValueLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(instrumentDetails.closingQuoteValue, instrumentDetails.currencyCode, unit));
            }
        } catch (IllegalArgumentException e) {
            // Invalid quote data leaves the remaining labels unchanged
        }
    }

    private void updateDelta(InstrumentDetails instrumentDetails) {
        // The delta is hidden when the return percentage has no value or its sign is zero.
        if (!instrumentDetails.getReturnPercentage().hasValue() || SignedValue.Signum.ZERO == instrumentDetails.getReturnPercentage().getSignum()) {
            // No delta or a zero delta
            deltaLabel.setVisibility(GONE);
        } else {
            // The sign supplies a colour resource, which is resolved here to a colour value
            // (despite the name colorId) and used to tint the percent text.
            int colorId = ContextCompat.getColor(getContext(), instrumentDetails.getReturnPercentage().getSignum().getResourceId());
            SpannableStringBuilder deltaText = MoneyFormatter.buildColoredPercentChange(instrumentDetails.getReturnPercentage(), colorId);
            deltaLabel.setText(deltaText);
            deltaLabel.setVisibility(VISIBLE);
        }
    }
}
