/*
 * Models a server reply listing single payment instructions.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;

public class SinglePaymentInstructionResult extends BaseAbnServerResult {

    /**
     * The list sits inside a wrapper object, and both the wrapper and its list are marked
     * required.
     */
    @NotNull
    public SinglePaymentInstructionList singlePaymentInstructionList;

    public static class SinglePaymentInstructionList extends ValidatedObjectKt {
        @NotNull
        public List<SinglePaymentInstructionItem> singlePaymentInstructions;
    }
}
