/*
 * Drives the QR bottom sheet. An init action reads the scan process and the raw code from a
 * Bundle. The code is converted into a QrCodeScannedModel, analytics are recorded by code type,
 * and a populate-UI event is posted to scanResult. Navigation is a separate step:
 * emitNavigationForType reads the stored model and posts a route to navigationEvents. For Geldmaat
 * codes it first checks the device session and may fetch a web URL in a coroutine. scanProcess and
 * scannedModel are the shared state, so a scan must be handled before emitNavigationForType yields
 * anything.
 */
package util.qrflow

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.qr.data.transformer.QrCodeRouter
import com.calrinor.nl.mobile.payments.modules.welcome.presentation.WelcomeQrCodeUrlTransformer
import com.calrinor.nl.mobile.payments.shared.models.QrCodeScannedModel
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess
import kotlinx.coroutines.launch
import util.event.Event
import util.dispatchers.DispatcherProvider
import util.emergencycash.GeldmaatAppToWebUseCase
import util.network.DeviceSessionService
import util.parcel.BundleHelper
import util.qr.QrDeeplinkDetails
import util.qrerror.QrRouteFactory
import util.qrparse.QrScanAnalytics
import util.qrscan.action.QrScanAction
import util.qrscan.event.QrScanNavigationEvent
import util.qrscan.event.QrScanUiEvent
import util.qrscan.feedback.FeedbackResources
import util.reload.Result

