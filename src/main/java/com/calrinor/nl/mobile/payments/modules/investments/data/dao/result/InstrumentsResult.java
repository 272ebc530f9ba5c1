package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import java.util.List;

public class InstrumentsResult extends BaseAbnServerResult {

    public List<Instrument> instruments;

    /**
     * One allowed instrument; the stock or the fund is set, as in InstrumentResult.
     */
    public static class Instrument extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public StockInstrument fmiStock;
        public ExchangeInstrument fmiFund;
    }

}
