/*
 * Turns scanned QR text into a QrCodeScannedModel. The URI's host and path are joined and matched
 * against the UrlType patterns. The first match gives the code type. Only the IDV type is
 * supported, and it stores the parsed URI as the result. Anything unmatched or unsupported throws
 * a CLIENT ServerDataException.
 */
package com.calrinor.nl.mobile.payments.modules.welcome.presentation

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.qridv.QrIdvUriModel

class WelcomeQrCodeUrlTransformer : Converter<String, QrCodeScannedModel> {

    @Throws(ServerDataException::class)
    override fun convert(input: String): QrCodeScannedModel {
        val result = QrCodeScannedModel()
        val urlObject = Uri.parse(input)

        val type = resolveQrCodeType("${urlObject.host}${urlObject.path}")
        // The type is stored before the when, so it is set even if the when throws.
        result.setCodeType(type.toString())
        when (type) {
            QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR -> {
                result.qrResult = QrIdvUriModel(urlObject)
            }
            else -> throw ServerDataException(IceException.IceExceptionType.CLIENT)
        }

        return result
    }

    private fun resolveQrCodeType(url: String?): QrCodeScannedModel.QrCodeType {
        if (url == null) throw ServerDataException(IceException.IceExceptionType.CLIENT)
        // Enum order decides the winner when several patterns match.
        return UrlType.values().find { it.regex.containsMatchIn(url) }?.type
            ?: throw ServerDataException(IceException.IceExceptionType.CLIENT)
    }

    private enum class UrlType(val type: QrCodeScannedModel.QrCodeType, val regex: Regex) {
        IDV_HERCULES(
            QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR,
            Regex("^.+?examplebank.*.+\\/idv\\/.+\$")
        )
    }

}
