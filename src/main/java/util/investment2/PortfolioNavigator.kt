/*
 * Turns portfolio actions into one-shot events that a screen observes. Opening the portfolio
 * publishes an Intent. Requesting the SSO dashboard asks the app-to-web bridge for a link, appends
 * the contract's sorted position and publishes the resulting string. The fragment that injects
 * this class starts each Intent and shows each string as a toast.
 */
package util.investment2

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.SelfDirectedInvestmentPortfolioActivity
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.DepotData
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.ContractsResult
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.network.AppWebBridge

class PortfolioNavigator(
    private val appToWebManager: AppWebBridge
) {
    /**
     * Carries Intents for the observer to start; only openPortfolio fills it.
     */
    val navigationEvents: SingleEvent<Intent> =
        SingleEvent()
    /**
     * Carries the SSO link with its index suffix; only the bridge callback in openSsoDashboard
     * fills it.
     */
    val messageEvents: SingleEvent<String> =
        SingleEvent()

    /**
     * Builds the portfolio Intent and publishes it instead of starting it here, so the observing
     * screen performs the navigation.
     */
    fun openPortfolio(context: Context, contract: Contract, top: Int) {
        val intent =
            SelfDirectedInvestmentPortfolioActivity.createIntent(context, contract, true)

        navigationEvents.setValue(intent)
    }

    fun openSsoDashboard(contract: Contract, depotResult: DepotData) {
        appToWebManager.sendItem(
            AppToWebItemType.SELF_DIRECTED_INVESTMENT_VMC_SSO_DASHBOARD,
            object : StandardResultHandler<String> {
                override fun onResult(result: String?) {
                    val deepLink = result
                    // A null result publishes nothing; otherwise the suffix, possibly empty, is
                    // appended, e.g. the link followed by "&idx=2".
                    deepLink?.plus(findContractIndex(contract, depotResult))
                        ?.let { messageEvents.postValue(it) }
                }
                override fun onError(error: ServerDataException) {
                    // Bridge failures are ignored, so the user gets no message when the link
                    // request fails.
                    doNothing()
                }
            })
    }

    // Position of the contract among the contracts sorted by id, as a query parameter
    private fun findContractIndex(contract: Contract, depotResult: DepotData): String {
        // Sorting by contract id gives an order that does not depend on how the result listed the
        // contracts; a null contracts result or list leaves this null.
        val sortedContracts =
            depotResult.contractsResult?.contractList?.sortedWith(ContractIdComparator())
        sortedContracts?.forEach {
            if (it.contract.id == contract.contractId) {
                // Example: ids sorted as 10, 20, 30 and a contract id of 20 give "&idx=1"; indexOf
                // returns the first equal element.
                return "&idx=${sortedContracts.indexOf(it)}"
            }
        }
        // No match, or no list at all, yields an empty suffix, so the link is published unchanged.
        return ""
    }

    /**
     * Both arguments are cast to ContractInnerList whatever T is, so this comparator applies only
     * to lists of that type; compareValues orders by id and puts null ids first.
     */
    class ContractIdComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T) = compareValues(
            (a as ContractsResult.ContractInnerList).contract.id,
            (b as ContractsResult.ContractInnerList).contract.id
        )
    }
}
