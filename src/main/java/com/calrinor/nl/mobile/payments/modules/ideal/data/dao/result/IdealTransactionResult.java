/*
 * Server result wrapping the full transaction details under idealTransaction, which is marked
 * @NotNull.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class IdealTransactionResult extends BaseAbnServerResult {
    @NotNull
    public IdealTransactionDetails idealTransaction;
}
