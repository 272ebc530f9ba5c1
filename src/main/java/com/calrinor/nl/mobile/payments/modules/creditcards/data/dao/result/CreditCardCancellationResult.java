/*
 * Server response for a credit card cancellation that reuses the approval request type, so a
 * cancellation carries the same source id and id pair.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class CreditCardCancellationResult extends BaseAbnServerResult {

    @NotNull public CreditCardApprovalResult.CreditCardApprovalRequest creditCardCancellationRequest;

}
