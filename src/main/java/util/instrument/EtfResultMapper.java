package util.instrument;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentsResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.EtfDetails;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

/**
 * Collects the exchange-traded fund of each allowed instrument; entries without one are skipped.
 * An ETF comes as a fund, like in InstrumentResult.
 */
public class EtfResultMapper implements Converter<InstrumentsResult, EtfDetails> {

    @Override
    public EtfDetails convert(InstrumentsResult result) throws ServerDataException {
        List<ExchangeInstrument> etfs = new ArrayList<>();
        for (InstrumentsResult.Instrument instrument : result.instruments) {
            if (instrument.fmiFund != null) {
                etfs.add(instrument.fmiFund);
            }
        }
        return new EtfDetails(etfs);
    }
}
