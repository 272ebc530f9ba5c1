/*
 * Server result for one instrument. It holds a quote marked non-null plus four unmarked fields for
 * option, stock, fund and bond data, and any of those four may be null.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;

public class InstrumentResult extends BaseAbnServerResult {

    public @NotNull
    QuoteInfo quote;
    public FMIOption fmiOption;
    public StockInstrument fmiStock;
    public ExchangeInstrument fmiFund;
    public FmiBond fmiBond;

    /**
     * Quote figures are boxed Double and Long values, so a missing figure stays null rather than
     * becoming zero. Most values pair with a timestamp, but the order-book ask and bid quotes have
     * none.
     */
    public static class QuoteInfo extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public String currencyCode;

        public Double closingQuoteValue;
        public Long closingQuoteTimestamp;

        public Double openingQuoteValue;
        public Long openingQuoteTimestamp;

        public Double orderBookAskQuoteValue;
        public Double orderBookBidQuoteValue;
        public Double lastTradeQuoteValue;
        public Long lastTradeQuoteTimestamp;

        public Double dayHighQuoteValue;
        public Long dayHighQuoteTimestamp;

        public Double dayLowQuoteValue;
        public Long dayLowQuoteTimestamp;

        public Double volumeQuoteValue;
        public Long volumeQuoteTimestamp;
    }

}
