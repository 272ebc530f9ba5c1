/*
 * Four document kinds, each with a one-entry map keyed document_type; for example, DRIVING_LICENSE
 * gives driverslicense.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

enum class SelectedIdDocument(documentString: String) {
    PASSPORT("passport"),
    DRIVING_LICENSE("driverslicense"),
    IDENTIFICATION_CARD("idcard"),
    RESIDENCE_PERMIT("residencepermit");

    val additionalInfo = mapOf("document_type" to documentString)
}
