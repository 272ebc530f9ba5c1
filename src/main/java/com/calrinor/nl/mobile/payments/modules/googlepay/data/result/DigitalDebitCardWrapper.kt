/*
 * Wraps one card under the JSON key digitalDebitCard, as GooglePayContract lists them.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import com.squareup.moshi.Json

data class DigitalDebitCardWrapper(
    @Json(name = "digitalDebitCard") val digitalDebitCard: DigitalDebitCard
)
