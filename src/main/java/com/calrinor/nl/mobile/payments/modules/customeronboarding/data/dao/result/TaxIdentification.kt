/*
 * Maps a tax identification JSON object to one required flag saying whether it is applicable.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class TaxIdentification(
    @Json(name = "isApplicable") val isApplicable: Boolean,
)
