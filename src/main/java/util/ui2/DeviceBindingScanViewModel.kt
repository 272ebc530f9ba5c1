/*
 * Runs one step of a document and selfie binding flow: it turns scan UI events into screen state,
 * navigation intents and NFC launch requests. Screen state lives in one MediatorLiveData that is
 * only ever replaced by a copy of itself, and getViewState derives the error flags from it on
 * every change. A loading-text index from the LoadingTextManager is folded into that state as
 * loadingStep. InitScan has to arrive first, because most handlers read the stored data and do
 * nothing while it is null. Captured images go into the shared document data holder, selfie and
 * NFC steps then run verification coroutines whose outcomes become network states, and other steps
 * navigate to the next instruction screen.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.result.IDVerifyDocumentResult
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.usecase.data.DocumentVerificationStatus
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcScanErrorTypes
import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import com.lanlazo.nfc.science.api.models.MrzRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.analytics15.AnalyticsTracker
import util.event.Event
import util.debugmenu.IdnvDebugMenu
import util.loading.LoadingTextManager
import util.loading.mapToNfcDocument
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation6.NavigationIntent
import util.reload.Result
import util.binding6.NfcScanAction
import util.action3.ScanEvent
import util.result2.AccountVerificationState
import util.result2.ScanResult
import util.result2.ScanUiState
import util.result2.ServiceState
import util.usecase3.BoundDevicesChecker
import util.usecase3.DocumentVerifier
import util.usecase3.SelfieVerifier

/**
 * documentData is written here with captured images and then handed to both verifiers, so what
 * they check is whatever earlier steps stored in it.
 */
