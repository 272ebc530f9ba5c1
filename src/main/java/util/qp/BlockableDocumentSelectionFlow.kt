package util.qp

import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.COBBlockedActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.navigationtarget.ActivityTargetProvider

/**
 * Document selection flow that can handle SDM messages.
 */

class BlockableDocumentSelectionFlow(
    private val cancellationRouter: ActivityTargetProvider
) : DocumentSelectionFlowContract {

    /**
     * Channel that driven all the routes for this flow.
     */
    private val routeChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    /**
     * Opens the document selection screen.
     */
    override fun openDocumentSelection(onboardingData: OnboardingDataDomain) {
        // The screen is started with the given onboarding data.
        routeChannel.trySend(ActivityNavigationIntent(COBDocumentSelectionActivity::class, onboardingData))
    }

    /**
     * Routes SDM messages to the blocked activity.
     */
    override fun handleSdmMessage(sdmMessage: SdmMessage) {
        // The bundle carries the SDM message and the IDV scope for the blocked screen.
        val bundle = COBBlockedActivity.createArguments(
            sdmMessage = sdmMessage,
            scope = CustomerOnboardingScope.IDV
        )

        // finishCurrent = true asks for the current screen to close as the blocked screen opens.
        // Conflation means this replaces any route not yet collected.
        routeChannel
            .trySend(
                ActivityNavigationIntent(
                    activityClass = COBBlockedActivity::class,
                    extras = bundle,
                    addToBackStack = true
                )
            )
    }

    /**
     * Dismisses the flow.
     */
    override fun dismiss() {
        // The target of cancellation comes from cancellationRouter. Its intent goes through the
        // same conflated channel and replaces any pending route.
        routeChannel.trySend(cancellationRouter.createTarget())
    }

    /**
     * flow that driven all the routes for this flow.
     */
    override val routes = routeChannel.receiveAsFlow()
}
