/*
 * Names the operations that can be applied to a payment instruction.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

public enum PaymentInstructionAction {

    UPDATE,
    CREATE,
    CANCEL,
    REFUND;

}
