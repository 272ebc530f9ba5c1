/*
 * Links an account number to its digital debit cards, each nested inside its own wrapper object.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import com.squareup.moshi.Json

data class GooglePayContract(
    @Json(name = "accountNumber") val accountNumber: String,
    @Json(name = "digitalDebitCards") val digitalDebitCards: List<DigitalDebitCardWrapper>
)
