/*
 * Moshi-mapped review state record; pdrIssue is the only non-nullable field, and the other four
 * may be null.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result

import com.squareup.moshi.Json

data class PeriodicDataReview(
    @Json(name = "pdrIssue") val pdrIssue: Boolean,
    @Json(name = "idvStatus") val idvStatus: String?,
    @Json(name = "hasIDDQ") val hasIDDQ: Boolean?,
    @Json(name = "pdrState") val pdrState: String?,
    @Json(name = "processFlow") val processFlow: String?
)
