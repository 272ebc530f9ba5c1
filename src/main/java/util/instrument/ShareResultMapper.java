/*
 * Walks every instrument of the result in order and copies each non-null stock into a new
 * StockSelection. An instrument with only a fund adds nothing.
 */
package util.instrument;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentsResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.StockSelection;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

/**
 * Collects the stock of each allowed instrument; entries without one are skipped.
 */
public class ShareResultMapper implements Converter<InstrumentsResult, StockSelection> {

    @Override
    public StockSelection convert(InstrumentsResult result) throws ServerDataException {
        List<StockInstrument> stocks = new ArrayList<>();
        for (InstrumentsResult.Instrument instrument : result.instruments) {
            // For example, three instruments where only the second has a stock give a selection of
            // one.
            if (instrument.fmiStock != null) {
                stocks.add(instrument.fmiStock);
            }
        }
        return new StockSelection(stocks);
    }
}
