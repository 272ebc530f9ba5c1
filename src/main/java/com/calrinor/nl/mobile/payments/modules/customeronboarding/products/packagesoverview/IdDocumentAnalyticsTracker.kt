/*
 * Sends a product-selection screen view to analytics, with extra parameters taken from the
 * selected ID document and the client type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

class IdDocumentAnalyticsTracker(private val analytics: Analytics) {
    fun track(selectedIdDocument: SelectedIdDocument, clientType: ClientType) {
        // The non-null additionalInfo maps are merged left to right, so on a shared key the client
        // type's value replaces the document's; if both are null the event gets an empty map.
        analytics.trackScreenView(
            AnalyticsEventFactory.create(
                AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ProductSelectionEvent(),
                listOfNotNull(selectedIdDocument.additionalInfo, clientType.additionalInfo).fold(emptyMap<String, String>()) { all, info -> all + info }
            )
        )
    }
}
