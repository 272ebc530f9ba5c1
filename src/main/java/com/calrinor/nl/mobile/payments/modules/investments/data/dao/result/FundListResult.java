/*
 * Server result for a fund list, nested as result, then fmiFundList, then funds, then each entry's
 * fund, an ExchangeInstrument. Every level is marked NotNull, but the list has no mark on its
 * elements.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;

import java.util.List;

public class FundListResult extends BaseAbnServerResult {
    public @NotNull FundList fmiFundList;

    public static class FundList extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public @NotNull List<FundEntry> funds;
    }

    public static class FundEntry extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public @NotNull
        ExchangeInstrument fund;
    }
}
