/*
 * Screen actions form a sealed hierarchy, so an exhaustive when over ViewEvent must cover both
 * portfolio navigation and web-item navigation.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract

sealed class ViewEvent{

    /**
     * called to navigate to portfolio
     */
    data class NavigateToPortFolioScreen(
        val contract: Contract
    )  : ViewEvent()

    /**
     * Bundles the analytics event, app-to-web item type and contract, matching the parameters of
     * sendItemWithAnalytics, plus an action case.
     */
    data class NavigateToUrlScreen(
        val actionType: AnalyticsActionCase,
        val analyticsEvent: AnalyticsEvent,
        val type: AppToWebItemType,
        val contract: Contract
    ): ViewEvent()
}
