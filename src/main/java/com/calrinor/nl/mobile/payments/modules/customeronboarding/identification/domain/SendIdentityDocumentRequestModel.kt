package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

/**
 * Payload for uploading one side of an identity document image.
 */
data class SendIdentityDocumentRequestModel(
    val orchestrationProcessId: String,
    val typeOfImage: TypeOfImage,
    val image: String,
    val applicationId: String,
    val customerProcessId: String,
    val dossierId: String,
    val isFront: Boolean,
)
