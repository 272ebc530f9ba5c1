/*
 * Maps a scanned URL to a QrCodeScannedModel by matching its host and path against the UrlType
 * patterns and wrapping the Uri in the detail type of the first match. A URL that matches no
 * pattern ends in a client ServerDataException.
 */
package com.calrinor.nl.mobile.payments.modules.qr.data.transformer

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter
import util.qridv.QrIdvUriModel
import util.qrlink.UriHostPath
import util.qrpayment.request.TikkieQrUri

/**
 * QrCodeURLTransformer class for converting a URL to a QrCodeScannedModel.
 */
class QrCodeURLTransformer : Converter<String, QrCodeScannedModel> {

    @Throws(ServerDataException::class)
    override fun convert(input: String): QrCodeScannedModel {
        val qrCodeScannedModel = QrCodeScannedModel()
        val uri = Uri.parse(input)
        // the type is resolved from host and path only, without the scheme
        val urlType = resolveQrCodeType(uri.host + uri.path)
        qrCodeScannedModel.setCodeType(urlType.toString())
        // Each UrlType entry maps to one branch here, so a new entry needs its own branch or its
        // matches throw.
        val scannedQrData = when (urlType) {
            QrCodeScannedModel.QrCodeType.CURRENCE_QR -> UriHostPath(uri)
            QrCodeScannedModel.QrCodeType.TIKKIE_QR -> TikkieQrUri(uri)
            QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR -> QrIdvUriModel(uri)
            else -> throw ServerDataException(IceException.IceExceptionType.CLIENT)
        }
        qrCodeScannedModel.setQrResult(scannedQrData)
        return qrCodeScannedModel
    }

    private fun resolveQrCodeType(url: String?): QrCodeScannedModel.QrCodeType {
        url?.let {
            // Entries are tried in declaration order, and the first match wins.
            return UrlType.values().firstOrNull { type -> type.regex.containsMatchIn(it) }?.type
                ?: throw ServerDataException(IceException.IceExceptionType.CLIENT)
        } ?: throw ServerDataException(IceException.IceExceptionType.CLIENT)
    }

    /**
     * IDV_HERCULES needs an idv segment with something after it, as in
     * app.examplebank.nl/x/idv/start.
     */
    private enum class UrlType(val type: QrCodeScannedModel.QrCodeType, val regex: Regex) {
        CURRENCE(QrCodeScannedModel.QrCodeType.CURRENCE_QR, Regex("^qr\\w+\\.ideal\\.nl/.*")),
        TIKKIE(QrCodeScannedModel.QrCodeType.TIKKIE_QR, Regex("^([^/]+\\.)?tikkie\\.me/.*")),
        IDV_HERCULES(QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR, Regex("^([^/]+\\.)?examplebank\\.[^./]+/(.*/)?idv/.+$"))
    }
}
