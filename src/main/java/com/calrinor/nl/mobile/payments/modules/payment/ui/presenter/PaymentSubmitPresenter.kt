/*
 * Declares submission of a payment draft under a required signing key. The outcome, a
 * ContractSelection that may be null, is reported through a callback that may itself be null.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue

import util.handler.StandardResultHandler

/**
 * Defines submitting a payment.
 */
interface PaymentSubmitPresenter {

    fun processInstruction(
            paymentDraft: PaymentDraft, key: SigningKeyValue,
            callback: StandardResultHandler<ContractSelection?>?
    )
}
