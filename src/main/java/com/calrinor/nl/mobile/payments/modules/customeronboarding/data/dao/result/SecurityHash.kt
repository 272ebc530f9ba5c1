/*
 * Adds a required security code, read from "securityCode", to the fields of BaseAbnServerResult.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

data class SecurityHash(
    @Json(name = "securityCode") val securityCode: String,
) : BaseAbnServerResult()
