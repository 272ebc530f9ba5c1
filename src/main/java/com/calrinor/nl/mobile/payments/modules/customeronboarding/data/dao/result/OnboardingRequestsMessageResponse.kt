/*
 * Wraps a JSON response whose only content is the list of OnboardingRequestsMessage entries under
 * "messages".
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class OnboardingRequestsMessageResponse(
    @Json(name = "messages") val messages: List<OnboardingRequestsMessage>
)
