/*
 * Moshi-mapped business contact: a numeric bcNumber paired with the data actions listed for it.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result

import com.squareup.moshi.Json

data class SubjectBusinessContact(
    @Json(name = "actions") val actions: List<DataAction>,
    @Json(name = "bcNumber") val bcNumber: Long
)
