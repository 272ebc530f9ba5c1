/*
 * Holds the three identifiers of a created onboarding process, each read by Moshi from the JSON
 * key of the same name.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess

import com.squareup.moshi.Json

data class CobProcessResponseModel(
    // processId
    @Json(name = "orchestratorProcessId")
    val orchestratorProcessId: String,

    // applicationId
    @Json(name = "applicationId")
    val applicationId: String,

    @Json(name = "customerProcessId")
    val customerProcessId: String
)
