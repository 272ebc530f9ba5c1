/*
 * Server result whose own content is just a transaction id.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public class TransactionResult extends BaseAbnServerResult {

	public String transactionId;
}
