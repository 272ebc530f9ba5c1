/*
 * Collects the funds of a fund-list result and names each fund's stock exchange from a
 * code-to-name map. Unlike the option list, it is not Parcelable.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FundListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FundList {

    public List<ExchangeInstrument> funds;

    public FundList(FundListResult result, Map<String, String> exchangeNameMapping) {
        funds = new ArrayList<>();
        // Fund objects are updated in place, and a fund whose code is not in the map keeps its
        // name as it was.
        for (FundListResult.FundEntry entry : result.fmiFundList.funds) {
            ExchangeInstrument fund = entry.fund;
            if (exchangeNameMapping.containsKey(fund.stockExchangeCode)) {
                fund.setStockExchangeName(exchangeNameMapping.get(fund.stockExchangeCode));
            }
            funds.add(fund);
        }
    }

    /**
     * Stores the given list itself, without copying it or resolving any exchange names.
     */
    public FundList(List<ExchangeInstrument> funds) {
        this.funds = funds;
    }
}
