/*
 * Defines every event the flow can receive as one sealed hierarchy, with nested sealed classes
 * grouping them by kind, so a `when` over FlowEvent or over one group can be checked for all
 * cases. Events without data are singleton objects and match by identity, while events with data
 * are data classes that compare by their fields.
 */
package util.flow

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import util.password.SecureCharBuffer

/**
 * Events that may occur in the flow, grouped by kind.
 */
sealed class FlowEvent {

    /**
     * [Optional] Add events to this macro level state to resolve common actions.
     */
    sealed class SimpleEvent : FlowEvent() {
        object Confirmed : SimpleEvent()
        object Timeout : SimpleEvent()
        object Failed : SimpleEvent()
        object Completed : SimpleEvent()
        object Skipped : SimpleEvent()
        object Retried : SimpleEvent()
        object Rejected : SimpleEvent()

        /**
         * Carries the user profile, the password as a SecureCharBuffer and the device type, and
         * any of the three may be null, so the handler has to check them before signing.
         */
        data class OnSigningRequest(val profile: UserProfile?, val password: SecureCharBuffer?, val deviceType: DeviceType?) : SimpleEvent()

        /**
         * Nested inside SimpleEvent, so a branch that matches SimpleEvent also catches Recovering
         * and Abandoned.
         */
        sealed class RecoveryEvent : SimpleEvent() {
            object Recovering : RecoveryEvent()
            object Abandoned : RecoveryEvent()
        }
    }

    sealed class AccessibilityEvent2 : FlowEvent() {
        data class OnUpdatePin5Accessibility(val description: String) : AccessibilityEvent2()
    }

    sealed class SkippableEvent : FlowEvent() {
        object Dismissed: SkippableEvent()
        object Ignored: SkippableEvent()
    }

    sealed class BiometricPromptEvent : FlowEvent() {
        /**
         * This event and ShowFingerPrintBlockedDialog carry the same view model flow type, so only
         * the class tells the plain dialog apart from the blocked one.
         */
        data class ShowFingerPrintDialog(val biometricsViewModelFlow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow) : BiometricPromptEvent()
        data class ShowFingerPrintBlockedDialog(val biometricsViewModelFlow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow) : BiometricPromptEvent()
        object Shown: BiometricPromptEvent()

        data class FingerPrintKeyboardAvailability(val available: Boolean): BiometricPromptEvent()
    }

    sealed class FingerprintEvent : FlowEvent() {
        object Enabled : FingerprintEvent()
        object Disabled : FingerprintEvent()
        /**
         * Reports whether fingerprint is still available at the moment the dialog closes.
         */
        data class OnBiometricDialogDismissed(val fingerprintAvailable: Boolean) : FingerprintEvent()
    }
}
