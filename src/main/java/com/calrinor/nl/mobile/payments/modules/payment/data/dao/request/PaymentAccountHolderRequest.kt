package com.calrinor.nl.mobile.payments.modules.payment.data.dao.request

import util.serialization.ApiValue

data class PaymentAccountHolderRequest(
    @ApiValue("paymentaccountholder")
    private val paymentAccountHolder: PaymentAccountHolder
) {
    /**
     * Fields are private, so values are set only through the constructor.
     */
    data class PaymentAccountHolder(
        private val name: String,
        private val iban: String
    )
}
