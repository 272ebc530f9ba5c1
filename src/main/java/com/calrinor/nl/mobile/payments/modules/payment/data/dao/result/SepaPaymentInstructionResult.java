/*
 * Models the server's reply to a SEPA payment instruction, which carries the id of that
 * instruction.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class SepaPaymentInstructionResult extends BaseAbnServerResult {
    @NotNull
    public SepaPaymentInstruction sepaPaymentInstruction;

    /**
     * Gives the same object as the public field.
     */
    public SepaPaymentInstruction getSepaPaymentInstruction() {
        return sepaPaymentInstruction;
    }

    /**
     * Holds only the instruction's id, which is required.
     */
    public final static class SepaPaymentInstruction extends ValidatedObjectKt {
        @NotNull
        public PaymentInstructionId id;
    }
}
