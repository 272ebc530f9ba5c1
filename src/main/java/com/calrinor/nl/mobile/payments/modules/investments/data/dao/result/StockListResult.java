/*
 * Server result holding the stock list. The list wraps the entries, each entry wraps one
 * StockInstrument, and every field is annotated NotNull.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;

import java.util.List;

public class StockListResult extends BaseAbnServerResult {
    public @NotNull StockList fmiStockList;

    public static class StockList extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public @NotNull List<StockEntry> stocks;
    }

    public static class StockEntry extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public @NotNull
        StockInstrument stock;
    }
}
