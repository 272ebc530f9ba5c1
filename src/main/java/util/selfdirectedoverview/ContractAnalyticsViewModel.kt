/*
 * Reports screen view and close events for a depot status screen while reusing
 * BaseDepotStatusViewModel, which receives the bridge, contract and use case unchanged; only the
 * analytics dependency is kept here.
 */
package util.selfdirectedoverview

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.depot2.BaseDepotStatusViewModel
import util.network.AppWebBridge
import util.selfdirectedinvestment.DepotDetailsStatusUseCase

class ContractAnalyticsViewModel(
    appToWebManager: AppWebBridge,
    contract: Contract,
    useCase: DepotDetailsStatusUseCase,
    private val analytics: Analytics,
) : BaseDepotStatusViewModel(appToWebManager, contract, useCase) {

    fun trackScreenView() {
        analytics.trackScreenView(AnalyticsEvents.Investments.PriipAnalytics.ScreenView())
    }

    /**
     * Closing is reported through trackScreenView, not trackScreenAction, and the inherited
     * requestMissingPassportDetails call runs after the close event is sent.
     */
    fun trackScreenClosed() {
        analytics.trackScreenView(AnalyticsEvents.Investments.PriipAnalytics.ScreenClose())
        requestMissingPassportDetails()
    }
}
