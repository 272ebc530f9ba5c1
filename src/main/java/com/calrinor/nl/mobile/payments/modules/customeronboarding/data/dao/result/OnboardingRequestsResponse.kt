/*
 * Maps a response holding an optional onboarding request, null when the key is absent, plus the
 * same message list used elsewhere.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class OnboardingRequestsResponse(
    @Json(name = "onboardingRequest") val onboardingRequest: OnboardingRequest? = null,
    @Json(name = "messages") val messages: List<OnboardingRequestsMessage>
)
