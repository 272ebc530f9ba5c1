package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * The External account balance container from API
 *
 * @param balance The external account balance
 */
data class ExternalAccountBalanceResult(
    @Json(name = "balance") val balance: ExternalAccountBalance
)
