/*
 * Closed set of dashboard actions, each carrying one payload: a contract id, a URL or an
 * agreement.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement

sealed class DashboardAction {
    class ContractAction(val contractId: String) : DashboardAction()
    class UrlAction(val url: String) : DashboardAction()
    class AgreementAction(val agreement: Agreement) : DashboardAction()
}
