/*
 * Server result for a transaction status; it nests IdealTransactionData rather than
 * IdealTransactionDetails under idealTransaction.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class IdealTransactionStatusResult extends BaseAbnServerResult {

    /**
     * nested object as returned from server.
     */
    @NotNull
    public IdealTransactionData idealTransaction;
}
