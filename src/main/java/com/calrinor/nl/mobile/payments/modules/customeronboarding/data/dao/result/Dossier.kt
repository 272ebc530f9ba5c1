/*
 * Maps a dossier JSON object via Moshi, binding each key through @Json to image counts,
 * identifiers and a list of Images records.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.squareup.moshi.Json

data class Dossier(
    @Json(name = "totalNumberOfImages") var totalNumberOfImages: Int?,
    @Json(name = "appId") var appId: String?,
    @Json(name = "idvDossierId") var idvDossierId: String?,
    @Json(name = "relatedIdvDossier") var relatedIdvDossier: String?,
    @Json(name = "images") var images: List<Images>
)
