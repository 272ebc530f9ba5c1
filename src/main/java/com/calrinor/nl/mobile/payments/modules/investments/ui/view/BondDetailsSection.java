/*
 * Renders the bond version of an investment details screen into parent views supplied by the
 * caller, with one section per interface method. Those sections are a sub header, a block of quote
 * and bond data rows with an optional PRIIP link, a buy/sell footer, a KID warning and an empty
 * legal disclaimer. Each method inflates its own layout and attaches it to the given parent, so
 * calling a method twice adds its section twice. The injected IndicationBuyPermissions is the only
 * shared state: addFooter and addKidWarning both ask it the same question.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.content.res.Resources;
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
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import java.util.HashMap;
import java.util.Map;

import util.extensions.NumberFormatter;
import util.format3.MoneyFormatter;
import util.investments.impl.IndicationBuyPermissions;
import util.listeners.AnalyticsTracker;
import util.listeners.BuySellListener;
import util.listeners.FundViewRenderer;

public class BondDetailsSection implements FundViewRenderer {
    private final IndicationBuyPermissions tradingPolicy;

    public BondDetailsSection(IndicationBuyPermissions tradingPolicy) {
        this.tradingPolicy = tradingPolicy;
    }

    @Override
    public void addSubHeader(ViewGroup parent, String productName, String exchange, String isin, InstrumentDetails details) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View subHeader = inflater.inflate(R.layout.investments_details_sub_header, parent, true);

        TextView positionDescription = (TextView) subHeader.findViewById(R.id.security_details_position_description);
        TextView positionIsin = (TextView) subHeader.findViewById(R.id.security_details_position_isin);
        TextView positionExchange = (TextView) subHeader.findViewById(R.id.security_details_exchange);

        positionExchange.setText(exchange);
        positionDescription.setText(productName);
        // The raw ISIN is not shown directly: it goes through MoneyFormatter.formatOrDash, and the
        // result fills the localized ISIN format string.
        positionIsin.setText(parent.getContext().getString(R.string.accounts_label_investmentDetailsISIN_format, MoneyFormatter.formatOrDash(parent.getResources(), isin)));
    }

    @Override
    public void addDetails(ViewGroup parent, final InstrumentDetails details, final AnalyticsTracker tracker) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The PRIIP link and its divider are found here and passed to bindPriipLink, while
        // populateBondRows fills the data rows of the same inflated layout.
        View bondDetails = inflater.inflate(R.layout.investment_security_details_bond_layout, parent, true);

        final View ebiLink = bondDetails.findViewById(R.id.investments_details_ebi_link);
        final View bottomDivider = bondDetails.findViewById(R.id.investments_details_bottom_divider);

        populateBondRows(parent.getContext().getResources(), bondDetails, details);

        bindPriipLink(details, tracker, bottomDivider, ebiLink);
    }

    /**
     * Fills a row only when InstrumentDetails reports that value as present, so a missing value
     * leaves the layout's default text. All price rows share one currency code and one unit.
     */
    private void populateBondRows(Resources res, View bondDetails, InstrumentDetails details) {
        // The lookups are cast to the custom row classes, so the bond layout must declare these
        // ids with exactly these types or the cast throws ClassCastException.
        SecurityDetailSingleColumnRow lastPriceRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_last_price_row);
        SecurityDetailRow openCloseRow = (SecurityDetailRow) bondDetails.findViewById(R.id.investment_details_open_close_row);
        SecurityDetailRow dayHighLowRow = (SecurityDetailRow) bondDetails.findViewById(R.id.investment_details_high_low_row);
        SecurityDetailSingleColumnRow volumeRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_volume_row);
        SecurityDetailSingleColumnRow nominalValueRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_year_of_issue_row);
        SecurityDetailSingleColumnRow emissionValueRow = (SecurityDetailSingleColumnRow) bondDetails.findViewById(R.id.investment_details_nominal_value_row);

        // Parsed once from the instrument's unityAdmin and passed to every
        // formatWithCurrencyOrPercent call below.
        Position.Unit lastUnit = Position.Unit.fromJsonValue(details.getUnityAdmin());

        if (details.hasLastTradeQuote()) {
            lastPriceRow.setValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.lastTradeQuoteValue, details.currencyCode, lastUnit));
            lastPriceRow.setSubValueText(DateUtils2.formatDateTime(details.lastTradeQuoteTimestamp));
        }

        // Opening and closing share one two-column row, opening on the left and closing on the
        // right. Each side is filled on its own, so a bond with only a closing quote fills just
        // the right half.
        if (details.hasOpeningQuote()) {
            openCloseRow.setLeftValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.openingQuoteValue, details.currencyCode, lastUnit));
            openCloseRow.setLeftSubValueText(DateUtils2.formatDateTime(details.openingQuoteTimestamp));
        }

        if (details.hasClosingQuote()) {
            openCloseRow.setRightValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.closingQuoteValue, details.currencyCode, lastUnit));
            // The closing date is the only quote date formatted with formatDayMonth; the other
            // quote rows use formatDateTime.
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
            // Volume is formatted with NumberFormatter.formatDefault, without currency or unit.
            volumeRow.setValueText(NumberFormatter.formatDefault(details.volumeQuoteValue));
            volumeRow.setSubValueText(DateUtils2.formatDateTime(details.volumeQuoteTimestamp));
        }

        // details.fmiBond is dereferenced without a check, so this section needs bond data to be
        // present. The nominal value goes into emissionValueRow, which is the view with id
        // investment_details_nominal_value_row, and uses the bond's own unityAdmin.
        if (details.fmiBond.isValidNominalValue()) {
            emissionValueRow.setValueText(MoneyFormatter.formatWithUnit(res, details.fmiBond.nominalValue, details.fmiBond.unityAdmin));
        }

        if (details.fmiBond.isValidEmissionDate()) {
            // The emission year goes into nominalValueRow, which is the view with id
            // investment_details_year_of_issue_row.
            nominalValueRow.setValueText(DateUtils2.formatYear(details.fmiBond.emissionDate));
        }
    }

    /**
     * Link and divider always share one visibility, and both branches set it, so the result never
     * depends on the layout default. A click only reports an analytics event with the PDF URL, the
     * PRIIP action case and the bond page name; each click builds a new context map.
     */
    private void bindPriipLink(final InstrumentDetails details, final AnalyticsTracker tracker, final View bottomDivider, final View ebiLink) {
        if (details.isEbiInfoAvailable()) {
            ebiLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> moreContext = new HashMap<>();
                    moreContext.put("page.name", "mba:invs:details_for_bond");
                    tracker.track(details.getPdfUrl(), AnalyticsActionCase.INVESTMENTS_PRIIP_LINK, new PriipLinkEvent(), moreContext);
                }
            });
            bottomDivider.setVisibility(View.VISIBLE);
            ebiLink.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
            ebiLink.setVisibility(View.GONE);
        }
    }

    @Override
    public void addFooter(ViewGroup parent, FMIType fmiType, boolean isOwner, Contract buySellContract, InstrumentDetails details, final BuySellListener listener) {
        // Without the MANAGE_INVESTMENT_ORDERS action the method returns before inflating
        // anything, so parent gets no footer.
        if (!buySellContract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS))
            return;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View buySellContainer = inflater.inflate(R.layout.investments_details_footer_buy_sell, parent, true);
        View buyBtn = buySellContainer.findViewById(R.id.investment_detail_buy_button);
        View sellBtn = buySellContainer.findViewById(R.id.investment_detail_sell_button);

        // When buy is allowed, the buy button calls listener.onConfirm; when it is not, the button
        // stays visible but disabled.
        boolean isIndicationAllowed = tradingPolicy.isIndicationBuyAllowed(fmiType, details);
        if (isIndicationAllowed) {
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirm();
                }
            });
        } else {
            buyBtn.setEnabled(false);
        }

        // Outcomes by case: an owner allowed to buy sees both buttons active. An owner not allowed
        // to buy sees a disabled buy and an active sell that calls listener.onDismiss. A non-owner
        // allowed to buy sees only buy. A non-owner not allowed to buy has the view returned by
        // inflate hidden.
        if (isOwner) {
            sellBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDismiss();
                }
            });
            sellBtn.setVisibility(View.VISIBLE);
        } else {
            sellBtn.setVisibility(View.GONE);
            if (!isIndicationAllowed) buySellContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void addKidWarning(ViewGroup parent, FMIType type, InstrumentDetails details) {
        // This is the inverse of the footer check: the warning is added exactly when the buy
        // button would be disabled for the same type and details.
        if (!tradingPolicy.isIndicationBuyAllowed(type, details)) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.investments_kid_warning_layout, parent, true);
        }
    }

    @Override
    public void addLegalDisclaimer(ViewGroup parent, InstrumentDetails instrumentDetails, LegalDisclaimerView.OnDisclaimerClickedListener listener) {
    }
}
