/*
 * Holds a payment's amount, accounts, IBANs and timing as strings, and turns them into one summary
 * sentence from string resources.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R

class PaymentSummary2(
        private val amount: String,
        private val accountFrom: String,
        private val accountTo: String,
        private val ibanNumberFrom: String,
        private val ibanNumberTo: String,
        private val expectedTimeToBeSent: String,
        private val expectedTimeToReach: String?
) {

    /**
     * When expectedTimeToReach is set, the longer resource gets seven arguments, the last being
     * that time. When it is null, the shorter one gets six. Both pass each account before its
     * IBAN, which is not the constructor order, so the format placeholders must follow it.
     */
    fun toDisplayText(resources: Resources): String = expectedTimeToReach?.let {
        resources.getString(
                R.string.payment_hint_paymentSummary_acc,
                amount,
                accountFrom,
                ibanNumberFrom,
                accountTo,
                ibanNumberTo,
                expectedTimeToBeSent,
                it
        )
    } ?: resources.getString(
            R.string.payment_hint_paymentSummaryShorter_acc,
            amount,
            accountFrom,
            ibanNumberFrom,
            accountTo,
            ibanNumberTo,
            expectedTimeToBeSent
    )
}
