/*
 * Turns a scanned QR string into a screen effect. An InitCommand first stores the scan process
 * from the arguments; a later OpenBottomSheetCommand parses the code with the parser chosen by
 * that process, remembers the parsed model, and lets the router map it to a session state. Each
 * state selects one effect posted to the shared LiveData: a bottom sheet with the raw code, or an
 * error screen built by the error factory. Analytics calls read the remembered model or a reduced
 * form of the code.
 */
package util.qrflow

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionState
import java.net.URI
import java.net.URL
import util.event.Event
import util.parcel.BundleHelper
import util.qrerror.QrErrorIntentFactory
import util.qrparse.QrCodeParser
import util.qrparse.QrCodeParser2
import util.qrparse.QrRouter
import util.qrparse.QrScanAnalytics
import util.qrscan.action.QrScanCommand
import util.qrscan.event.QrScanEffect

class QrScanViewModel(
    private val analyticsUseCase: QrScanAnalytics,
    private val welcomeScreenQrReaderUseCase: QrCodeParser2,
    private val generalQrReaderUseCase: QrCodeParser,
    private val qrScannedModelHandler: QrRouter,
    private val errorRouter: QrErrorIntentFactory
) : ViewModel(), QrScanContract {
    /**
     * Effects are sent with postValue, so they can come from any thread and reach observers on the
     * main thread later; several posts before delivery collapse into the last one.
     */
    private val results = MutableLiveData<QrScanEffect>()

    private var savedInstanceState: Bundle? = null
    private var savedArguments: Bundle? = null
    /**
     * Set by every parse, including to null, and read later by trackScannedCode.
     */
    private var scannedModel: QrCodeScannedModel? = null
    /**
     * Stays null until an InitCommand with a bundle arrives; while null, scanned codes are
     * ignored.
     */
    private var scanProcess: QrScanProcess? = null

    override fun saveState(savedInstanceState: Bundle?, savedArguments: Bundle?) {
        // Null arguments keep previously saved bundles instead of clearing them.
        if (savedInstanceState != null) {
            this.savedInstanceState = savedInstanceState
        }
        if (savedArguments != null) {
            this.savedArguments = savedArguments
        }
    }

    override fun handleEvent(event: QrScanCommand) {
        when (event) {
            is QrScanCommand.InitCommand -> restoreScanProcess(event.args)
            is QrScanCommand.OpenBottomSheetCommand -> processScannedCode(event.qrCodeInfo)
        }
    }

    override fun getState(): MutableLiveData<QrScanEffect> {
        return results
    }

    private fun processScannedCode(qrCodeInfo: String?) {
        // Without a scan process nothing is parsed or posted; in the logged-out case a null code
        // posts nothing either.
        scanProcess?.let { process ->
            when (val sessionState = resolveScanResult(qrCodeInfo)) {
                is SessionState.LoggedOut -> {
                    qrCodeInfo?.let {
                        results.postValue(
                            QrScanEffect.OpenBottomSheetEffect(
                                it,
                                process
                            )
                        )
                    }
                }

                is SessionState.LoggedIn.Verified -> handleUnrecognizedCode()

                is SessionState.LoggedIn.Pending -> navigateToProcess(process)

                is SessionState.LoggedIn.Locked -> navigateToFallback(process)
                is SessionState.LoggedIn.Expired -> handleExternalCode(qrCodeInfo)
            }
        }
    }

    private fun resolveScanResult(qrCodeInfo: String?): SessionState =
        qrCodeInfo.let { resolveScannedModel(qrCodeInfo) }.let {
            qrScannedModelHandler.route(it)
        }

    private fun navigateToProcess(process: QrScanProcess) {
        results.postValue(QrScanEffect.OpenErrorScreenEffect(Event(errorRouter.buildSigningQrError(process))))
    }

    private fun navigateToFallback(process: QrScanProcess) {
        results.postValue(QrScanEffect.OpenErrorScreenEffect(Event(errorRouter.buildIncorrectProfileError(process))))
    }

    private fun resolveScannedModel(qrCodeInfo: String?): QrCodeScannedModel? {
        val scannedModel =
            qrCodeInfo?.let { code ->
                scanProcess?.let { process ->
                    when (process) {
                        QrScanProcess.LOGIN_QR_CODE_SCAN -> generalQrReaderUseCase.parse(code)
                        QrScanProcess.WELCOME_QR_CODE_SCAN -> welcomeScreenQrReaderUseCase.parseQrCode(
                            code
                        )

                        QrScanProcess.OVERVIEW_QR_CODE_SCAN -> generalQrReaderUseCase.parse(code)
                        QrScanProcess.GENERAL_QR_CODE_SCAN -> generalQrReaderUseCase.parse(code)
                    }
                }
            }

        this.scannedModel = scannedModel

        return scannedModel
    }

    // Reduces the scanned content to a loggable form: full URL without query for own hosts,
    // only the host for other web links, only the scheme for anything else
    fun extractHost(qrCodeInfo: String?): String {
        if (qrCodeInfo == null) return ""
        try {
            if (qrCodeInfo.startsWith("http")) {
                val url = URL(qrCodeInfo)
                val host: String = url.host
                // For a host containing the checked fragment, the rebuilt URL keeps scheme, host
                // and path but drops port, query and fragment.
                if (host.contains(".examplebank.")) {
                    return URL(url.protocol, url.host, url.path).toString()
                }
                return url.host.toString()
            } else {
                val uri = URI(qrCodeInfo)
                return uri.scheme!! + "://"
            }
        } catch (ex: Exception) {
            // Also reached for strings such as "httpx" that start with http but are not valid
            // URLs.
            return "no URL"
        }
    }

    private fun handleUnrecognizedCode() {
        trackFailedScan()
        results.postValue(QrScanEffect.OpenErrorScreenEffect(Event(errorRouter.buildOutOfBandError())))
    }

    private fun handleExternalCode(qrCodeInfo: String?) {
        // Only this reduced form, not the full scanned text, is passed to analytics and the error
        // factory.
        val host = extractHost(qrCodeInfo)
        analyticsUseCase.trackQrUrl(host)
        results.postValue(QrScanEffect.OpenErrorScreenEffect(Event(errorRouter.buildQrContentError(host))))
    }

    override fun onConfirm() {
        trackScannedCode()
    }

    override fun onScreenClosed() {
        analyticsUseCase.trackScannerOpened()
    }

    fun trackScannedCode() {
        // Reports the model from the most recent parse, which may be null.
        analyticsUseCase.trackQrSheetDismissed(scannedModel)
    }

    fun trackFailedScan() {
        analyticsUseCase.trackLoginQrFeedback()
    }

    private fun restoreScanProcess(argument: Bundle?) {
        // A null bundle leaves any earlier scan process in place.
        argument?.let {
            this.scanProcess = BundleHelper.getEnum(
                it,
                QrScanProcess::class.java,
                "QR_SCAN_PROCESS"
            )
        }
    }

    companion object
}
