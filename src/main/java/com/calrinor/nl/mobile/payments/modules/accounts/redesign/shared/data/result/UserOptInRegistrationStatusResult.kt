package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * The user registration status container from API
 *
 * @param hasUserOptedIn user opt in registration status
 */
data class UserOptInRegistrationStatusResult(
    @Json(name = "hasUserOptedIn") val hasUserOptedIn: Boolean
)
