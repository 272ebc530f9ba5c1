/*
 * Message with id, header and details, whose type falls back to DISTURBANCE when the caller gives
 * none.
 */
package com.calrinor.nl.mobile.payments.shared.sdm.model

/**
 * domain model of SDM message
 */
data class SdmMessage(
    val id: String,
    val header: String,
    val details: String,
    val type: Type = Type.DISTURBANCE
) {

    enum class Type {
        DISTURBANCE,
        MAINTENANCE
    }
}
