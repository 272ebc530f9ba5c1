/*
 * Builds the list of stock instruments to offer, filling in each stock's exchange name when its
 * code is known. When bestExecution is set, it keeps only the stocks flagged for it.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockListResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockInstrument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockSelection {
    public List<StockInstrument> stocks;

    public StockSelection(StockListResult result, boolean bestExecution, Map<String, String> stockExchanges) {
        stocks = new ArrayList<StockInstrument>();
        for (StockListResult.StockEntry stockEntry : result.fmiStockList.stocks) {
            StockInstrument stock = stockEntry.stock;
            String stockExchangeCode = stock.stockExchangeCode;
            // An unknown exchange code leaves the stock's name as it was instead of setting null.
            if (stockExchanges.containsKey(stockExchangeCode)) {
                stock.setStockExchangeName(stockExchanges.get(stockExchangeCode));
            }
            // With bestExecution false, every stock is kept.
            if (bestExecution) {
                if (stock.isBestExecution()) {
                    stocks.add(stock);
                }
            } else {
                stocks.add(stock);
            }
        }
    }

    /**
     * Wraps the given list as it is, with no filtering or name lookup.
     */
    public StockSelection(List<StockInstrument> stocks) {
        this.stocks = stocks;
    }
}
