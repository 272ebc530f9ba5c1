package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentValidationResult

import util.handler.StandardResultHandler

/**
 * Defines an instruction progress listener controller interface.
 */
interface PaymentInstructionController {

    /**
     * Same signature as executeInstruction in PaymentInstructionPresenter.
     */
    fun executeInstruction(
            paymentDraft: PaymentDraft, sequence: Payment.PaymentSequence?,
            action: PaymentInstructionAction, callback: StandardResultHandler<ContractSelection?>?
    )

    /**
     * Same signature as validatePayment in PaymentInstructionPresenter.
     */
    fun validatePayment(paymentDraft: PaymentDraft, callback: StandardResultHandler<PaymentValidationResult?>?)

    fun setTaskListRefreshPending(refreshPending: Boolean)

    /**
     * Returns a message string resource id for the given draft.
     */
    fun getExtraVerificationMessage(draft: PaymentDraft?): Int

    /**
     * Returns an icon drawable resource id for the given draft.
     */
    fun getExtraVerificationIcon(draft: PaymentDraft?): Int
}
