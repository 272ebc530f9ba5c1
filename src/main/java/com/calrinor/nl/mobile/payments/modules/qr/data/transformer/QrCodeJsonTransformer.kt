/*
 * Turns a scanned QR payload into a QrCodeScannedModel by URL-decoding it, wrapping the decoded
 * text as a UTF-8 byte stream and passing it to QrCodeScannedParser. An unsupported encoding, a
 * stream parse failure or a JSON parse failure each surface as a client ServerDataException with
 * the message "Invalid qr code".
 */
package com.calrinor.nl.mobile.payments.modules.qr.data.transformer

import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.google.gson.JsonParseException
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.qrlogin.parse.QrCodeScannedParser
import util.converter.Converter
import util.parsing2.StreamParseException
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * QrCodeJsonTransformer class for converting a JSON string to a QrCodeScannedModel.
 */
class QrCodeJsonTransformer : Converter<String, QrCodeScannedModel> {

    private companion object {

    }


    @Throws(ServerDataException::class)
    override fun convert(input: String): QrCodeScannedModel {
        // A percent-encoded payload such as %7B%22a%22%3A1%7D becomes {"a":1} before parsing; plus
        // signs also decode to spaces.
        val decoded = try {
            URLDecoder.decode(input, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Invalid qr code")
        }
        val inputAsStream = ByteArrayInputStream(decoded.toByteArray(StandardCharsets.UTF_8))
        val qrCodeScannedParser = QrCodeScannedParser()
        // Each catch below rethrows, so the lateinit value is always set by the time it is
        // returned.
        lateinit var qrCodeScannedParse: QrCodeScannedModel
        try {
            qrCodeScannedParse = qrCodeScannedParser.parse(inputAsStream)
        } catch (ex: StreamParseException) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Invalid qr code")
        } catch (e: JsonParseException) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Invalid qr code")
        }
        return qrCodeScannedParse
    }
}