internal class DeviceBindingScanViewModel(
    private val analytics: AnalyticsTracker,
    private val router: DeviceBindingIdnVNavigator,
    private val deviceBindingSelfieUseCase: SelfieVerifier,
    private val deviceBindingIdnvNFCDocumentUseCase: DocumentVerifier,
    private val debugMenu: IdnvDebugMenu,
    private val deviceBindingIdnVBoundDeviceStatusUseCase: BoundDevicesChecker,
    private val documentData: DeviceBindingIdnVDocumentData,
    private val loadingTextManager: LoadingTextManager,
) : ViewModel() {

    /**
     * Values are set through the LiveData value setter, which Android requires to run on the main
     * thread; the verification coroutines use Dispatchers.Main for that reason.
     */
    private val navigationEvents = MutableLiveData<Event<NavigationIntent<*>>>()
    /**
     * Holds LaunchNfcScan after InitScan on an NFC step, and is reset to Empty after each forward
     * navigation from navigateToCapture.
     */
    private val resultEvents = MutableLiveData<Event<NfcScanAction>>()

    /**
     * Every update is a copy of the current value, so a null value would turn every write into a
     * no-op; init sets it before any event can arrive.
     */
    private val state: MediatorLiveData<ScanUiState> = MediatorLiveData()

    fun getNavigationEvents(): LiveData<Event<NavigationIntent<*>>> = navigationEvents
    fun getResultEvents(): LiveData<Event<NfcScanAction>> = resultEvents

    /**
     * The three flags are recomputed here on every emission and override whatever is stored in
     * state. For example, with scanState ScanEmpty, networkState Timeout and the debug switch off,
     * the result is no skip button, no error toolbar and custom back handling on.
     */
    fun getViewState(): LiveData<ScanUiState> = state.map { current ->
        current.copy(
            showErrorSkipButton = isDebugErrorState(current.scanState) || shouldShowDebugOverlay(current.scanState, current.networkState),
            showErrorToolbar = isHardError(current.scanState, current.networkState),
            customHardwareBackBehavior = isNavigableError(current.scanState, current.networkState),
        )
    }

    /**
     * A MediatorLiveData only forwards source changes while it has active observers, so the
     * observer runs after the initial value below is set, and its copy call has a value to work
     * on.
     */
    init {
        state.addSource(loadingTextManager.textIndex, AttemptCountObserver(state))
        // Starts with no data, a cancelled scan and a Loading network state; the flags stay false
        // here because getViewState replaces them.
        state.value = ScanUiState(
            data = null,
            scanState = ScanResult.ScanCancelled,
            networkState = ServiceState.Loading,
            showErrorSkipButton = false,
            showErrorToolbar = false,
            customHardwareBackBehavior = false,
        )
    }

    /**
     * Several events share the same target, for example Skip, Reset and Help all open the
     * alternative path, and Error, Idle and Done all open manual entry.
     */
    fun onEvent(event: ScanEvent) {
        when (event) {
            is ScanEvent.InitScan -> {
                // Data is stored first because trackScreenViewed and emitNfcResult both read it
                // from state.
                handleInit(event.data)
                trackScreenViewed()
                emitNfcResult()
            }

            is ScanEvent.Capture -> {
                // A Locked network state sends the user back to the entry screen; any other state
                // opens the alternative path.
                if (state.value?.networkState is ServiceState.Locked) navigationEvents.value = Event(router.openEntry()) else navigateToAlternative()
            }

            is ScanEvent.MitekScanned -> {
                // The analytics call runs before the result is applied, while the step's data is
                // unchanged.
                trackRetryTapped()
                applyScanResult(event.encodedImage, event.mrz, event.hasNfc)
            }

            is ScanEvent.MitekScanError -> {
                trackNextTapped()
                showError(event.e)
            }

            is ScanEvent.Rescan -> {
                navigateToCapture()
            }

            ScanEvent.Continue -> {
                goToPhoneSupport()
            }

            ScanEvent.Manual -> {
                // Reruns startCapture with the current data, which repeats verification on selfie
                // and NFC steps or moves on for other steps; without data nothing happens.
                state.value?.data?.let {
                    startCapture(it)
                }
            }

            ScanEvent.Skip -> {
                navigateToAlternative()
            }

            ScanEvent.Retry -> {
                retry()
            }

            ScanEvent.Pause -> {
                goToPhoneSupport()
            }

            is ScanEvent.NfcScanError -> {
                trackNextTapped()
                showNfcError(event.error)
            }

            is ScanEvent.Reset -> {
                navigateToAlternative()
            }

            is ScanEvent.NfcScanned -> {
                trackRetryTapped()
                applyNfcResult(event.nfcResult)
            }

            is ScanEvent.Error -> {
                navigateToManualEntry()
            }

            ScanEvent.Help -> {
                navigateToAlternative()
            }

            ScanEvent.Idle -> {
                navigateToManualEntry()
            }

            ScanEvent.Finish -> {
                // The target depends on the current state and is chosen in onRetry.
                onRetry()
            }

            ScanEvent.Quit -> {
                navigationEvents.value = Event(router.openEntry())
            }

            ScanEvent.Done -> {
                navigateToManualEntry()
            }

            ScanEvent.Back -> {
                navigateToFallback()
            }
        }
    }

    /**
     * Branches are checked in order, scan state before network state, so ScanEmpty wins over a
     * Locked network state. For example, ScanSuccess with ClientError goes to Continue and opens
     * the phone support entry. With no match it does nothing, and the returned value is ignored.
     */
    private fun onRetry() = when {
        state.value?.scanState is ScanResult.ScanEmpty -> onEvent(ScanEvent.Pause)
        state.value?.scanState is ScanResult.ScanLoading -> onEvent(ScanEvent.Error)
        state.value?.networkState is ServiceState.ClientError -> onEvent(ScanEvent.Continue)
        state.value?.networkState is ServiceState.Maintenance -> onEvent(ScanEvent.Idle)
        state.value?.networkState is ServiceState.Locked -> onEvent(ScanEvent.Quit)
        else -> null
    }

    private fun retry() {
        navigateToCapture()
    }

    /**
     * Only the data field changes; the scan and network states from init are kept.
     */
    private fun handleInit(data: RegistrationValue) {
        state.value = state.value?.copy(data = data)
    }

    /**
     * An IllegalArgumentException marks the document as not supported. Any other exception with a
     * null localized message leaves the state unchanged.
     */
    private fun showError(scanError: Exception) {
        when (scanError) {
            is IllegalArgumentException -> state.value = state.value?.copy(scanState = ScanResult.ScanNotSupported)
            else -> scanError.localizedMessage?.let { state.value = state.value?.copy(scanState = ScanResult.ScanError(it)) }
        }
    }

    /**
     * On an NFC step, a device without NFC becomes ScanLoading, which both isHardError and
     * isNavigableError count as an error, and which onRetry maps to manual entry. Every other
     * error stores the enum name as the ScanError message.
     */
    private fun showNfcError(error: NfcScanErrorTypes) {
        val instructions = state.value?.data?.instructions
        when {
            instructions.isNfcDocument() && error == NfcScanErrorTypes.RESULT_ERROR_DEVICE_DOES_NOT_SUPPORT_NFC -> state.value = state.value?.copy(scanState = ScanResult.ScanLoading)
            instructions.isNfcDocument() -> state.value = state.value?.copy(scanState = ScanResult.ScanError(error.name))
            else -> state.value = state.value?.copy(scanState = ScanResult.ScanError(error.name))
        }
    }

    private fun navigateToAlternative() {
        navigationEvents.value = Event(router.createNavigationHelper())
    }

    private fun goToPhoneSupport() {
        navigationEvents.value = Event(router.openChosenMethodEntry())
    }

    /**
     * Needs stored data because the data is passed to the destination.
     */
    private fun navigateToManualEntry() {
        state.value?.data?.let { navigationEvents.value = Event(router.openStartAddUser(it)) }
    }

    /**
     * Requires stored data even though the destination does not receive it.
     */
    private fun navigateToFallback() {
        state.value?.data?.let { navigationEvents.value = Event(router.openDocumentScanningEntry()) }
    }

    /**
     * On NFC steps the scan is launched only when both the MRZ and the binding method are present;
     * otherwise nothing is emitted. On non-NFC steps the scan state is set to ScanUnavailable.
     */
    private fun emitNfcResult() {
        val data = state.value?.data
        if (data?.instructions.isNfcDocument()) {
            val method = state.value?.data?.bindingMethod
            val mrz = state.value?.data?.documentMrz

            if (mrz != null && method != null) resultEvents.value = Event(NfcScanAction.LaunchNfcScan(mrz, method.mapToNfcDocument()))
        } else {
            state.value = state.value?.copy(scanState = ScanResult.ScanUnavailable)
        }
    }

    /**
     * Runs on Main so the LiveData writes are allowed. On success the loading timer keeps running
     * into checkMaxBoundDevices, which stops it; on failure it is stopped here. The timer was
     * started in startCapture.
     */
    private fun verifyBiometricContent() = viewModelScope.launch(Dispatchers.Main) {
        state.value ?: return@launch
        val data = state.value?.data ?: return@launch
        when (val result = deviceBindingSelfieUseCase.verifySelfie(data, documentData)) {
            is Result.Success -> {
                checkMaxBoundDevices()
            }

            is Result.Failure -> {
                state.value = state.value?.copy(networkState = result.exception.mapBaiError())
                loadingTextManager.stopLoadingTimer()
            }
        }
    }

    /**
     * A Failure result maps its exception through mapIceException, a Loading result becomes
     * Maintenance and an Idle result becomes Expired. The loading timer is stopped after the check
     * in every case.
     */
    private fun checkMaxBoundDevices() = viewModelScope.launch(Dispatchers.Main) {
        when (val result = deviceBindingIdnVBoundDeviceStatusUseCase.checkBoundDevices()) {
            is AccountVerificationState.Failure -> state.value = state.value?.copy(networkState = result.exception.mapIceException())
            is AccountVerificationState.Loading -> state.value = state.value?.copy(networkState = ServiceState.Maintenance)
            is AccountVerificationState.Idle -> state.value = state.value?.copy(networkState = ServiceState.Expired)
        }
        loadingTextManager.stopLoadingTimer()
    }

    /**
     * The server error message is preferred over the exception's own message. Code 3 is checked
     * first, so it yields Locked whatever the message is. Messages must match a list entry
     * exactly, and a null message matches none and falls through to mapIceException. For example,
     * code 5 with message "MESSAGE_BAI837_0002" gives ClientError carrying that message.
     */
    private fun ServerDataException.mapBaiError(): ServiceState {
        val message = serverError?.message ?: this.message
        return when {
            this.code == 3 -> ServiceState.Locked
            message in listOf("MESSAGE_BAI837_0000", "MESSAGE_BAI837_0001", "MESSAGE_BAI837_0003", "MESSAGE_BAI837_0006", "MESSAGE_BAI837_0007") -> ServiceState.ServiceError(message)
            message in listOf("MESSAGE_BAI837_0002", "MESSAGE_BAI837_0004", "MESSAGE_BAI837_0005") -> ServiceState.ClientError(message)
            message in listOf("MESSAGE_BAI837_IDVCODE_203", "MESSAGE_BAI837_IDVCODE_612", "MESSAGE_BAI837_IDVCODE_603", "MESSAGE_BAI837_IDVCODE_643", "MESSAGE_BAI837_IDVCODE_607", "MESSAGE_BAI837_IDVCODE_670", "MESSAGE_BAI837_IDVCODE_608", "MESSAGE_BAI837_IDVCODE_672", "MESSAGE_BAI837_IDVCODE_609", "MESSAGE_BAI837_IDVCODE_673", "MESSAGE_BAI837_IDVCODE_678", "MESSAGE_BAI837_IDVCODE_201") -> ServiceState.ServiceError(message)
            else -> mapIceException()
        }
    }

    /**
     * Used for NFC document verification. It differs from mapBaiError in three ways: code 4 gives
     * Denied, a single message maps to Unknown, and the list of IDV codes treated as ServiceError
     * is different.
     */
    private fun ServerDataException.mapBaiNoRetryError(): ServiceState {
        val message = serverError?.message ?: this.message
        return when {
            this.code == 3 -> ServiceState.Locked
            this.code == 4 -> ServiceState.Denied
            message in listOf("MESSAGE_BAI837_0000", "MESSAGE_BAI837_0001", "MESSAGE_BAI837_0003", "MESSAGE_BAI837_0006", "MESSAGE_BAI837_0007") -> ServiceState.ServiceError(message)
            message in listOf("MESSAGE_BAI837_0002", "MESSAGE_BAI837_0004", "MESSAGE_BAI837_0005") -> ServiceState.ClientError(message)
            message in listOf("MESSAGE_BAI837_IDVCODE_201", "MESSAGE_BAI837_IDVCODE_202", "MESSAGE_BAI837_IDVCODE_203", "MESSAGE_BAI837_IDVCODE_205", "MESSAGE_BAI837_IDVCODE_206", "MESSAGE_BAI837_IDVCODE_511", "MESSAGE_BAI837_IDVCODE_512") -> ServiceState.ServiceError(message)
            message == "MESSAGE_BAI837_0060" -> ServiceState.Unknown
            else -> mapIceException()
        }
    }

    /**
     * Maps by exception type. A SERVER exception with code 200 becomes ClientError with no
     * message, and a NETWORK exception becomes Offline. Unlisted types fall back to ServiceError
     * carrying the message.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ServerDataException.mapIceException(): ServiceState {
        val message = serverError?.message ?: this.message
        return when (type) {
            IceExceptionType.SERVER -> {
                when {
                    this.code == 200 -> ServiceState.ClientError(null)
                    else -> ServiceState.ServiceError(message)
                }
            }
            IceExceptionType.CLIENT -> ServiceState.ClientError(message)
            IceExceptionType.GENERIC -> ServiceState.ServiceError(message)
            IceExceptionType.NETWORK -> ServiceState.Offline
            else -> ServiceState.ServiceError(message)
        }
    }

    /**
     * Sent once on InitScan: one analytics call per instruction step, and none when the data or
     * instruction is null.
     */
    private fun trackScreenViewed() {
        when (state.value?.data?.instructions) {
            DeviceBindingIdnVInstructions.PASSPORT_MRZ -> analytics.sendPassportSelected()
            DeviceBindingIdnVInstructions.ID_FRONT -> analytics.sendIdCardSelected()
            DeviceBindingIdnVInstructions.ID_BACK -> analytics.sendIdCardStart()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT -> analytics.sendLicenceSelected()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK -> analytics.sendLicenceStart()
            DeviceBindingIdnVInstructions.PASSPORT_NFC -> analytics.sendPassportFlowStart()
            DeviceBindingIdnVInstructions.ID_NFC -> analytics.sendIdCardCancel()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC -> analytics.sendLicenceCancel()
            DeviceBindingIdnVInstructions.SELFIE -> analytics.sendPassportCancel()
            else -> {}
        }
    }

    /**
     * Sent when a scan fails, either on MitekScanError or NfcScanError, with one call per
     * instruction step.
     */
    private fun trackNextTapped() {
        when (state.value?.data?.instructions) {
            DeviceBindingIdnVInstructions.PASSPORT_MRZ -> analytics.sendPassportConfirmed()
            DeviceBindingIdnVInstructions.ID_FRONT -> analytics.sendIdCardConfirmed()
            DeviceBindingIdnVInstructions.ID_BACK -> analytics.sendIdCardDone()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT -> analytics.sendLicenceRetry()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK -> analytics.sendLicenceDone()
            DeviceBindingIdnVInstructions.PASSPORT_NFC -> analytics.sendPassportRetry()
            DeviceBindingIdnVInstructions.ID_NFC -> analytics.sendIdCardRetry()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC -> analytics.sendLicenceRestart()
            DeviceBindingIdnVInstructions.SELFIE -> analytics.sendPassportFlowEnd()
            else -> {}
        }
    }

    /**
     * Sent when a scan succeeds, either on MitekScanned or NfcScanned, with one call per
     * instruction step.
     */
    private fun trackRetryTapped() {
        when (state.value?.data?.instructions) {
            DeviceBindingIdnVInstructions.PASSPORT_MRZ -> analytics.sendPassportFlowFail()
            DeviceBindingIdnVInstructions.ID_FRONT -> analytics.sendIdCardError()
            DeviceBindingIdnVInstructions.ID_BACK -> analytics.sendIdCardFail()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT -> analytics.sendLicenceError()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK -> analytics.sendLicenceFail()
            DeviceBindingIdnVInstructions.PASSPORT_NFC -> analytics.sendPassportError()
            DeviceBindingIdnVInstructions.ID_NFC -> analytics.sendIdCardRestart()
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC -> analytics.sendLicenceSkip()
            DeviceBindingIdnVInstructions.SELFIE -> analytics.sendPassportDone()
            else -> {}
        }
    }

    /**
     * Maps the current step to the next screen. For example, ID_FRONT leads to ID back
     * instructions, ID_BACK to ID NFC instructions, every NFC step to selfie instructions, SELFIE
     * to the daily limit and a null instruction to the PIN screen. Because the when is used as an
     * expression over the enum plus null, a new enum constant fails to compile until it is handled
     * here.
     */
    private fun navigateToCapture() {
        val data = state.value?.data
        if (data != null) {
            val event: Event<NavigationIntent<*>> = when (data.instructions) {
                DeviceBindingIdnVInstructions.PASSPORT_MRZ -> Event(router.openPassportNfcInstructions(data))
                DeviceBindingIdnVInstructions.ID_FRONT -> Event(router.openIdBackInstructions(data))
                DeviceBindingIdnVInstructions.ID_BACK -> Event(router.openIdNfcInstructions(data))
                DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT -> Event(router.openDriversLicenseBackInstructions(data))
                DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK -> Event(router.openDriversLicenseNfcInstructions(data))
                DeviceBindingIdnVInstructions.PASSPORT_NFC -> Event(router.openSelfieInstructions(data))
                DeviceBindingIdnVInstructions.ID_NFC -> Event(router.openSelfieInstructions(data))
                DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC -> Event(router.openSelfieInstructions(data))
                DeviceBindingIdnVInstructions.SELFIE -> Event(router.openDailyLimit(data))
                null -> Event(router.openEnterPin(data))
            }
            navigationEvents.value = event
            // Clears any pending NFC launch once the flow has moved on.
            resultEvents.value = Event(NfcScanAction.Empty)
        }
    }

    /**
     * Without stored data the scan result is dropped.
     */
    private fun applyScanResult(
        imageString: String,
        mrz: MrzRecord?,
        hasNfc: Boolean,
    ) {
        val data = state.value?.data ?: return
        // Front and MRZ images fill the first document image, back sides fill the second, and the
        // selfie fills the selfie image; NFC steps store nothing.
        when (data.instructions) {
            DeviceBindingIdnVInstructions.PASSPORT_MRZ -> documentData.updateEncodedDocumentImage(imageString)
            DeviceBindingIdnVInstructions.ID_FRONT -> documentData.updateEncodedDocumentImage(imageString)
            DeviceBindingIdnVInstructions.ID_BACK -> documentData.updateEncodedDocumentImageSecond(imageString)
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT -> documentData.updateEncodedDocumentImage(imageString)
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK -> documentData.updateEncodedDocumentImageSecond(imageString)
            DeviceBindingIdnVInstructions.SELFIE -> documentData.updateSelfieImage(imageString)
            DeviceBindingIdnVInstructions.PASSPORT_NFC -> Unit
            DeviceBindingIdnVInstructions.ID_NFC -> Unit
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC -> Unit
            null -> Unit
        }
        // For document sides, an MRZ from an earlier side is kept over the new one, and
        // documentWithNfc stays true once any side reported NFC. For example, a front with hasNfc
        // true and a back with false still gives true.
        val result = when (data.instructions) {
            DeviceBindingIdnVInstructions.PASSPORT_MRZ,
            DeviceBindingIdnVInstructions.ID_FRONT,
            DeviceBindingIdnVInstructions.ID_BACK,
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT,
            DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK,
            -> {
                data.copy(
                    documentMrz = data.documentMrz ?: mrz,
                    documentWithNfc = data.documentWithNfc || hasNfc,
                )
            }

            else -> data
        }
        // After the passport MRZ page or a back side that reported no NFC, the flow stops at
        // ScanEmpty instead of advancing, and onRetry then routes to phone support. For example,
        // ID_BACK with documentWithNfc false stops here; with true, startCapture navigates to the
        // ID NFC instructions.
        if (data.instructions.isBackSideDocument() && !result.documentWithNfc) {
            state.value = state.value?.copy(data = result, scanState = ScanResult.ScanEmpty)
        } else {
            startCapture(result)
        }
    }

    /**
     * Attaches the NFC read to the data and reruns startCapture, which on an NFC step starts
     * document verification.
     */
    private fun applyNfcResult(result: NfcResult) {
        state.value?.data?.let { startCapture(it.copy(nfcResult = result)) }
    }

    // Steps after which the document may still need an NFC read before verification
    private fun DeviceBindingIdnVInstructions?.isBackSideDocument(): Boolean =
        this == DeviceBindingIdnVInstructions.PASSPORT_MRZ ||
            this == DeviceBindingIdnVInstructions.ID_BACK ||
            this == DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK

    /**
     * Sets ScanSuccess with a Timeout network state before any verification starts;
     * shouldShowDebugOverlay excludes Timeout, so the debug skip button stays hidden during this
     * phase.
     */
    private fun startCapture(data: RegistrationValue) {
        state.value = state.value?.copy(
            data = data,
            scanState = ScanResult.ScanSuccess,
            networkState = ServiceState.Timeout,
        )
        when {
            data.instructions == DeviceBindingIdnVInstructions.SELFIE -> {
                loadingTextManager.startLoadingTimer(viewModelScope)
                verifyBiometricContent()
            }

            data.instructions.isNfcDocument() -> {
                loadingTextManager.startLoadingTimer(viewModelScope)
                verifyDocumentContent()
            }

            else -> navigateToCapture()
        }
    }

    /**
     * Extension on a nullable receiver, so a null instruction counts as not an NFC step.
     */
    private fun DeviceBindingIdnVInstructions?.isNfcDocument(): Boolean =
        this == DeviceBindingIdnVInstructions.PASSPORT_NFC ||
            this == DeviceBindingIdnVInstructions.ID_NFC ||
            this == DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC

    /**
     * Success goes to handleVerifiedDocument and failure is mapped with the no-retry mapping. The
     * loading timer is stopped after either outcome.
     */
    private fun verifyDocumentContent() = viewModelScope.launch(Dispatchers.Main) {
        state.value ?: return@launch
        val data = state.value?.data ?: return@launch
        when (val result = deviceBindingIdnvNFCDocumentUseCase.verifyDocument(data, documentData)) {
            is Result.Success -> handleVerifiedDocument(result)
            is Result.Failure -> state.value = state.value?.copy(networkState = result.exception.mapBaiNoRetryError())
        }
        loadingTextManager.stopLoadingTimer()
    }

    /**
     * Approval is a string comparison against the enum name. An approved result stores the
     * extraction request id, using an empty string when it is null, and sets Expired, the same
     * state a bound-devices Idle result produces. Any other status becomes ClientError with no
     * message.
     */
    private fun handleVerifiedDocument(result: Result.Success<IDVerifyDocumentResult>) {
        val approved = result.value.documentVerificationStatus == DocumentVerificationStatus.APPROVED.name
        if (approved) {
            val data = state.value?.data?.copy(verifyDocumentId = result.value.documentExtractionRequestId ?: "")
            state.value = state.value?.copy(data = data, networkState = ServiceState.Expired)
        } else {
            state.value = state.value?.copy(networkState = ServiceState.ClientError(null))
        }
    }

    /**
     * Only takes effect when the debug menu switch is on, and then only for ScanError or
     * ScanEmpty.
     */
    private fun isDebugErrorState(scanError: ScanResult): Boolean = debugMenu.showSelfieApiErrorSkipButton && (scanError is ScanResult.ScanError || scanError is ScanResult.ScanEmpty)

    /**
     * With the debug switch on, this shows the skip button after a successful scan unless the
     * network state is Locked, Denied, Timeout or Expired.
     */
    private fun shouldShowDebugOverlay(scanError: ScanResult, networkError: ServiceState): Boolean = debugMenu.showSelfieApiErrorSkipButton &&
            scanError is ScanResult.ScanSuccess && networkError !is ServiceState.Locked && networkError !is ServiceState.Denied && networkError !is ServiceState.Timeout && networkError !is ServiceState.Expired

    /**
     * Drives the error toolbar. ClientError, Timeout, Expired and Loading are not counted here.
     */
    private fun isHardError(scanError: ScanResult, networkError: ServiceState): Boolean = scanError is ScanResult.ScanLoading ||
            scanError is ScanResult.ScanError ||
            scanError is ScanResult.ScanNotSupported ||
            networkError is ServiceState.Offline ||
            networkError is ServiceState.ServiceError ||
            networkError is ServiceState.Locked ||
            networkError is ServiceState.Maintenance ||
            networkError is ServiceState.Denied ||
            networkError is ServiceState.Unknown

    /**
     * Drives custom hardware back handling. These are the states that onRetry routes somewhere,
     * apart from Maintenance.
     */
    private fun isNavigableError(scanError: ScanResult, networkError: ServiceState): Boolean = (scanError is ScanResult.ScanEmpty || scanError is ScanResult.ScanLoading) ||
        (networkError is ServiceState.ClientError || networkError is ServiceState.Locked)

    /**
     * Copies each loading-text index into loadingStep; a null index clears it, and nothing changes
     * while the mediator holds no value.
     */
    private class AttemptCountObserver(
        val mediator: MediatorLiveData<ScanUiState>,
    ) : Observer<Int?> {

        override fun onChanged(t: Int?) {
            mediator.value = mediator.value?.copy(loadingStep = t)
        }
    }
}
