package com.calrinor.nl.mobile.payments.modules.qr.data.transformer

import android.webkit.URLUtil
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.qr.QrGeldmaatDetails
import util.emergencycash.EmergencyCashEligibility
import util.converter.Converter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * QrCodeRouter class for converting the QR code to a QrCodeScannedModel.
 * @property qrCodeURLTransformer QrCodeURLTransformer
 * @property qrCodeJsonTransformer QrCodeJsonTransformer
 * @property qrCodeDeeplinkTransformer DeeplinkTransformer
 * @property isGeldmaatEnabledUseCase EmergencyCashEligibility
 */
class QrCodeRouter(
    private val qrCodeURLTransformer: QrCodeURLTransformer,
    private val qrCodeJsonTransformer: QrCodeJsonTransformer,
    private val qrCodeDeeplinkTransformer: DeeplinkTransformer,
    private val isGeldmaatEnabledUseCase: EmergencyCashEligibility
) : Converter<String, QrCodeScannedModel> {

    /**
     * Converts the QR code to a QrCodeScannedModel.
     * @param input String
     * @return QrCodeScannedModel The converted QrCodeScannedModel.
     */

    @Throws(ServerDataException::class)
    override fun convert(input: String): QrCodeScannedModel {
        // first resolve the juste data from the string, as the QR can be the result of a URL encoding
        val url = try {
            // The decoded form is used only for the URL check and the URL conversion. The other
            // branches get the raw input.
            URLDecoder.decode(input, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Invalid qr code")
        } catch (e: IllegalArgumentException) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Invalid qr code")
        }

        // check the juste data type
        return if (URLUtil.isValidUrl(url)) {
            // Order matters: a string accepted as a URL never reaches the deeplink, cardless ATM
            // or JSON branches.
            qrCodeURLTransformer.convert(url)
        } else if (qrCodeDeeplinkTransformer.isDeeplink(input)) {
            // The deeplink prefix is tested on the raw input before the cardless ATM marker, so a
            // deeplink containing MCCARDLESSATM is still treated as a deeplink.
            qrCodeDeeplinkTransformer.convert(input)
        } else if (isCardlessAtm(input) && isGeldmaatEnabledUseCase.isEmergencyCashAllowed()) {
            // Scanned qr is cardless atm qr code and geldmaat feature toggle is enabled,
            // else the cardless atm qr is parsed as a json string.
            toGeldmaatModel(input)
        } else {
            // This is reached for any other text, including cardless ATM codes when emergency cash
            // is not allowed. The raw input is passed because this transformer URL-decodes it
            // itself.
            qrCodeJsonTransformer.convert(input)
        }
    }

    /**
     * Check if the QR code is a cardless ATM
     * @param input String
     * @return Boolean
     */

    private fun isCardlessAtm(input: String) = input.contains("MCCARDLESSATM")

    /**
     * Convert the QR code to a QrCodeScannedModel.
     * @param input String
     * @return QrCodeScannedModel The converted QrCodeScannedModel.
     */

    private fun toGeldmaatModel(input: String): QrCodeScannedModel {
        return QrCodeScannedModel().apply {
            setCodeType(QrCodeScannedModel.QrCodeType.GELDMAAT.toString())
            qrResult = QrGeldmaatDetails(input)
        }
    }

    companion object {

    }
}
