package util.flow

import android.content.res.Resources
import android.os.Bundle
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import util.password.SecureCharBuffer

/**
 * Defines all top level states and nested events that may occur in the flow.
 */
sealed class FlowState {

    /**
     * [Optional] Add events to this macro level state to resolve one-off actions
     */
    sealed class AnalyticsState : FlowState() {
        /**
         * Carries no data, but a when over AnalyticsState must still handle it to be exhaustive.
         */
        object Empty : AnalyticsState()

        /**
         * Both lists are nullable, so handlers must tell null apart from an empty list.
         */
        data class FireAnalyticsScreenView(
            val analyticsEvents: List<AnalyticsEvent>?,
            val analyticsActionCases: List<AnalyticsStateCase>?
        ) : AnalyticsState()
    }

    /**
     * [Optional] Add events to this macro level state to resolve common actions.
     */
    sealed class ActionState : FlowState() {

        object Dismissed : ActionState()

        object Opened : ActionState()

        object Closed : ActionState()

        object Resumed : ActionState()

        data class PermissionResult(val code: PermissionCode, val isGranted: Boolean) : ActionState()

        /**
         * args and savedInstance may be null; resources is always required.
         */
        data class Init(val args: Bundle?, val savedInstance: Bundle?, val resources: Resources) : ActionState()
        /**
         * The flow defaults to null, so this can be created without one.
         */
        data class ShowFingerPrintDialog(val biometricsViewModelFlow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow? = null) : ActionState()
        data class PasscodeComplete(val passcode: SecureCharBuffer) : ActionState()

        /**
         * Unlike PasscodeComplete, the passcode may be null here.
         */
        data class BiometricAuthenticationSucceeded(val passcode: SecureCharBuffer?) : ActionState()
        data class BiometricAuthenticationError(val errorCode: Int) : ActionState()
    }
}
