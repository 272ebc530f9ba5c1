package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * The External account container from API
 *
 * @param account The external account
 */
data class ExternalAccountResult(
    @Json(name = "account") val account: ExternalAccountApiResult
)
