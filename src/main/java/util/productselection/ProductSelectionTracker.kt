/*
 * Reports the chosen product, ID document and client type as one feedback screen view, attaching
 * their combined extra information to the event.
 */
package util.productselection

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.tracking3.SelectionTracker

class ProductSelectionTracker(
    private val analytics: Analytics
) : SelectionTracker {

    override fun trackSelection(
        selectedProduct: SelectedProduct,
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType
    ) {
        // AnalyticsEventFactory.create gets the view event and the three additionalInfo values
        // joined with + in the order product, document, client type, so that order is what the
        // event carries.
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.FeedbackView2(),
                selectedProduct.additionalInfo + selectedIdDocument.additionalInfo + clientType.additionalInfo
            )
        )
    }
}
