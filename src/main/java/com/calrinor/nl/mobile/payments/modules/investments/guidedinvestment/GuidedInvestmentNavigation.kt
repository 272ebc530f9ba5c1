package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.network.AppWebBridge

/**
 * Holds one-off navigation and message events for the guided investment screens.
 */
class GuidedInvestmentNavigation(
    private val appToWebManager: AppWebBridge,
    private val analytics: Analytics
) {
    /**
     * Event that notifies the ui to open item with Intent
     */
    val navigateEvent = SingleEvent<Intent>()

    /**
     * Event that carries the response of an app-to-web request
     */
    val messageEvent = SingleEvent<String>()

    /**
     * Event that notifies the ui to open portfolio screen
     */
    fun navigateToPortfolio(context: Context, contract: Contract) {
        // The ui receives the intent and starts the portfolio screen itself; nothing is launched
        // here.
        navigateEvent.value = PortfolioHistoryActivity.getStartIntent(context, contract)
    }

    /**
     * Requests the app-to-web item for the contract, tracks the event and publishes the response
     */
    fun sendItemWithAnalytics(
        analyticsEvent: AnalyticsEvent,
        type: AppToWebItemType,
        contract: Contract
    ) {

        // Only the contract number is sent, as the contractNumber parameter.
        appToWebManager.sendItemWithParams(
            type, mapOf("contractNumber" to contract.contractNumber.toString()),
            object : StandardResultHandler<String> {
                // Tracking happens only on success and before the response is published, so
                // observers see the message after the event was logged.
                override fun onResult(response: String) {
                    analytics.trackScreenAction(analyticsEvent)
                    messageEvent.value = response
                }

                // On error neither event fires and nothing is tracked, so the ui receives no
                // signal of the failure.
                override fun onError(e: ServerDataException) {
                    doNothing()
                }
            })
    }
}
