/*
 * Maps one message JSON object via Moshi into a key and a type, both required, non-nullable
 * strings.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class OnboardingRequestsMessage(
    @Json(name = "messageKey") val messageKey: String,
    @Json(name = "messageType") val messageType: String
)
