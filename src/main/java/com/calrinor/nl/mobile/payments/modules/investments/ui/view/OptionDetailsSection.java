/*
 * Renders the option version of the investment details screen. The sections are a sub header with
 * expiration date, execution price and a highlighted call or put label, a block of quote rows plus
 * margin and underlying value, an optional link built from the EBI info, and a trade footer. The
 * class holds no state and no trading policy. Its footer depends only on the contract's actions,
 * and its KID warning and legal disclaimer methods add nothing.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.PriipAnalytics.PriipLinkEvent;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import java.util.HashMap;
import java.util.Map;

import util.extensions.NumberFormatter;
import util.format3.MoneyFormatter;
import util.listeners.AnalyticsTracker;
import util.listeners.BuySellListener;
import util.listeners.FundViewRenderer;

public class OptionDetailsSection implements FundViewRenderer {

    @Override
    public void addSubHeader(ViewGroup parent, String productName, String exchange, String isin, InstrumentDetails details) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Everything shown in this sub header comes from details.fmiOption, which is dereferenced
        // directly and so must be non-null.
        View subHeader = inflater.inflate(R.layout.investments_details_options_sub_header, parent, true);

        TextView expirationLabel = (TextView) subHeader.findViewById(R.id.investment_details_expirationDate_label);
        TextView priceLabel = (TextView) subHeader.findViewById(R.id.investment_details_executionPrice_label);
        TextView callLabel = (TextView) subHeader.findViewById(R.id.investment_details_option_call_label);
        TextView putLabel = (TextView) subHeader.findViewById(R.id.investment_details_option_put_label);

        expirationLabel.setText(DateUtils2.formatDayMonthYear(details.fmiOption.expirationDate));
        // The execution price uses the option's own currency code and unityAdmin, not the
        // instrument-level currencyCode and unit that the quote rows in addDetails use.
        priceLabel.setText(MoneyFormatter.formatWithCurrencyOrPercent(details.fmiOption.executionPrice, details.fmiOption.currencyCode, Position.Unit.fromJsonValue(details.fmiOption.unityAdmin)));

        // Highlight the label matching the option's call/put indication
        switch (details.fmiOption.callPutIndication) {
            // Only the matching label is restyled, with a grey background and white text. An
            // indication that matches neither case leaves both labels as laid out.
            case CALL:
                callLabel.setBackgroundResource(R.drawable.investment_details_grey_text_background);
                callLabel.setTextColor(Color.WHITE);
                break;
            case PUT:
                putLabel.setBackgroundResource(R.drawable.investment_details_grey_text_background);
                putLabel.setTextColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void addDetails(ViewGroup parent, final InstrumentDetails details, final AnalyticsTracker tracker) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The option layout, held in a variable named bondDetails, reuses the bond row ids for
        // last, open/close, high/low and volume. It adds rows for margin per contract and
        // underlying value.
        View bondDetails = inflater.inflate(R.layout.investment_security_details_option_layout, parent, true);

        TextView linkText = (TextView) bondDetails.findViewById(R.id.investments_details_ebi_link_text);
        final View ebiLink = bondDetails.findViewById(R.id.investments_details_ebi_link);
        final View bottomDivider = bondDetails.findViewById(R.id.investments_details_bottom_divider);

        SecurityDetailSingleColumnRow lastPriceRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_last_price_row);
        SecurityDetailRow openCloseRow = (SecurityDetailRow) bondDetails.findViewById(R.id.investment_details_open_close_row);
        SecurityDetailRow dayHighLowRow = (SecurityDetailRow) bondDetails.findViewById(R.id.investment_details_high_low_row);
        SecurityDetailSingleColumnRow volumeRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_volume_row);
        SecurityDetailSingleColumnRow marginPerContractRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_margin_per_contract_row);
        SecurityDetailSingleColumnRow underlyingValueRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_underlying_value_row);

        // A single unit, parsed from the instrument's unityAdmin, is passed to every price
        // formatting call below, including margin and underlying value.
        Position.Unit lastUnit = Position.Unit.fromJsonValue(details.getUnityAdmin());

        // A row is filled only when its has-quote check passes; otherwise it keeps the layout
        // text. The closing date uses formatDayMonth and all other quote dates use formatDateTime.
        if (details.hasLastTradeQuote()) {
            lastPriceRow.setValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.lastTradeQuoteValue, details.currencyCode, lastUnit));
            lastPriceRow.setSubValueText(DateUtils2.formatDateTime(details.lastTradeQuoteTimestamp));
        }

        if (details.hasOpeningQuote()) {
            openCloseRow.setLeftValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.openingQuoteValue, details.currencyCode, lastUnit));
            openCloseRow.setLeftSubValueText(DateUtils2.formatDateTime(details.openingQuoteTimestamp));
        }

        if (details.hasClosingQuote()) {
            openCloseRow.setRightValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.closingQuoteValue, details.currencyCode, lastUnit));
            openCloseRow.setRightSubValueText(DateUtils2.formatDayMonth(details.closingQuoteTimestamp));
        }

        if (details.hasDayHighQuote()) {
            dayHighLowRow.setLeftValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.dayHighQuoteValue, details.currencyCode, lastUnit));
            dayHighLowRow.setLeftSubValueText(DateUtils2.formatDateTime(details.dayHighQuoteTimestamp));
        }

        if (details.hasDayLowQuote()) {
            dayHighLowRow.setRightValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.dayLowQuoteValue, details.currencyCode, lastUnit));
            dayHighLowRow.setRightSubValueText(DateUtils2.formatDateTime(details.dayLowQuoteTimestamp));
        }

        if (details.hasVolumeQuote()) {
            volumeRow.setValueText(NumberFormatter.formatDefault(details.volumeQuoteValue));
            volumeRow.setSubValueText(DateUtils2.formatDateTime(details.volumeQuoteTimestamp));
        }

        // The margin is converted with Double.valueOf before formatting, using the instrument's
        // currency code.
        if (details.fmiOption.isValidMarginPerContract()) {
            marginPerContractRow.setValueText(MoneyFormatter.formatWithCurrencyOrPercent(Double.valueOf(details.fmiOption.optionMarginPerContract), details.currencyCode, lastUnit));
        }

        // The underlying value is shown only when both its timestamp and its value are non-null.
        // It is formatted with the underlying's currency code together with lastUnit.
        if (details.fmiOption.underlyingLastTradeQuoteTimestamp != null && details.fmiOption.underlyingLastTradeQuoteValue != null) {
            underlyingValueRow.setValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.fmiOption.underlyingLastTradeQuoteValue, details.fmiOption.underlyingCurrencyCode, lastUnit));
            underlyingValueRow.setSubValueText(DateUtils2.formatDateTime(details.fmiOption.underlyingLastTradeQuoteTimestamp));
        }

        bindOptionPriipLink(details, tracker, ebiLink, bottomDivider, linkText);
    }

    /**
     * Unlike the bond and fund helpers, this one takes both the tracked URL and the link label
     * from getEbiInfo(), so the link text is set from data. Link and divider get explicit,
     * matching visibility in each branch.
     */
    private void bindOptionPriipLink(final InstrumentDetails details, final AnalyticsTracker tracker, final View ebiLink, final View bottomDivider, TextView linkText) {
        if (details.isEbiInfoAvailable()) {
            ebiLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> moreContext = new HashMap<>();
                    moreContext.put("page.name", "mba:invs:details_for_option");
                    tracker.track(details.getEbiInfo().URL, AnalyticsActionCase.INVESTMENTS_PRIIP_LINK, new PriipLinkEvent(), moreContext);
                }
            });
            linkText.setText(details.getEbiInfo().label);
            bottomDivider.setVisibility(View.VISIBLE);
            ebiLink.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
            ebiLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void addFooter(ViewGroup parent, FMIType fmiType, boolean isOwner, Contract buySellContract, InstrumentDetails details, final BuySellListener listener) {
        // There are three outcomes. Both investment and option order actions give a trade footer
        // with active buy and sell. Only investment orders give a disclaimer with the
        // noOptionContract string. Neither adds nothing. Ownership and any trading policy play no
        // part here.
        if (buySellContract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS)
                && buySellContract.hasAction(Contract.ContractAction.MANAGE_OPTION_ORDERS)) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View tradeContainer = inflater.inflate(R.layout.investments_details_footer_tradeoption, parent, true);
            View buyBtn = tradeContainer.findViewById(R.id.investment_detail_buy_button);
            View sellBtn = tradeContainer.findViewById(R.id.investment_detail_sell_button);

            // Buy and sell both call listener.onIndication and differ only in the
            // IndicationBuySell value passed.
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onIndication(IndicationBuySell.BUY);
                }
            });

            sellBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onIndication(IndicationBuySell.SELL);
                }
            });
        } else if (buySellContract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS)) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflater.inflate(R.layout.investments_details_footer_cannottradedisclaimer, parent, true);
            // Looked up from parent, where inflate has just attached the disclaimer layout.
            TextView disclaimerText = (TextView) parent.findViewById(R.id.investments_details_footer_disclaimer);
            disclaimerText.setText(R.string.investments_content_noOptionContract);
        }
    }

    @Override
    public void addKidWarning(ViewGroup parent, FMIType type, InstrumentDetails details) {
    }

    @Override
    public void addLegalDisclaimer(ViewGroup parent, InstrumentDetails instrumentDetails, LegalDisclaimerView.OnDisclaimerClickedListener listener) {
    }
}
