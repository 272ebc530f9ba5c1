/*
 * Resolves InvestmentController from Koin on every call and forwards the isin and handler to
 * loadPositionByIsin, leaving when and how the handler is called to the controller.
 */
package util.investments.impl;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;

import util.handler.StandardResultHandler;
import org.koin.java.KoinJavaComponent;
import util.investment3.InvestmentController;
import util.investments.api2.FundDetailsLoader;

public class FundDetailsLoaderImpl implements FundDetailsLoader {
    @Override
    public void loadFundDetails(String isin, StandardResultHandler<InstrumentDetails> callback) {
        KoinJavaComponent.get(InvestmentController.class).loadPositionByIsin(isin, callback);
    }
}
