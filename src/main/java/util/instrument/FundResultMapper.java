/*
 * Walks every instrument of the result in order and copies each non-null fund into a new FundList.
 * EtfResultMapper reuses it to build its details.
 */
package util.instrument;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentsResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FundList;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

/**
 * Collects the fund of each allowed instrument; entries without one are skipped.
 */
public class FundResultMapper implements Converter<InstrumentsResult, FundList> {

    @Override
    public FundList convert(InstrumentsResult result) throws ServerDataException {
        List<ExchangeInstrument> funds = new ArrayList<>();
        // An empty instruments list gives an empty FundList, and the funds keep the instruments'
        // order.
        for (InstrumentsResult.Instrument instrument : result.instruments) {
            if (instrument.fmiFund != null) {
                funds.add(instrument.fmiFund);
            }
        }
        return new FundList(funds);
    }
}
