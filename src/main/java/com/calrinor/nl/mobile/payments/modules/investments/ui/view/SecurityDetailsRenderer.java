/*
 * Fills an instrument details screen by inflating layouts into containers the caller supplies: a
 * header with name, exchange text and ISIN, a block of quote rows, an optional PRIIP document
 * link, a buy/sell footer or a cannot-trade disclaimer, a KID warning and a best-execution
 * disclaimer. Each add method inflates with attachToRoot true, so its content is appended to the
 * container and the view returned by inflate is the container itself. The injected
 * IndicationBuyPermissions is asked by both the footer and the KID warning, so for the same
 * fmiType and details the buy button and the warning always agree.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.appdynamics.eumagent.runtime.c_2;

import java.util.HashMap;
import java.util.Map;

import util.extensions.NumberFormatter;
import util.format3.MoneyFormatter;
import util.investments.impl.IndicationBuyPermissions;
import util.listeners.AnalyticsTracker;
import util.listeners.BuySellListener;
import util.listeners.FundViewRenderer;
import util.log.Logger;
import util.parcel.CollectionUtils;

/*
 * Renders details view on an instrument
 */
public class SecurityDetailsRenderer implements FundViewRenderer {

    /**
     * Consulted by addFooter and addKidWarning; a false answer disables the buy button and makes
     * the KID warning appear.
     */
    private final IndicationBuyPermissions tradabilityChecker;

    public SecurityDetailsRenderer(IndicationBuyPermissions tradabilityChecker) {
        this.tradabilityChecker = tradabilityChecker;
    }

    @Override
    public void addSubHeader(ViewGroup container, String title, String subTitle, String isin, InstrumentDetails aDetails) {
        // With attachToRoot true, headerView is the container, so the lookups below search
        // everything already in it and return the first view with each id.
        final View headerView = LayoutInflater.from(container.getContext()).inflate(R.layout.investments_details_sub_header, container, true);

        TextView titleTextView = (TextView) headerView.findViewById(R.id.security_details_position_description);
        TextView subTitleTextView = (TextView) headerView.findViewById(R.id.security_details_position_isin);
        TextView exchangeTextView = (TextView) headerView.findViewById(R.id.security_details_exchange);

        // The title passes through CollectionUtils.formatName, subTitle goes unchanged into the
        // exchange view, and the ISIN goes through MoneyFormatter.formatOrDash before being placed
        // into the ISIN label format.
        titleTextView.setText(CollectionUtils.formatName(title));
        exchangeTextView.setText(subTitle);
        subTitleTextView.setText(container.getContext().getString(R.string.accounts_label_investmentDetailsISIN_format, MoneyFormatter.formatOrDash(container.getResources(), isin)));
    }

    @Override
    public void addDetails(final ViewGroup container, final InstrumentDetails aDetails, final AnalyticsTracker analyticsTracker) {

        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.investment_security_details_stock_layout, container, true);

        final SecurityDetailSingleColumnRow lastPriceRow = (SecurityDetailSingleColumnRow) view.findViewById(R.id.investment_details_last_price_row);
        final SecurityDetailRow openCloseRow = (SecurityDetailRow) view.findViewById(R.id.investment_details_open_close_row);
        final SecurityDetailRow highLowRow = (SecurityDetailRow) view.findViewById(R.id.investment_details_high_low_row);
        final SecurityDetailSingleColumnRow volumeRow = (SecurityDetailSingleColumnRow) view.findViewById(R.id.investment_details_volume_row);
        final View ebiDivider = view.findViewById(R.id.investments_details_bottom_divider);
        final View ebiLinkElement = view.findViewById(R.id.investments_details_ebi_link);

        // Resolved once and shared by every price row so all quotes format with the same unit; a
        // value that fromJsonValue rejects falls back to ST in getUnit.
        Position.Unit unit = getUnit(aDetails);

