/*
 * Moshi process data: a required applicationId and a referenceId that may be null.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.data.dao.result

import com.squareup.moshi.Json

data class CustomerProcessData(
    @Json(name = "applicationId")
    val applicationId: String,
    @Json(name = "referenceId")
    val referenceId: String?,
)
