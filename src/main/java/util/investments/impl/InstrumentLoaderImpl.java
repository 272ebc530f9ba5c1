package util.investments.impl;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundInfo;

import util.handler.StandardResultHandler;
import util.locator.ServiceLocator;
import util.investment3.InvestmentController;
import util.investments.api2.InstrumentLoader;

public class InstrumentLoaderImpl implements InstrumentLoader {
    @Override
    public void loadInstrument(String isin, StandardResultHandler<FundInfo> callback) {
        ServiceLocator.get(InvestmentController.class).loadAccountByIban(isin, callback);
    }
}
