/*
 * Converts a nullable disturbance-message result into a list of SdmMessage values by passing each
 * wrapped entry through toSdmMessage.
 */
package util.arg

import com.calrinor.nl.mobile.payments.shared.sdm.data.result.DisturbanceMessagesResult
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import java.util.Locale
import util.converter.Converter

class DisturbanceMessageMapper : Converter<DisturbanceMessagesResult?, List<SdmMessage>> {
    /**
     * A null result or a null message list both yield an empty list through orEmpty.
     */
    override fun convert(input: DisturbanceMessagesResult?): List<SdmMessage> =
        input?.disturbanceMessageList
            ?.map { toSdmMessage(it.disturbanceMessage) }
            .orEmpty()

    /**
     * The type is upper-cased with Locale.ROOT before matching, so "maintenance" maps to
     * MAINTENANCE, and any unrecognised value falls back to DISTURBANCE.
     */
    fun toSdmMessage(disturbanceMessage: DisturbanceMessagesResult.DisturbanceMessage): SdmMessage =
        SdmMessage(
            id = disturbanceMessage.id,
            header = disturbanceMessage.header,
            details = disturbanceMessage.details,
            type = when (disturbanceMessage.type.uppercase(Locale.ROOT)) {
                "MAINTENANCE" -> SdmMessage.Type.MAINTENANCE
                "DISTURBANCE" -> SdmMessage.Type.DISTURBANCE
                else -> SdmMessage.Type.DISTURBANCE
            }
        )
}
