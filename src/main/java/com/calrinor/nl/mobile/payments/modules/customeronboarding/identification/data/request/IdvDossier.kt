/*
 * Moshi-mapped dossier with an image count, a current number and a single Images object.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request

import com.squareup.moshi.Json

data class IdvDossier(
    @Json(name = "totalNumberOfImages")
    val totalNumberOfImages: Int,
    @Json(name = "currentNumberIs")
    val currentNumberIs: Int,
    @Json(name = "images")
    val images: Images,
)
