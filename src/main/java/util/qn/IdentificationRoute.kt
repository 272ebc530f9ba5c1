package util.qn

import android.content.Context
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import util.on.ErrorCode

/**
 * Sealed set of destinations. The when in IdentificationNavigator must cover every subclass, so a
 * new route needs a new branch there.
 */
sealed class IdentificationRoute {

    /**
     * Navigates to the next screen, passing [data] to it.
     */
    data class Continue(val data: Bundle) : IdentificationRoute()

    /**
     * Performs navigation based on the given [error] and [onboardingDataDomain].
     */
    data class NavigateBasedOnError(
        val context: Context,
        val error: ErrorCode,
        val onboardingDataDomain: OnboardingDataDomain
    ) : IdentificationRoute()

    /**
     * Shows the logout dialog to the user.
     */
    object CloseRoute : IdentificationRoute()
}
