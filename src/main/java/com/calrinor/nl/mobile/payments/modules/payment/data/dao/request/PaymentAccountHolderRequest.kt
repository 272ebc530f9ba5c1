package com.calrinor.nl.mobile.payments.modules.payment.data.dao.request

import com.google.gson.annotations.SerializedName
data class PaymentAccountHolderRequest(
    @SerializedName("paymentaccountholder")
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
