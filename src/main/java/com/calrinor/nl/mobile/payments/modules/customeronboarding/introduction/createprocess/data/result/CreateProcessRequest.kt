/*
 * Moshi model of the three string identifiers read back for a created process: orchestrator
 * process, application and customer process.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.data.result

import com.squareup.moshi.Json

data class CreateProcessRequest(
    @Json(name = "orchestratorProcessId")
    val orchestratorProcessId: String,
    @Json(name = "applicationId")
    val applicationId: String,
    @Json(name = "customerProcessId")
    val customerProcessId: String
)