        // Each row half is filled only when its has-check passes, otherwise it keeps what the
        // layout defines; values are unboxed with doubleValue, so a passing check must mean a
        // non-null value.
        if (aDetails.hasLastTradeQuote()) {
            lastPriceRow.setValueText(MoneyFormatter.formatWithCurrencyOrPercent(aDetails.lastTradeQuoteValue.doubleValue(), aDetails.currencyCode, unit));
            lastPriceRow.setSubValueText(DateUtils2.formatDayMonthTime(aDetails.lastTradeQuoteTimestamp));
        }

        if (aDetails.hasOpeningQuote()) {
            openCloseRow.setLeftValueText(MoneyFormatter.formatWithCurrencyOrPercent(aDetails.openingQuoteValue.doubleValue(), aDetails.currencyCode, unit));
            openCloseRow.setLeftSubValueText(DateUtils2.formatDayMonthTime(aDetails.openingQuoteTimestamp));
        }

        // The closing timestamp is unboxed with longValue and shown with formatDayMonth, without
        // the time of day the other rows show.
        if (aDetails.hasClosingQuote()) {
            openCloseRow.setRightValueText(MoneyFormatter.formatWithCurrencyOrPercent(aDetails.closingQuoteValue.doubleValue(), aDetails.currencyCode, unit));
            openCloseRow.setRightSubValueText(DateUtils2.formatDayMonth(aDetails.closingQuoteTimestamp.longValue()));
        }

        if (aDetails.hasDayHighQuote()) {
            highLowRow.setLeftValueText(MoneyFormatter.formatWithCurrencyOrPercent(aDetails.dayHighQuoteValue.doubleValue(), aDetails.currencyCode, unit));
            highLowRow.setLeftSubValueText(DateUtils2.formatDayMonthTime(aDetails.dayHighQuoteTimestamp));
        }

        if (aDetails.hasDayLowQuote()) {
            highLowRow.setRightValueText(MoneyFormatter.formatWithCurrencyOrPercent(aDetails.dayLowQuoteValue.doubleValue(), aDetails.currencyCode, unit));
            highLowRow.setRightSubValueText(DateUtils2.formatDayMonthTime(aDetails.dayLowQuoteTimestamp));
        }

        // Volume is formatted with NumberFormatter.formatDefault, without currency code or unit.
        if (aDetails.hasVolumeQuote()) {
            volumeRow.setValueText(NumberFormatter.formatDefault(aDetails.volumeQuoteValue.doubleValue()));
            volumeRow.setSubValueText(DateUtils2.formatDayMonthTime(aDetails.volumeQuoteTimestamp));
        }

