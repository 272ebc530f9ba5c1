/*
 * Declares one lookup that loads InstrumentDetails for an isin and reports to the given handler.
 */
package util.investments.api2;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;

import util.handler.StandardResultHandler;

public interface FundDetailsLoader {
    void loadFundDetails(String isin, StandardResultHandler<InstrumentDetails> callback);
}
