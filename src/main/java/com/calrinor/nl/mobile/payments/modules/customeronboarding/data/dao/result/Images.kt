/*
 * Maps one image entry from JSON via Moshi into nullable data, document type and hash strings.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class Images(
    @Json(name = "data") var data: String?,
    @Json(name = "docType") var docType: String?,
    @Json(name = "hash") var hash: String?
)
