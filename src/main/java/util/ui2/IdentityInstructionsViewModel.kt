/*
 * Routes the identity-document instruction screens. Each action carries a RegistrationValue whose
 * instructions field names the current step. Continue opens the scan or instruction screen for
 * that step. Skip jumps to the next step's screen. A separate action sends one analytics call per
 * step type. The three NFC steps first check the device through NfcState. When NFC is present but
 * switched off, no navigation is posted; instead FlowAction.Completed is emitted on
 * instructionState for the screen to handle. All other results go through
 * ScanViewModel.postIntent.
 */
package util.ui2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.ID_BACK
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.ID_FRONT
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.ID_NFC
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.PASSPORT_MRZ
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.PASSPORT_NFC
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions.SELFIE
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import util.event.Event
import util.event.toEvent
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.extensions.doNothing
import util.extensions.exhaustive
import util.debugmenu.IdnvDebugMenu
import util.navigation14.DeviceBindingIdnVNavigator
import util.navigation15.FlowAction
import util.nfc.NfcState
import util.action3.ScreenAction
import util.navigation6.NavigationIntent

class IdentityInstructionsViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val nfcChecker: NfcState,
    private val analytics: AnalyticsTracker,
    private val debugMenu: IdnvDebugMenu
) : ViewModel(), HasScanViewModel {
    private val navigator = ScanViewModel(router)

    private val instructionState: MutableLiveData<Event<FlowAction>> = MutableLiveData()
    override val viewModel: ScanViewModel
        get() = navigator

    fun getInstructionState(): LiveData<Event<FlowAction>> = instructionState

    fun handleEvent(event: ScreenAction) {
        when (event) {
            is ScreenAction.Skip -> trackInstructionShown(event.data)
            is ScreenAction.Continue -> navigateToInstruction(event.data)
            is ScreenAction.TrackScreenAnalytics -> trackInstruction(event.data.instructions)
        }.exhaustive
    }

    /**
     * Returns the debug menu's showInstructionsSkipButton flag and does not consult NfcState.
     */
    fun isNfcEnabled() = debugMenu.showInstructionsSkipButton

    /**
     * Each of the nine instruction values maps to its own analytics call, and a null value sends
     * nothing.
     */
    private fun trackInstruction(instructions: DeviceBindingIdnVInstructions?) {
        when (instructions) {
            PASSPORT_NFC -> analytics.sendPassportDocumentScan()
            PASSPORT_MRZ -> analytics.sendPassportScan()
            ID_NFC -> analytics.sendIdCardScan()
            DRIVERS_LICENSE_NFC -> analytics.sendLicenceScan()
            ID_FRONT -> analytics.sendIdCardUpload()
            ID_BACK -> analytics.sendIdCardSubmitted()
            DRIVERS_LICENSE_FRONT -> analytics.sendLicenceSubmitted()
            DRIVERS_LICENSE_BACK -> analytics.sendLicenceConfirmed()
            SELFIE -> analytics.sendCancelTap()
            null -> doNothing()
        }.exhaustive
    }

    private fun navigateToInstruction(value: RegistrationValue) {
        // A null instructions value makes Continue do nothing.
        if (value.instructions != null) {
            val navigation: Event<NavigationIntent<*>>? = when (value.instructions) {
                PASSPORT_MRZ -> router.openDocumentScanningAfterScan(value).toEvent()
                // The three NFC steps share one resolution path, which can yield null.
                PASSPORT_NFC, ID_NFC, DRIVERS_LICENSE_NFC -> resolveNfcDestination(value)
                SELFIE -> router.openScan(value).toEvent()
                ID_FRONT -> router.openIdFrontInstructions(value).toEvent()
                ID_BACK -> router.openScan(value).toEvent()
                DRIVERS_LICENSE_FRONT -> router.openDriversLicenseFrontInstructions(value).toEvent()
                DRIVERS_LICENSE_BACK -> router.openScan(value).toEvent()
            }
            // Null means another signal was used instead, as when resolveNfcDestination emitted
            // Completed for disabled NFC.
            navigation?.let { navigator.postIntent(it) }
        }
    }

    /**
     * Checks run in a fixed order. With no NFC hardware, the flow goes to openStartAddUser. With
     * NFC available and enabled, it goes to the type-specific NFC scan. With NFC available but
     * disabled, it emits Completed and returns null.
     */
    private fun resolveNfcDestination(value: RegistrationValue): Event<NavigationIntent<*>>? {
        return when {
            !nfcChecker.isAvailable() -> router.openStartAddUser(value).toEvent()
            nfcChecker.isEnabled() -> resolveNfcOnly(value)
            else -> {
                instructionState.value = FlowAction.Completed.toEvent()
                // This return leaves the whole function, so no navigation event is produced for
                // this branch.
                return null
            }
        }
    }

    /**
     * Only the three NFC steps have scan destinations. The else branch gives null, which cannot
     * occur from the one caller here because it passes only NFC steps.
     */
    private fun resolveNfcOnly(value: RegistrationValue): Event<NavigationIntent<*>>? {
        return when (value.instructions) {
            PASSPORT_NFC -> router.openNfcScan(value).toEvent()
            ID_NFC -> router.openNfcScanSecondary(value).toEvent()
            DRIVERS_LICENSE_NFC -> router.openNfcScanTertiary(value).toEvent()
            else -> null
        }
    }

    /**
     * Despite its name, this posts navigation for Skip. For example, ID_FRONT leads to ID back
     * instructions, ID_BACK to ID NFC instructions, ID_NFC to selfie instructions, and SELFIE to
     * the daily limit screen. PASSPORT_MRZ leads to passport NFC instructions.
     */
    private fun trackInstructionShown(value: RegistrationValue) {
        if (value.instructions != null) {
            // The type is non-null because every one of the nine values maps to a destination.
            val navigation: Event<NavigationIntent<*>> = when (value.instructions) {
                PASSPORT_NFC, ID_NFC, DRIVERS_LICENSE_NFC -> router.openSelfieInstructions(value).toEvent()
                ID_FRONT -> router.openIdBackInstructions(value).toEvent()
                ID_BACK -> router.openIdNfcInstructions(value).toEvent()
                DRIVERS_LICENSE_FRONT -> router.openDriversLicenseBackInstructions(value).toEvent()
                DRIVERS_LICENSE_BACK -> router.openDriversLicenseNfcInstructions(value).toEvent()
                SELFIE -> router.openDailyLimit(value).toEvent()
                PASSPORT_MRZ -> router.openPassportNfcInstructions(value).toEvent()
            }
            navigator.postIntent(navigation)
        }
    }
}
