/*
 * Contract for reporting the chosen product, ID document and client type together as one analytics
 * event.
 */
package util.tracking3

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct

interface SelectionTracker {
    fun trackSelection(
        selectedProduct: SelectedProduct,
        selectedIdDocument: SelectedIdDocument,
        clientType: ClientType
    )
}
