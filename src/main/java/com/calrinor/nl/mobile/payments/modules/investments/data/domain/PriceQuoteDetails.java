/*
 * Collects every bond from the search result into instruments, in result order. Each bond gets its
 * exchange name filled in where the mapping knows its exchange code.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiBond;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiBondListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bonds found by a search, with exchange names set from the mapping as in FundList.
 */
public class PriceQuoteDetails {
    public List<FmiBond> instruments;

    public PriceQuoteDetails(FmiBondListResult result, Map<String, String> exchangeNameMapping) {
        instruments = new ArrayList<>();
        for (FmiBondListResult.FmiBondEntry entry : result.fmiBondList.bonds) {
            FmiBond bond = entry.bond;
            // Bonds are changed in place. A code missing from the mapping leaves the bond's
            // exchange name as it was, and the bond is still added.
            if (exchangeNameMapping.containsKey(bond.stockExchangeCode)) {
                bond.setStockExchangeName(exchangeNameMapping.get(bond.stockExchangeCode));
            }
            instruments.add(bond);
        }
    }
}
