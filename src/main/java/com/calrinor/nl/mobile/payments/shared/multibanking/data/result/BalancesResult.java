/*
 * Holds the balances for one resource as a list of entries. Each entry wraps one balance: a
 * BigDecimal amount, a separate currency string and a balance type string.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.math.BigDecimal;
import java.util.List;

public class BalancesResult extends BaseAbnServerResult {

    public String providerOfferingId;
    public String resourceIdentifier;

    public List<BalanceEntry> balances;

    public static class BalanceEntry extends ValidatedObjectKt {

        public Balance2 balance;
    }

    public static class Balance2 extends ValidatedObjectKt {

        /**
         * BigDecimal keeps decimal amounts exact, with no binary rounding.
         */
        public BigDecimal amount;
        public String currency;
        public String balanceType;
    }
}
