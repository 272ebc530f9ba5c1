package com.calrinor.nl.mobile.payments.shared.sdm.viewmodel

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage

/** Ui message model
 * @param header is a message header
 * @param details is a full SDM message details
 * @param type is either a disturbance or maintenance
 **/
data class SdmUiModel(
    val header: String,
    val details: String,
    val type: Type
) {
    enum class Type {
        DISTURBANCE,
        MAINTENANCE
    }

    companion object {
        /**
         * Header and details are copied unchanged; the id is dropped, since the UI model has no
         * field for it.
         */
        fun fromMessage(sdmMessage: SdmMessage): SdmUiModel {
            val header = sdmMessage.header
            val details = sdmMessage.details
            // This when is exhaustive, so a new SdmMessage.Type value stops compilation until it
            // is mapped to a UI type.
            val type = when (sdmMessage.type) {
                SdmMessage.Type.DISTURBANCE -> Type.DISTURBANCE
                SdmMessage.Type.MAINTENANCE -> Type.MAINTENANCE
            }

            return SdmUiModel(
                header = header,
                details = details,
                type = type
            )
        }
    }
}
