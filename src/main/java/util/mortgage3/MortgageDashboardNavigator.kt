/*
 * Emits one-shot navigation actions for the dashboard. Each open method wraps its argument in a
 * DashboardAction and publishes it through events, which observers read as LiveData.
 */
package util.mortgage3

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import util.livedata.SingleEvent
import util.viewmodel.EventSource

class MortgageDashboardNavigator : EventSource<DashboardAction> {

    private val eventData = SingleEvent<DashboardAction>()

    override val events: LiveData<DashboardAction>
        get() = eventData

    fun openAgreement(agreement: Agreement) {
        eventData.value = DashboardAction.AgreementAction(agreement)
    }

    fun openContract(contractId: String) {
        eventData.value = DashboardAction.ContractAction(contractId)
    }

    fun openUrl(url: String) {
        eventData.value = DashboardAction.UrlAction(url)
    }
}
