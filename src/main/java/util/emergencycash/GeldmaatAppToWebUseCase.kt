package util.emergencycash

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.config2.AppConfig
import util.dispatchers.DispatcherProvider
import util.locale.LocaleSettings
import util.network.AppWebBridge
import util.qr.QrGeldmaatDetails
import util.reload.Result

/**
 * UseCase builds the cardless ATM portal url for a scanned Geldmaat QR code and passes it to the app-to-web manager.
 * If the returned url is null or an exception occurs then it returns failure
 */
class GeldmaatAppToWebUseCase(
    private val serverInfoProvider: AppConfig,
    private val appToWebManager: AppWebBridge,
    private val languageManager: LocaleSettings,
) {

    /**
     * Runs on the IO dispatcher. A null translation becomes a SERVER failure. Only exception type
     * a is caught, so anything else, including a wrong qrResult type, propagates.
     */
    suspend fun execute(scannedCode: QrCodeScannedModel): Result<String> = withContext(DispatcherProvider.io) {
        try {
            appToWebManager.translate(buildUrl(scannedCode).toString())
                ?.let { Result.Success(it) }
                ?: Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.SERVER))
        } catch (error: com.eldevex.framework.error.exception.ServerDataException) {
            Result.Failure(error)
        }
    }

    private fun buildUrl(model: QrCodeScannedModel): Uri =
        with(model.qrResult as QrGeldmaatDetails) {
            // appendQueryParameter encodes value. The path choice mirrors the secondary-login
            // destination in QrRouteFactory.
            Uri.Builder()
                .scheme(this@GeldmaatAppToWebUseCase.serverInfoProvider.serverScheme)
                .authority(serverInfoProvider.serverHost)
                .path(
                    when {
                        this@GeldmaatAppToWebUseCase.languageManager.isCustomized() -> "/portal/mijn-calrinor/betalen/cardlessatm/index.html"
                        else -> "/portal/my-calrinor/payments/cardlessatm/index.html"
                    }
                )
                .appendQueryParameter("transactionId", value)
                .build()
        }

    companion object
}
