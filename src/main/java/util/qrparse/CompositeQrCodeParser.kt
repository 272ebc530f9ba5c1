/*
 * Parses a raw QR string into a QrCodeScannedModel. Strings containing "oob-signing" go to
 * QrCodeRouter and all others to the welcome URL transformer. A ServerDataException from either
 * transformer becomes a null result.
 */
package util.qrparse

import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeRouter
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeQrCodeUrlTransformer
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.ServerDataException

class CompositeQrCodeParser(
    private val welcomeQrCodeUrlTransformer: WelcomeQrCodeUrlTransformer,
    private val qrCodeTransformer: QrCodeRouter,
) : QrCodeParser2 {

    override fun parseQrCode(qrCodeInfo: String): QrCodeScannedModel? {
        return parseWithTransformer(qrCodeInfo)
    }

    // OOB signing codes go to the QR transformer, all others to the welcome URL transformer
    private fun parseWithTransformer(qrCode: String): QrCodeScannedModel? {
        // Starting at null makes the exception path return null.
        var scannedModel: QrCodeScannedModel? = null
        try {

            scannedModel = if (qrCode.isOobSigningCode) qrCodeTransformer.convert(qrCode) else welcomeQrCodeUrlTransformer.convert(qrCode)
        } catch (e: ServerDataException) {
            // an unparsable code yields null
        }
        return scannedModel
    }

    /**
     * A case-sensitive substring check, so the marker may appear anywhere in the code.
     */
    private val String.isOobSigningCode: Boolean
        get() = this.contains("oob-signing")


}
