/*
 * Moshi response wrapper whose onboardingRequest key carries CreateProcessRequest identifiers, not
 * the outgoing request body.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.result

import com.squareup.moshi.Json

data class CreateProcessResponseEntity(
    @Json(name = "onboardingRequest")
    val onboardingRequest: CreateProcessRequest
)
