/*
 * Server result wrapping the iDEAL transaction data; IdealEntryData.isValidTransaction checks
 * idealTransaction, its id and randomizedString for null.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

/**
 * Server result holding the iDEAL entry data.
 */
public class IdealEntryDataResult extends BaseAbnServerResult {
    @NotNull
    public IdealTransactionData idealTransaction;
}
