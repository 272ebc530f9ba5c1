/*
 * Reports the user's product, ID document and client type choice to Analytics as a single
 * screen-view event built by AnalyticsEventFactory.
 */
package util.tracking3

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class SelectionTrackerImpl(
    private val analytics: Analytics
) : SelectionTracker {
    override fun trackSelection(
        selectedProduct: SelectedProduct,
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType
    ) {
        // A new FeedbackEvent is created on every call, and its extra data combines the three
        // additionalInfo values with + in product, document, client type order.
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.FeedbackEvent(),
                selectedProduct.additionalInfo + selectedIdDocument.additionalInfo + clientType.additionalInfo
            )
        )
    }
}
