package util.fund;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;

/**
 * The logo key of an investment position: its instrument's ISIN in the "FUND" group.
 */
public final class FundKeyFactory {

    public static LogoKey fromPosition(final Position position) {
        return new LogoKey("FUND", position.getIsin());
    }
}
