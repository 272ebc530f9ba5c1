/*
 * Resolves InvestmentController from Koin on every call and passes the isin and handler to its
 * loadAccountByIban, leaving the FundInfo result and the handler call to the controller.
 */
package util.investments.impl;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundInfo;

import util.handler.StandardResultHandler;
import org.koin.java.KoinJavaComponent;
import util.investment3.InvestmentController;
import util.investments.api2.InstrumentLoader;

public class InstrumentLoaderImpl implements InstrumentLoader {
    @Override
    public void loadInstrument(String isin, StandardResultHandler<FundInfo> callback) {
        KoinJavaComponent.get(InvestmentController.class).loadAccountByIban(isin, callback);
    }
}
