/*
 * Moshi model of an external account with its provider, optional links and a balance kept out of
 * JSON.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json
import kotlin.jvm.Transient

/**
 * Moshi skips the transient balance, so it stays null unless passed in, which is why it needs a
 * default.
 */
data class ExternalAccountApiResult(
    @Json(name = "id") val id: String,
    @Json(name = "provider") val provider: Provider,
    @Json(name = "accountNumber") val accountNumber: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "label") val label: String,
    @Json(name = "_links") @field:Json(name = "_links") val links: Links?,
    @Transient
    @Json(name = "balance") val balance: ExternalAccountBalanceResultWrapper? = null
)
