/*
 * Moshi model of one contract, embedding its balance, product, customer and list of actions.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * Under Moshi's Kotlin adapters, keys with defaults may be absent, while other non-null keys must
 * be present.
 */
data class Contract(
    @Json(name = "id") val id: String,
    @Json(name = "accountNumber") val accountNumber: String? = null,
    @Json(name = "contractNumber") val contractNumber: String,
    @Json(name = "sequenceNumber") val sequenceNumber: Int = 0,
    @Json(name = "isBlocked") val isBlocked: Boolean,
    @Json(name = "status") val status: String,
    @Json(name = "balance") val balance: Balance?,
    @Json(name = "product") val product: Product,
    @Json(name = "customer") val customer: Customer,
    @Json(name = "actions") val actions: List<Actions>? = null
)
