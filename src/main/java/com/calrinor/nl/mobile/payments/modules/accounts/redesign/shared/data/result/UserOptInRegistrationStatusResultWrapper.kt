package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

/**
 * The user registration status wrapper from API
 *
 * @param userOptInRegistrationStatus The user registration status
 */
data class UserOptInRegistrationStatusResultWrapper(
    @Json(name = "userOptInRegistrationStatus")
    val userOptInRegistrationStatus: UserOptInRegistrationStatusResult
)
