package util.drcconverter

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.drcmanager.PayloadDecoder

internal class PayloadConverter(private val payloadDecoder: PayloadDecoder) {
    /**
     * Turns an inline (data URI) image into its bytes; null when it cannot be decoded.
     */
    fun convert(src: String): DigitalRelevanceContent.Image? =
        payloadDecoder.decodePayload(src)?.let { DigitalRelevanceContent.Image.ByteArray(it) }
}