        bindPriipLink(aDetails, analyticsTracker, ebiDivider, ebiLinkElement);
    }

    /**
     * When the details report EBI info, the link and its divider become visible and a click
     * listener is passed with the link to c_2.a; that listener hands analyticsTracker the PDF URL,
     * a PRIIP link action, a PriipLinkEvent and a fresh map holding only the page name. Otherwise
     * both views are GONE and no listener is created.
     */
    private void bindPriipLink(final InstrumentDetails aDetails, final AnalyticsTracker analyticsTracker, final View ebiDivider,
                               final View ebiLinkElement) {
        if (aDetails.isEbiInfoAvailable()) {
            c_2.a(ebiLinkElement, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> context = new HashMap<>();
                    context.put("page.name", "mba:invs:details_for_stock");

                    analyticsTracker.track(aDetails.getPdfUrl(), AnalyticsActionCase.INVESTMENTS_PRIIP_LINK, new AnalyticsEvents.Investments.PriipAnalytics.PriipLinkEvent(), context);
                }
            });
            ebiDivider.setVisibility(View.VISIBLE);
            ebiLinkElement.setVisibility(View.VISIBLE);
        } else {
            ebiDivider.setVisibility(View.GONE);
            ebiLinkElement.setVisibility(View.GONE);
        }
    }

    /**
     * Maps getUnityAdmin through Position.Unit.fromJsonValue; an IllegalArgumentException is
     * logged and replaced by ST so rendering continues, while any other exception propagates to
     * addDetails.
     */
    private Position.Unit getUnit(InstrumentDetails aDetails) {
        Position.Unit unit;

        try {
            unit = Position.Unit.fromJsonValue(aDetails.getUnityAdmin());
        } catch (IllegalArgumentException iae) {
            Logger.error(SecurityDetailsRenderer.class.getSimpleName(), "IllegalArgumentException " + iae);
            unit = Position.Unit.ST; // assume ST
        }
        return unit;
    }

    @Override
    public void addFooter(final ViewGroup container, final FMIType fmiType, final boolean validFmiSecurity, final Contract aContract, final InstrumentDetails aDetails, final BuySellListener buySellListener) {
        // Without the MANAGE_INVESTMENT_ORDERS action the footer area gets nothing, neither
        // buttons nor disclaimer.
        if (!aContract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS)) {
            return;
        }

        // A missing fmiStock, or an fmiType of FUTURE or OTHER, gets the cannot-trade disclaimer
        // instead of buttons; its TextView is found through the container, which now holds the
        // inflated layout.
        if (aDetails.fmiStock == null || fmiType == FMIType.FUTURE || fmiType == FMIType.OTHER) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.investments_details_footer_cannottradedisclaimer, container, true);
            TextView disclaimerTextView = (TextView) container.findViewById(R.id.investments_details_footer_disclaimer);
            disclaimerTextView.setText(R.string.investments_content_disclaimerFutureOther);
            return;
        }

        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.investments_details_footer_buy_sell, container, true);

        View buyButton = view.findViewById(R.id.investment_detail_buy_button);
        View sellButton = view.findViewById(R.id.investment_detail_sell_button);

        // Computed once and used twice: to enable the buy button and, below, to decide whether
        // everything is hidden.
        boolean buy = tradabilityChecker.isIndicationBuyAllowed(fmiType, aDetails);

        // Buy routes to buySellListener.onConfirm and sell to onDismiss; a disallowed buy keeps
        // its button visible but disabled.
        if (buy == true) {
            c_2.a(buyButton, new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    buySellListener.onConfirm();
                }
            });
        } else {
            buyButton.setEnabled(false);
        }

        // Outcomes: buy allowed with a valid security shows both buttons; only buy allowed hides
        // sell; only a valid security shows sell beside a disabled buy; neither sets view GONE,
        // and view is the container returned by the attaching inflate.
        if (validFmiSecurity == true) {
            c_2.a(sellButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buySellListener.onDismiss();
                }
            });
        } else {
            sellButton.setVisibility(View.GONE);
            if (buy == false) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addKidWarning(final ViewGroup container, final FMIType fmiType, final InstrumentDetails aDetails) {
        // Same check as the footer's buy button, so the warning is inflated exactly when buying is
        // not allowed.
        if (!tradabilityChecker.isIndicationBuyAllowed(fmiType, aDetails)) {
            LayoutInflater.from(container.getContext()).inflate(R.layout.investments_kid_warning_layout, container, true);
        }
    }

    @Override
    public void addLegalDisclaimer(final ViewGroup container, final InstrumentDetails aDetails, final LegalDisclaimerView.OnDisclaimerClickedListener aListener) {
        // Nothing is added when fmiStock is absent or already reports best execution; otherwise
        // the warning text comes from resources and taps go to aListener.
        if (aDetails.fmiStock == null || aDetails.fmiStock.isBestExecution()) {
            return;
        }
        View parentView = LayoutInflater.from(container.getContext()).inflate(R.layout.investments_legal_disclaimer_layout, container, true);
        LegalDisclaimerView legalDisclaimer = (LegalDisclaimerView) parentView.findViewById(R.id.investments_legal_disclaimer_view);
        legalDisclaimer.setDisclaimerContent(container.getContext().getString(R.string.investments_content_bestExecutionWarning));
        legalDisclaimer.setOnDisclaimerClickedListener(aListener);
    }

}
