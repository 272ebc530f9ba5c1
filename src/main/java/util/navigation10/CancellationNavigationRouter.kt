package util.navigation10

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import kotlinx.coroutines.channels.g
import kotlinx.coroutines.channels.h
import kotlinx.coroutines.flow.d
import kotlinx.coroutines.flow.f
import util.navigationtarget.ActivityTargetProvider
import util.on.ErrorCode
import util.navigation13.DomainErrorNavigator
import util.navigation6.NavigationIntent

/**
 * This matches NavigationRouter except that the next step comes from ActivityTargetProvider
 * instead of the logout dialog.
 */
class CancellationNavigationRouter(
    private val navigationIntentProvider: DomainErrorNavigator,
    private val cancellationRouter: ActivityTargetProvider
) : OnboardingRouter {

    private val resultChannel: g<NavigationIntent<*>> = h.a(-1)

    override val navigationFlow: d<NavigationIntent<*>> get() = f.a(resultChannel)

    override fun navigateToError(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) {
        resultChannel.c(navigationIntentProvider.resolveDestination(context, error, onboardingDataDomain))
    }

    override fun navigateToNext(onboardingDataDomain: OnboardingDataDomain) {
        // The onboarding data is not passed on, so the intent depends only on the provider.
        resultChannel.c(cancellationRouter.createNavigationIntent())
    }
}
