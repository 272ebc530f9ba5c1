/*
 * Holds the transaction list given to it for the transactions screen and reports that screen view
 * to analytics when it is constructed.
 */
package util.buildingfund

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.buildingfund2.BuildingFundTransactionItem

class TransactionsViewModel(
    transactionList: List<BuildingFundTransactionItem>,
    analytics: Analytics
) : ViewModel() {

    val transactions : List<BuildingFundTransactionItem> = transactionList

    init {
        // Runs in init, so it fires once per view model instance, not on each view creation.
        analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageBuildingFundTransactionsEvent())
    }
}
