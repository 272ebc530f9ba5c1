package util.mutationoverview

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter.IntentType
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType

/**
 * Row callbacks from the adapter; each also passes the row's tealiumAction as the analytics event.
 */
interface MutationsOverviewActionListener {
    /**
     * Called when an item representing a [IntentType] is selected.
     */
    fun onIntentTypeSelected(intentType: IntentType, analyticsEvent: AnalyticsEvent?)

    /**
     * Called when an item representing an [appToWebItemType] is selected.
     */
    fun onWebItemSelected(appToWebItemType: AppToWebItemType, analyticsEvent: AnalyticsEvent?)
}
