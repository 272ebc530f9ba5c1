/*
 * Maps tax details from JSON via Moshi, holding a nullable TaxIdentification record.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class TaxDetails(
    @Json(name = "taxIdentification") val taxIdentification: TaxIdentification?,
)
