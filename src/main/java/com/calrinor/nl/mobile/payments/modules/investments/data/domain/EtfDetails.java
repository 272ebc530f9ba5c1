/*
 * Mutable holder around the ETF list; the constructor stores the given list reference as it is,
 * without copying it.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;

import java.util.List;

/**
 * The ETFs a contract may trade.
 */
public class EtfDetails {
    public List<ExchangeInstrument> etfs;

    public EtfDetails(List<ExchangeInstrument> etfs) {
        this.etfs = etfs;
    }
}
