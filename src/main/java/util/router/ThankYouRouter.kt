/*
 * Routes onboarding either to the thank-you activity or to a target supplied by the injected
 * cancellationRouter. navigateForward ignores the onboarding data, and navigateAlternative ignores
 * it too. Both feed one conflated channel that is read through getNavigationEvents.
 */
package util.router

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.thankyou.ThankYouActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigationtarget.ActivityTargetProvider
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent

class ThankYouRouter(private val cancellationRouter: ActivityTargetProvider) : OnboardingRouter {

    /**
     * Only the newest unreceived intent is kept, so a forward intent sent before collection is
     * replaced by a later alternative one.
     */
    private val channel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun navigateForward(onboardingData: OnboardingDataDomain?) {
        channel.offer(
            ActivityNavigationIntent(
                ThankYouActivity::class,
                null,
                null,
                0,
                false
            )
        )
    }

    override fun navigateAlternative(onboardingData: OnboardingDataDomain?) {
        // The intent is whatever createTarget returns at the moment of this call.
        channel.offer(cancellationRouter.createTarget())
    }

    override fun getNavigationEvents(): Flow<NavigationIntent<*>> = channel.receiveAsFlow()
}
