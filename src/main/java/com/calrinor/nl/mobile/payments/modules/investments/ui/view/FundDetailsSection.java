/*
 * Renders the fund version of the investment details screen into parent views given by the caller.
 * The sections are a sub header, a details block holding only the closing quote and an optional
 * PRIIP link, a buy/sell footer, a KID warning and a best-execution legal disclaimer. Each method
 * inflates its own layout and attaches it to parent. The injected IndicationBuyPermissions decides
 * both whether buy is enabled in the footer and whether the KID warning appears.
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
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.PriipAnalytics.PriipLinkEvent;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import java.util.HashMap;
import java.util.Map;

import util.format3.MoneyFormatter;
import util.investments.impl.IndicationBuyPermissions;
import util.listeners.AnalyticsTracker;
import util.listeners.BuySellListener;
import util.listeners.FundViewRenderer;
import util.parcel.CollectionUtils;

public class FundDetailsSection implements FundViewRenderer {
    private final IndicationBuyPermissions tradingPolicy;

    public FundDetailsSection(IndicationBuyPermissions tradingPolicy) {
        this.tradingPolicy = tradingPolicy;
    }

    @Override
    public void addSubHeader(ViewGroup parent, String productName, String exchange, String isin, InstrumentDetails details) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View subHeader = inflater.inflate(R.layout.investments_details_sub_header, parent, true);

        TextView positionDescription = (TextView) subHeader.findViewById(R.id.security_details_position_description);
        TextView positionIsin = (TextView) subHeader.findViewById(R.id.security_details_position_isin);

        // The product name passes through CollectionUtils.formatName here, while the bond section sets it
        // unchanged.
        positionDescription.setText(CollectionUtils.formatName(productName));

        TextView positionExchange = (TextView) subHeader.findViewById(R.id.security_details_exchange);
        positionExchange.setText(exchange);

        // The ISIN is first run through MoneyFormatter.formatOrDash, and the result is inserted
        // into the ISIN format string from resources.
        positionIsin.setText(parent.getContext().getString(R.string.accounts_label_investmentDetailsISIN_format, MoneyFormatter.formatOrDash(parent.getResources(), isin)));
    }

    @Override
    public void addDetails(ViewGroup parent, final InstrumentDetails details, final AnalyticsTracker tracker) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The fund layout has one closing-quote row; there are no last, opening, high/low or
        // volume rows as in the bond and option sections.
        View fundDetailsView = inflater.inflate(R.layout.investment_security_details_fund_layout, parent, true);

        SecurityDetailSingleColumnRow closingRow = (SecurityDetailSingleColumnRow) fundDetailsView
                .findViewById(R.id.investment_details_closing_row);

        final View ebiLink = fundDetailsView.findViewById(R.id.investments_details_ebi_link);
        final View bottomDivider = fundDetailsView.findViewById(R.id.investments_details_bottom_divider);

        // The unit parsed from unityAdmin, together with the currency code, decides how the
        // closing price is formatted.
        Position.Unit lastUnit = Position.Unit.fromJsonValue(details.getUnityAdmin());

        // With no closing quote the row keeps the layout's default text. When there is one, its
        // date is formatted with formatDayMonth.
        if (details.hasClosingQuote()) {
            closingRow.setValueText(MoneyFormatter.formatWithCurrencyOrPercent(details.closingQuoteValue, details.currencyCode, lastUnit));
            closingRow.setSubValueText(DateUtils2.formatDayMonth(details.closingQuoteTimestamp));
        }

        bindPriipLink(details, tracker, ebiLink, bottomDivider);
    }

    /**
     * The parameter order is ebiLink then bottomDivider, the reverse of the bond helper. Both
     * views are always given the same visibility, and a click only sends an analytics event with
     * the PDF URL and the fund page name.
     */
    private void bindPriipLink(final InstrumentDetails details, final AnalyticsTracker tracker, final View ebiLink, final View bottomDivider) {
        if (details.isEbiInfoAvailable()) {
            ebiLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> moreContext = new HashMap<>();
                    moreContext.put("page.name", "mba:invs:details_for_fund");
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
        // The method returns before inflating when the contract lacks MANAGE_INVESTMENT_ORDERS, so
        // no footer is added.
        if (!buySellContract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS))
            return;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View buySellContainer = inflater.inflate(R.layout.investments_details_footer_buy_sell, parent, true);
        View buyBtn = buySellContainer.findViewById(R.id.investment_detail_buy_button);
        View sellBtn = buySellContainer.findViewById(R.id.investment_detail_sell_button);

        // When buy is allowed, the buy button calls listener.onConfirm; otherwise it stays visible
        // but disabled.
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

        // Unlike the bond section, the owner branch never sets the sell button visible, so it
        // keeps the layout's visibility and calls listener.onDismiss on click. For a non-owner,
        // sell is hidden, and if buy is also disallowed the view returned by inflate is hidden
        // too.
        if (isOwner) {
            sellBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDismiss();
                }
            });
        } else {
            sellBtn.setVisibility(View.GONE);
            if (!isIndicationAllowed) buySellContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void addKidWarning(ViewGroup parent, FMIType type, InstrumentDetails details) {
        // The warning is added exactly when the footer's buy button would be disabled for the same
        // type and details.
        if (!tradingPolicy.isIndicationBuyAllowed(type, details)) {
            LayoutInflater.from(parent.getContext()).inflate(R.layout.investments_kid_warning_layout, parent, true);
        }
    }

    @Override
    public void addLegalDisclaimer(ViewGroup parent, InstrumentDetails instrumentDetails, LegalDisclaimerView.OnDisclaimerClickedListener listener) {
        // The disclaimer is shown only for fund data whose isBestExecution is false. A null
        // fmiFund skips the disclaimer instead of failing. The content is the fixed best-execution
        // warning string, and clicks go to the caller's listener.
        if (instrumentDetails.fmiFund != null && !instrumentDetails.fmiFund.isBestExecution()) {
            View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.investments_legal_disclaimer_layout, parent, true);
            LegalDisclaimerView legalDisclaimerView = (LegalDisclaimerView) container.findViewById(R.id.investments_legal_disclaimer_view);
            legalDisclaimerView.setDisclaimerContent(parent.getContext().getString(R.string.investments_content_bestExecutionWarning));
            legalDisclaimerView.setOnDisclaimerClickedListener(listener);
        }
    }
}
