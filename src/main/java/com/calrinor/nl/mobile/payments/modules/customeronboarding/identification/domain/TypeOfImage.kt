/*
 * Image kinds an upload request can declare: a selfie or one of four document types.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

enum class TypeOfImage {
    SELFIE,
    PASSPORT,
    DRIVING_LICENSE,
    IDENTIFICATION_CARD,
    RESIDENCE_PERMIT,

}
