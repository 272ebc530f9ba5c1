/*
 * Declares how a payment draft is carried out and validated, with results delivered through
 * optional callbacks rather than return values.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult

import util.handler.StandardResultHandler

/**
 * Defines the payment instruction presenter interface.
 */
interface PaymentInstructionPresenter {

    /**
     * Unlike PaymentInstructionController, sequence cannot be null here. The callback may be null
     * and receives a nullable ContractSelection.
     */
    fun executeInstruction(
            draft: PaymentDraft, sequence: Payment.PaymentSequence,
            action: PaymentInstructionAction, callback: StandardResultHandler<ContractSelection?>?
    )

    fun validatePayment(paymentDraft: PaymentDraft, callback: StandardResultHandler<PaymentValidationResult?>?)
}
