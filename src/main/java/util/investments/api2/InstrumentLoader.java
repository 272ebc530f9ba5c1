/*
 * Declares one lookup that loads FundInfo for an isin and reports to the given handler.
 */
package util.investments.api2;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundInfo;

import util.handler.StandardResultHandler;

public interface InstrumentLoader {
    void loadInstrument(String isin, StandardResultHandler<FundInfo> callback);
}
