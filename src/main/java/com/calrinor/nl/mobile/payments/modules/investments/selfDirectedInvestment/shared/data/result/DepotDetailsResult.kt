/*
 * Models a depot-details API response read with Moshi: optional depot details hold personal info,
 * whose list of comparant entries each carry an optional first name and an identification document
 * indicator string.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.Json

/**
 * Only depotDetails and firstName are nullable, so callers must null-check those two before use.
 */
data class DepotDetailsResult(
    @Json(name = "depotDetails")
    val depotDetails: DepotDetails?,
) : ApiResult {

    data class DepotDetails(
        @Json(name = "personalInfo")
        val personalInfo: PersonalInfo
    )

    data class PersonalInfo(
        @Json(name = "comparantDetails")
        val comparantDetails: List<ComparantDetails>
    )

    data class ComparantDetails(
        @Json(name = "firstName")
        val firstName: String?,

        @Json(name = "identificationDocumentIndicator")
        val identificationDocumentIndicator: String
    )
}
