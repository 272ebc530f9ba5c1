package util.qp

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import util.navigation6.ActivityNavigationIntent
import util.navigation6.FinishActivityIntent
import util.navigation6.NavigationIntent
import util.extensions.doNothing

/**
 * Default implementation of the [DocumentSelectionFlowContract] interface.
 * It does not handle SDM messages.
 */
class DocumentSelectionFlow : DocumentSelectionFlowContract {

    /**
     * Channel that driven all the routes for this flow.
     */
    private val routeChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    /**
     * Opens the document selection screen.
     */
    override fun openDocumentSelection(onboardingData: OnboardingDataDomain) {
        // The channel is CONFLATED, so trySend succeeds while the channel is open and replaces any
        // unread intent. Only the latest route waits for a collector.
        routeChannel.trySend(ActivityNavigationIntent(COBDocumentSelectionActivity::class, onboardingData))
    }
    /**
     * Handle [SdmMessage] received by SDM.
     */
    override fun handleSdmMessage(sdmMessage: SdmMessage) {
        // sdm messages are not handled in this flow
        doNothing()
    }

    /**
     * Dismisses the flow.
     */
    override fun dismiss() {
        // Sent on the same conflated channel, so a still unread open intent is replaced and only
        // the finish intent is delivered.
        routeChannel.trySend(FinishActivityIntent())
    }

    /**
     * flow that driven all the routes for this flow.
     */
    override val routes = routeChannel.receiveAsFlow()
}
