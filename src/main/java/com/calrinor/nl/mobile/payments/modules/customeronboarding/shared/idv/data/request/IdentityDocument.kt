/*
 * Moshi request body for an identity document: the caller supplies the document type and content,
 * while the identification type and process id have defaults.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request

import com.squareup.moshi.Json

data class IdentityDocument(
    @Json(name = "identificationType") val identificationType: String = "AUTO",
    @Json(name = "documentType") val documentType: DocumentType,
    @Json(name = "content") val content: Content,
    @Json(name = "consumerProcessId") val consumerProcessId: String = "MB_CD_Banking",
)
