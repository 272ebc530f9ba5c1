/*
 * Holds a consent's payment part, decoded by Moshi from the annotated keys. Transaction id,
 * currency, amount and counterparty account number and holder name are required. Execution date
 * and both remittance fields are nullable and default to null, and the date stays a raw string.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.squareup.moshi.Json
import java.io.Serializable

data class PaymentDetails(
    @Json(name = "transactionId")
    val transactionId: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "counterPartyAccountNumber")
    val counterPartyAccountNumber: String,
    @Json(name = "counterPartyAccountHolderName")
    val counterPartyAccountHolderName: String,
    @Json(name = "requestedExecutionDate")
    val requestedExecutionDate: String? = null,
    @Json(name = "remittanceInfo")
    val remittanceInfo: String? = null,
    @Json(name = "structuredRemittanceInfo")
    val structuredRemittanceInfo: StructuredRemittanceInfo? = null
) : Serializable
