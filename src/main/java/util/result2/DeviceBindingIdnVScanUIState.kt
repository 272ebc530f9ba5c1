/*
 * Immutable snapshot of a scan screen, combining registration data, the scan result, the service
 * state and flags for error controls and back handling; loadingStep is null unless a value is
 * given.
 */
package util.result2

import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

data class ScanUiState(
    val data: RegistrationValue?,
    val scanState: ScanResult,
    val networkState: ServiceState,
    val showErrorSkipButton: Boolean,
    val showErrorToolbar: Boolean,
    val customHardwareBackBehavior: Boolean,
    val loadingStep: Int? = null
) {
    override fun toString(): String =
        "DeviceBindingIdnVScanUIState(data=$data, scanState=$scanState" +
            ", networkState=$networkState, showErrorSkipButton=$showErrorSkipButton" +
            ", showErrorToolbar=$showErrorToolbar, customHardwareBackBehavior=$customHardwareBackBehavior, loadingStep=$loadingStep)"
}
