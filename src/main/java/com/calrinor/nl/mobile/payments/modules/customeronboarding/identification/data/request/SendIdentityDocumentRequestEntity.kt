/*
 * Request body that Moshi serialises with the dossier under the idvDossier key.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request

import com.squareup.moshi.Json

data class SendIdentityDocumentRequestEntity(
    @Json(name = "idvDossier")
    val idvDossier: IdvDossier,
)
