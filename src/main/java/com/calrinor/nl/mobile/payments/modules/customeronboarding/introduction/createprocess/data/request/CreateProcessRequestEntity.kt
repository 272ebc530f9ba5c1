/*
 * Moshi body that wraps a CustomerOnboardingRequest under the JSON key onboardingRequest, which in
 * turn nests customerRequest and customerProcessData.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.request

import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result.CustomerOnboardingRequest
import com.squareup.moshi.Json

data class CreateProcessRequestEntity(
    @Json(name = "onboardingRequest")
    val onboardingRequest: CustomerOnboardingRequest
)
