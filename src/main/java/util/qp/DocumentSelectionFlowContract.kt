package util.qp

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import kotlinx.coroutines.flow.Flow
import util.navigation6.NavigationIntent

/**
 * Callers can hold either flow variant through this contract. Navigation happens only through the
 * intents emitted on routes.
 */
interface DocumentSelectionFlowContract {

    /**
     * Opens the document selection.
     */
    fun openDocumentSelection(onboardingData: OnboardingDataDomain)

    /**
     * Dismisses the flow.
     */
    fun dismiss()

    /**
     * Handles a message received via SDM.
     */
    fun handleSdmMessage(sdmMessage: SdmMessage)

    /**
     * flow that driven all the routes for this flow.
     */
    val routes: Flow<NavigationIntent<*>>
}
