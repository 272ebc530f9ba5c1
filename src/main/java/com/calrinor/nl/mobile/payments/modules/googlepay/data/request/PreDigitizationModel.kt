/*
 * Describes the JSON body for pre-digitizing a debit card: card data (PAN, token card number and a
 * contract holding the account number) sits beside the involved party's push-method choice. Each
 * @Json name equals its Kotlin property name, so Moshi writes the same keys.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.request

import com.squareup.moshi.Json

/**
 * Request model for pre-digitization of a debit card.
 */
data class PreDigitizationModel(
    @Json(name = "digitalDebitCard")
    val digitalDebitCard: DigitalDebitCardRequest,

    @Json(name = "involvedParty")
    val involvedParty: InvolvedPartyRequest,
) {
    data class DigitalDebitCardRequest(
        @Json(name = "pan")
        val pan: String,
        @Json(name = "tokenCardNumber")
        val tokenCardNumber: String,

        @Json(name = "contract")
        val contract: GooglePayContractRequest,
    ) {
        data class GooglePayContractRequest(
            @Json(name = "accountNumber")
            val accountNumber: String,
        )
    }
    /**
     * Callers that leave out the argument send the fixed Android Google push-method value.
     */
    data class InvolvedPartyRequest(
        @Json(name = "pushMethodSelected")
        val pushMethodSelected: String = "NATIVE_PUSH_METHOD_ANDROID_GOOGLE",
    )
}
