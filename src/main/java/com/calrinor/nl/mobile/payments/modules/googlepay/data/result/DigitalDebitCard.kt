/*
 * Describes one digital debit card, with its embossing lines, card numbers, product details and
 * payment tokens, and is parcelable through @Parcelize.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

/**
 * Of the string fields, only embossingLine2 may be null, so callers can read the other three
 * without null checks.
 */
@Parcelize
data class DigitalDebitCard(
    @Json(name = "embossingLine1") val embossingLine1: String,
    @Json(name = "embossingLine2") val embossingLine2: String?,
    @Json(name = "pan") val pan: String,
    @Json(name = "tokenCardNumber") val tokenCardNumber: String,
    @Json(name = "productDetails") val productDetails: DebitCardProductDetails,
    @Json(name = "paymentTokens") val paymentTokens: List<PaymentTokenWrapper>
) : Parcelable
