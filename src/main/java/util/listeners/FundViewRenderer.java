/*
 * Builds an instrument screen section by section, each method adding its part into a ViewGroup the
 * caller supplies: the addKidWarning section, a footer, a legal disclaimer, details and a
 * sub-header. Every method receives the InstrumentDetails; the footer also gets a BuySellListener,
 * the disclaimer a click listener and the details an AnalyticsTracker, so events from those
 * sections reach the caller's handlers.
 */
package util.listeners;

import android.view.ViewGroup;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.LegalDisclaimerView;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

public interface FundViewRenderer {

    void addKidWarning(ViewGroup target, FMIType type, InstrumentDetails instrumentDetails);

    void addFooter(ViewGroup target, FMIType type, boolean hasRequiredAttributes, Contract contract, InstrumentDetails instrumentDetails, BuySellListener buySellListener);

    void addLegalDisclaimer(ViewGroup target, InstrumentDetails instrumentDetails, LegalDisclaimerView.OnDisclaimerClickedListener onDisclaimerClickedListener);

    void addDetails(ViewGroup target, InstrumentDetails instrumentDetails, AnalyticsTracker analyticsTracker);

    void addSubHeader(ViewGroup target, String productName, String exchange, String isin, InstrumentDetails instrumentDetails);
}
