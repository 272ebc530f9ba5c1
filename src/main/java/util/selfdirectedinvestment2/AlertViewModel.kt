/*
 * Reports when an investment notification is shown or dismissed, sending a screen view tagged with
 * an action key chosen per FMIType, on top of the depot status behaviour inherited from
 * BaseDepotStatusViewModel. Both tracking methods share getAnalyticsKey, and when it yields null
 * no event is sent. Showing a notification also calls requestMissingPassportDetails, whether or
 * not an event was tracked.
 */
package util.selfdirectedinvestment2

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.Contract

import util.depot2.BaseDepotStatusViewModel
import util.selfdirectedinvestment.DepotDetailsStatusUseCase
import util.extensions.identity
import util.network.AppWebBridge

class AlertViewModel(
    appToWebManager: AppWebBridge,
    contract: Contract,
    useCase: DepotDetailsStatusUseCase,
    private val analytics: Analytics
) : BaseDepotStatusViewModel(appToWebManager, contract, useCase) {

    /**
     * requestMissingPassportDetails runs after the tracking step even when the key is null, so an
     * ETF notification still triggers that request.
     */
    fun trackNotificationShown(fmiType: FMIType) {
        getAnalyticsKey(fmiType)?.let {
            analytics.trackScreenView(AnalyticsEventFactory.withAction(AnalyticsEvents.Investments.PriipAnalytics.NotificationShownEvent(), it))
        }
        requestMissingPassportDetails()
    }

    /**
     * Unlike the shown path, dismissal only tracks and starts no further request.
     */
    fun trackNotificationDismissed(fmiType: FMIType) {
        getAnalyticsKey(fmiType)?.let {
            analytics.trackScreenView(
                AnalyticsEventFactory.withAction(
                    AnalyticsEvents.Investments.PriipAnalytics.NotificationDismissedEvent(),
                    it
                )
            )
        }
    }

    /**
     * OTHER and FUTURE reuse the stock key, while ETF yields null, which makes both callers skip
     * tracking.
     */
    private fun getAnalyticsKey(type: FMIType): String? {
        return when (type) {
            FMIType.STOCK -> AnalyticsActionCase.INVESTMENT_NOTIFICATION_SHOWN_DETAILS_STOCK.key
            FMIType.FUND -> AnalyticsActionCase.INVESTMENT_NOTIFICATION_SHOWN_DETAILS_FUND.key
            FMIType.OPTION -> AnalyticsActionCase.INVESTMENT_NOTIFICATION_SHOWN_DETAILS_OPTION.key
            FMIType.BOND -> AnalyticsActionCase.INVESTMENT_NOTIFICATION_SHOWN_DETAILS_BOND.key
            FMIType.OTHER -> AnalyticsActionCase.INVESTMENT_NOTIFICATION_SHOWN_DETAILS_STOCK.key
            FMIType.FUTURE -> AnalyticsActionCase.INVESTMENT_NOTIFICATION_SHOWN_DETAILS_STOCK.key
            FMIType.ETF -> null
        }.identity()
    }
}