class QRBottomSheetViewModel(
    private val analyticsUseCase: QrScanAnalytics,
    private val route: QrRouteFactory,
    private val sessionManager: DeviceSessionService,
    private val geldmaatAppToWebUseVase: GeldmaatAppToWebUseCase,
    private val qrCodeTransformer: QrCodeRouter,
) : ViewModel() {

    /**
     * Chooses which transformer handleScannedData uses. It is set only from the init Bundle, and
     * while it is null no code is converted.
     */
    private var scanProcess: QrScanProcess? = null
    private var extraBundle: Bundle? = null
    private var savedInstanceState: Bundle? = null
    private val scanResultLiveData = MutableLiveData<QrScanUiEvent>()
    private val navigationLiveData = MutableLiveData<QrScanNavigationEvent>()
    /**
     * The model from the last converted scan. It is read later by the dismiss analytics,
     * dispatchByType and emitNavigationForType.
     */
    private var scannedModel: QrCodeScannedModel? = null

    /**
     * Exposes the same mutable instance as the private backing field, so observers and the
     * ViewModel share one LiveData.
     */
    val scanResult: MutableLiveData<QrScanUiEvent>
        get() = scanResultLiveData
    val navigationEvents: MutableLiveData<QrScanNavigationEvent>
        get() = navigationLiveData

    /**
     * Only non-null arguments overwrite the stored bundles, so a later null call keeps the earlier
     * value.
     */
    fun saveScanState(extraBundle: Bundle?, savedInstanceState: Bundle?) {
        if (extraBundle != null) {
            this.extraBundle = extraBundle
        }
        if (savedInstanceState != null) {
             this.savedInstanceState = savedInstanceState
        }
    }

    /**
     * Single entry point for actions. Internally it also chains the steps: InitAction leads to
     * StartScreenAction, which then leads to PopulateUiAction.
     */
    fun handleAction(event: QrScanAction) {
        when (event) {
            is QrScanAction.InitAction -> handleIntentBundle(event.args)
            is QrScanAction.StartScreenAction -> handleScannedData(event.qrInfo)
            is QrScanAction.PopulateUiAction -> postScanResult(event.uiModel)
            is QrScanAction.EmptyAction -> analyticsUseCase.trackQrSheetDismissed(scannedModel)

        }
    }

    /**
     * A null bundle does nothing. scanProcess is assigned before StartScreenAction is raised
     * because handleScannedData branches on it.
     */
    private fun handleIntentBundle(bundle: Bundle?) {
        bundle?.let {
            val details = bundle.getString(QR_SCAN_PROCESS_DETAILS)
            scanProcess =
                BundleHelper.getEnum(bundle, QrScanProcess::class.java, QR_CODE_PROCESS_TAG)
            handleAction(QrScanAction.StartScreenAction(details))
        }
    }

    /**
     * A null code posts nothing. If scanProcess is null or matches no branch, scannedModel keeps
     * whatever an earlier scan left in it.
     */
    private fun handleScannedData(qrCode: String?) {
        qrCode?.let {
            when (scanProcess) {
                QrScanProcess.LOGIN_QR_CODE_SCAN -> {
                    scannedModel = qrCodeTransformer.convert(qrCode)
                }

                QrScanProcess.OVERVIEW_QR_CODE_SCAN -> {
                    scannedModel = qrCodeTransformer.convert(qrCode)
                }

                QrScanProcess.WELCOME_QR_CODE_SCAN -> {
                    // This local shadows the injected QrCodeRouter, so welcome scans are converted
                    // by a newly created WelcomeQrCodeUrlTransformer.
                    val qrCodeTransformer = WelcomeQrCodeUrlTransformer()
                    scannedModel = qrCodeTransformer.convert(qrCode)
                }

                QrScanProcess.GENERAL_QR_CODE_SCAN -> {
                    scannedModel = qrCodeTransformer.convert(qrCode)
                }

                else -> {}
            }

            // Type analytics run before the UI event. A model with a null type skips tracking, but
            // the UI is still populated, even with a null model.
            scannedModel?.qrCodeType?.let {
                dispatchByType(it)
            }
            handleAction(
                QrScanAction.PopulateUiAction(scannedModel)
            )
        }
    }

    /**
     * Records analytics only and never navigates. The deeplink branches cast qrResult to
     * QrDeeplinkDetails, so those types must carry that result.
     */
    private fun dispatchByType(type: QrCodeScannedModel.QrCodeType) {
        when (type) {
            QrCodeScannedModel.QrCodeType.IDEAL_SIGNING -> trackIdealSigning()
            QrCodeScannedModel.QrCodeType.IDEAL_SIGNING_CLOUD -> {}
            QrCodeScannedModel.QrCodeType.CURRENCE_QR -> trackCurrence()
            QrCodeScannedModel.QrCodeType.OOB_LOGIN -> trackOobLogin()
            QrCodeScannedModel.QrCodeType.OOB_SIGNING -> {}
            QrCodeScannedModel.QrCodeType.TIKKIE_QR -> trackTikkie()
            QrCodeScannedModel.QrCodeType.GELDMAAT -> trackGeldmaat()
            QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR -> {}
            QrCodeScannedModel.QrCodeType.DEEPLINK_MOCCA -> openDeeplinkMocca(scannedModel?.qrResult as QrDeeplinkDetails)
            QrCodeScannedModel.QrCodeType.DEEPLINK -> openDeeplink(scannedModel?.qrResult as QrDeeplinkDetails)
            QrCodeScannedModel.QrCodeType.OTHER -> {}
        }
    }

    /**
     * Uses the value setter, which LiveData requires on the main thread. A null model is still
     * wrapped in FeedbackResources.
     */
    private fun postScanResult(model: QrCodeScannedModel?) {
        scanResultLiveData.value = QrScanUiEvent.PopulateUiEvent(FeedbackResources(model))
    }

    /**
     * IDEAL_SIGNING is reported through the generic supported-QR metric, not a dedicated one.
     */
    fun trackIdealSigning() {
        analyticsUseCase.trackSupportedQrScanned()
    }

    fun trackCurrence() {
        analyticsUseCase.trackCurrenceScanned()
    }

    fun trackTikkie() {
        analyticsUseCase.trackTikkieScanned()
    }

    fun trackOobLogin() {
        analyticsUseCase.trackLoginQrFeedback()
    }

    fun trackGeldmaat() {
        analyticsUseCase.trackGeldmaatScanned()
    }

    /**
     * The URI is sent to analytics as its string form. The two deeplink variants differ only in
     * which tracking call receives it.
     */
    fun openDeeplinkMocca(qrDeeplinkDetails: QrDeeplinkDetails) {
        analyticsUseCase.trackUriScanned(qrDeeplinkDetails.deeplinkUri.toString())
    }

    fun openDeeplink(qrDeeplinkDetails: QrDeeplinkDetails) {
        analyticsUseCase.trackDeeplinkScanned(qrDeeplinkDetails.deeplinkUri.toString())
    }


    /**
     * Reads the stored model rather than taking an argument. If there is no model or its type is
     * null, nothing is posted. Codes go to NavigateToEvent, OOB signing and login to
     * NavigateToFlowEvent, and deeplinks to NavigateToWebEvent.
     */
    fun emitNavigationForType() {
        val model = scannedModel ?: return
        when (model.qrCodeType ?: return) {
            QrCodeScannedModel.QrCodeType.IDEAL_SIGNING,
            QrCodeScannedModel.QrCodeType.IDEAL_SIGNING_CLOUD -> {
                navigationLiveData.value = QrScanNavigationEvent.NavigateToEvent(Event(route.idealEntryRoute(model)))
            }

            QrCodeScannedModel.QrCodeType.CURRENCE_QR -> {
                navigationLiveData.value = QrScanNavigationEvent.NavigateToEvent(Event(route.currencyPaymentRoute(model)))
            }

            QrCodeScannedModel.QrCodeType.TIKKIE_QR -> {
                navigationLiveData.value = QrScanNavigationEvent.NavigateToEvent(Event(route.tikkiePaymentRoute(model)))

            }

            QrCodeScannedModel.QrCodeType.IDV_HERCULES_QR -> {
                navigationLiveData.value = QrScanNavigationEvent.NavigateToEvent(Event(route.cobIntroductionRoute(model)))
            }

            QrCodeScannedModel.QrCodeType.OOB_SIGNING -> {
                navigationLiveData.value = QrScanNavigationEvent.NavigateToFlowEvent(Event(route.oobSigningRoute(model)))
            }

            QrCodeScannedModel.QrCodeType.GELDMAAT -> {
                handleGeldmaat(model)
            }

            QrCodeScannedModel.QrCodeType.DEEPLINK_MOCCA,
            QrCodeScannedModel.QrCodeType.DEEPLINK -> {
                navigationLiveData.value = QrScanNavigationEvent.NavigateToWebEvent(Event(route.deeplinkUri(model)))
            }

            QrCodeScannedModel.QrCodeType.OOB_LOGIN -> {
                navigationLiveData.value = buildOobLoginState(model)
            }

            else -> {}
        }

    }

    /**
     * Records the fallback analytics as a side effect before building the login flow route.
     */
    private fun buildOobLoginState(model: QrCodeScannedModel): QrScanNavigationEvent.NavigateToFlowEvent {
        analyticsUseCase.trackQrFallback()
        return QrScanNavigationEvent.NavigateToFlowEvent(Event(route.logonSigningRoute(model)))
    }

    private fun handleGeldmaat(model: QrCodeScannedModel) {
        // The continue metric is recorded before the session check, so it fires on both paths.
        analyticsUseCase.trackGeldmaatContinued()
        // The boolean from hasSessionOpen picks the path: true fetches the web URL, false
        // sends the user to secondary login.
        if (sessionManager.hasSessionOpen()) {
            getGeldmaatAppToWebURL(model)
        } else {
            navigationLiveData.value = QrScanNavigationEvent.NavigateToEvent(Event(route.secondaryLoginRoute(model)))
        }
    }

    /**
     * Runs on the main dispatcher in viewModelScope, so the LiveData value can be set directly and
     * the call is cancelled when the ViewModel is cleared. On Failure, nothing is posted.
     */
    private fun getGeldmaatAppToWebURL(model: QrCodeScannedModel) {
        viewModelScope.launch(DispatcherProvider.main) {
            when (val result = geldmaatAppToWebUseVase.execute(model)) {
                is Result.Success -> {
                    navigationLiveData.value = QrScanNavigationEvent.NavigateToWebEvent(
                        Event(result.value)
                    )
                }
                is Result.Failure -> {}
            }
        }
    }

    companion object {
        /**
         * Bundle keys read by handleIntentBundle; whoever builds the init Bundle must use the same
         * strings.
         */
        private const val QR_SCAN_PROCESS_DETAILS = "EXTRA_QR_PROCESS_DETAILS"
        private const val QR_CODE_PROCESS_TAG = "QR_SCAN_PROCESS"
    }

}
