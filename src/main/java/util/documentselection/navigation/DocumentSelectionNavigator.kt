/*
 * Turns document-selection flow calls into navigation intents on a conflated channel. Opening
 * selection queues an activity intent that carries the onboarding data, and dismiss queues a
 * finish intent. SDM messages are ignored, and routes exposes the channel as a flow.
 */
package util.documentselection.navigation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow

import util.navigation6.ActivityNavigationIntent
import util.navigation6.FinishActivityIntent
import util.navigation6.NavigationIntent
import util.qp.DocumentSelectionFlowContract
import util.extensions.doNothing

class DocumentSelectionNavigator : DocumentSelectionFlowContract {

    /**
     * CONFLATED keeps only the latest intent, so an intent offered before the previous one is
     * collected replaces it, and offer never has to suspend.
     */
    private val channel = Channel<NavigationIntent<*>>(Channel.CONFLATED)

    override fun openDocumentSelection(onboardingData: OnboardingDataDomain) {
        channel.offer(
            ActivityNavigationIntent(COBDocumentSelectionActivity::class, onboardingData, null, 0, false)
        )
    }

    override fun dismiss() {
        channel.offer(FinishActivityIntent())
    }

    override fun handleSdmMessage(sdmMessage: SdmMessage) {
        doNothing()
    }

    /**
     * Each read wraps the same channel. consumeAsFlow consumes it, so the channel is cancelled
     * when collection ends, and the returned flow may be collected only once.
     */
    override val routes: Flow<NavigationIntent<*>>
        get() = channel.consumeAsFlow()
}
