/*
 * Server result carrying one accrued-interest record. The record and its amount are marked
 * @NotNull, and the amount is kept as a String rather than a number.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class AccruedInterestResult extends BaseAbnServerResult {
    @NotNull
    public AccruedInterest accruedInterest;

    public static class AccruedInterest extends ValidatedObjectKt {
        public String contractNumber;
        public String currencyCode;
        @NotNull
        public String accruedInterestAmountCurrentProduct;
        /**
         * A primitive long, so it cannot be null and is 0 when never set.
         */
        public long calculationDate;
    }
}
