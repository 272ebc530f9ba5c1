package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * The External account wrapper from API
 *
 * @param accounts The list of external accounts
 */
data class ExternalAccountResultWrapper(
    @Json(name = "accounts") val accounts: List<ExternalAccountResult>
)
