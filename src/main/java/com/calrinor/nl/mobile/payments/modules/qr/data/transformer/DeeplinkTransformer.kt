package com.calrinor.nl.mobile.payments.modules.qr.data.transformer

import android.net.Uri
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.qr.QrDeeplinkDetails
import util.converter.Converter
import util.deeplinkchecks.HostedLinkCheck

/**
 * DeeplinkTransformer class for converting a deeplink URI to a QrCodeScannedModel.
 * @property toggleConfig FeatureToggleChecker
 */

class DeeplinkTransformer(private val toggleConfig: FeatureToggleChecker) : Converter<String, QrCodeScannedModel> {

    /**
     * Converts a deeplink URI to a QrCodeScannedModel.
     *
     * @param input The input string representing the deeplink URI.
     * @return QrCodeScannedModel The converted QrCodeScannedModel.
     */

    @Throws(ServerDataException::class)
    override fun convert(input: String): QrCodeScannedModel {
        try {
            // The hosted-link check runs first, so a URI that passes both checks is typed
            // DEEPLINK_MOCCA.
            Uri.parse(input)?.let {
                if (HostedLinkCheck(it).isHosted()) {
                    return QrCodeScannedModel().apply {
                        setCodeType(QrCodeScannedModel.QrCodeType.DEEPLINK_MOCCA.toString())
                        qrResult = QrDeeplinkDetails(it)
                    }
                } else if (isDeeplinkUri(it)) {
                    return QrCodeScannedModel().apply {
                        setCodeType(QrCodeScannedModel.QrCodeType.DEEPLINK.toString())
                        qrResult = QrDeeplinkDetails(it)
                    }
                }
            }
            throw ServerDataException(IceException.IceExceptionType.CLIENT)
        } catch (exception: IllegalArgumentException) {
            // An IllegalArgumentException from parsing or checking becomes the same client error,
            // so callers only handle ServerDataException.
            throw ServerDataException(IceException.IceExceptionType.CLIENT)
        }
    }

    /**
     * Checks if the provided input string represents a deeplink.
     *
     * @param input The input string to be checked.
     * @return Boolean True if the input string represents a deeplink, false otherwise.
     */

    fun isDeeplink(input: String) = input.startsWith("nl.examplebank.deeplink")

    /**
     * Checks if the provided URI represents a deeplink.
     *
     * @param uri The URI to be checked.
     * @return Boolean True if the URI represents a deeplink, false otherwise.
     */

    fun isDeeplinkUri(uri: Uri) = uri.scheme?.startsWith("nl.examplebank.deeplink.") == true
}
