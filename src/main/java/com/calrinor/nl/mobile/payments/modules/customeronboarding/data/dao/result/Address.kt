/*
 * Server result for an address, read by Moshi into mutable, nullable fields that stay null when
 * the response leaves a key out.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

class Address : BaseAbnServerResult() {
   @Json(name = "landCodeISO") var landCodeISO: String? = null
    @Json(name = "zipCode") var zipCode: String? = null
    @Json(name = "thoroughfareName") var thoroughfareName: String? = null
    @Json(name = "streetNumber") var streetNumber: String? = null
    @Json(name = "town") var town: String? = null
}
