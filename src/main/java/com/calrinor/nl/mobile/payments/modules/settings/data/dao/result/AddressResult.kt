package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

/**
 * Data class which represents the address payload for the API.
 *
 * @see [ApiResult]
 */
data class AddressResult(
    @Json(name = "landCodeISO")
    var landCodeISO: String?,
    @Json(name = "zipCode")
    var zipCode: String? = null,
    @Json(name = "thoroughfareName")
    var thoroughfareName: String? = null,
    @Json(name = "streetNumber")
    var streetNumber: String? = null,
    @Json(name = "town")
    var town: String?
) : ApiResult
