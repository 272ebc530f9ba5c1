/*
 * Server response for a credit card approval, holding a request whose id is a pair of source id
 * and id. The request type is reused by the cancellation result.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class CreditCardApprovalResult extends BaseAbnServerResult {

    @NotNull public CreditCardApprovalRequest creditCardApprovalRequest;


    public static final class CreditCardApprovalRequest extends ValidatedObjectKt {
        /**
         * All three levels are marked NotNull, so validation demands both id strings.
         */
        @NotNull public CreditCardRequestId id;
    }


    public static final class CreditCardRequestId extends ValidatedObjectKt {
        @NotNull public String sourceId;
        @NotNull public String id;
    }


}
