/*
 * Implements QrCodeParser by passing the raw text to the transformer's convert call. A
 * ServerDataException from that call becomes a null result, while other exceptions reach the
 * caller.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeRouter
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.ServerDataException

public class TransformingQrCodeParser(
    private val qrCodeTransformer: QrCodeRouter
) : QrCodeParser {
    override fun parse(qrCodeInfo: String): QrCodeScannedModel? {
        return try {
            qrCodeTransformer.convert(qrCodeInfo)
        } catch (ignore: ServerDataException) {
            null
        }
    }
}
