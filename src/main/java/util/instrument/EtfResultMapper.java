package util.instrument;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentsResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.EtfDetails;
import com.eldevex.framework.error.exception.ServerDataException;

import util.converter.Converter;

/**
 * Collects the exchange-traded fund of each allowed instrument; entries without one are skipped.
 * An ETF comes as a fund, like in InstrumentResult, so the funds' mapper collects them.
 */
public class EtfResultMapper implements Converter<InstrumentsResult, EtfDetails> {

    @Override
    public EtfDetails convert(InstrumentsResult result) throws ServerDataException {
        return new EtfDetails(new FundResultMapper().convert(result).funds);
    }
}
