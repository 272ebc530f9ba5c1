/*
 * Contract for reporting a client type choice together with the selected ID document.
 */
package util.qo

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.ClientType
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument

interface ClientTypeAnalyticsEvents {
    fun trackClientTypeSelected(clientType: ClientType, selectedIdDocument: SelectedIdDocument)

    fun trackClientTypeDeselected(clientType: ClientType, selectedIdDocument: SelectedIdDocument)
}
