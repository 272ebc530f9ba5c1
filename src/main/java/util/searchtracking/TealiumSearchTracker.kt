/*
 * Maps each search tracking call to an analytics event and passes it to the injected Analytics.
 * Chip selections and the date-picker opening go out as screen views, and every other call goes
 * out as a screen action. Date intervals add a dateInterval parameter by building the event
 * through AnalyticsEventFactory. A custom date and an empty debit/credit clear send nothing.
 */
package util.searchtracking

import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.SearchFilterChip
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDateOptionsState
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDebitCreditState
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ActionEvents.PaymentViews
import util.extensions.doNothing
import util.extensions.exhaustive

/**
 * Holds no state besides the injected Analytics, so calls can come in any order.
 */
class TealiumSearchTracker(private val tealiumAnalytics: Analytics) : SearchTracker {

    /**
     * Each chip reports its own bottom-dialog screen as a screen view through sendEvent.
     */
    override fun trackFilterChipSelected(chip: SearchFilterChip) {
        when (chip) {
            SearchFilterChip.DEBIT_CREDIT -> sendEvent(PaymentViews.SearchBottomDialogCreditDebit())
            SearchFilterChip.AMOUNT -> sendEvent(PaymentViews.SearchBottomDialogAmount())
            SearchFilterChip.DATE -> sendEvent(PaymentViews.SearchBottomDialogDate())

        }.exhaustive
    }

    /**
     * EMPTY sends the clear-filter action. The preset ranges share one selectable-date action that
     * differs only in its dateInterval value, so LAST_HALF_YEAR sends last_6_months.
     */
    override fun trackDateOptionSelected(state: SearchDateOptionsState) {
        when (state) {
            SearchDateOptionsState.EMPTY -> sendEventWithParams(ActionEvents.MpayAction.SearchDateClearFilterEvent())
            SearchDateOptionsState.LAST_30_DAYS -> trackDateInterval("last_30_days")
            SearchDateOptionsState.LAST_3_MONTHS -> trackDateInterval("last_3_months")
            SearchDateOptionsState.LAST_HALF_YEAR -> trackDateInterval("last_6_months")
            SearchDateOptionsState.LAST_YEAR -> trackDateInterval("until_year_ago")
            SearchDateOptionsState.CUSTOM -> doNothing()
        }.exhaustive
    }

    override fun trackDebitCreditSelected(state: SearchDebitCreditState) {
        when (state) {
            SearchDebitCreditState.DEBIT -> sendEventWithParams(ActionEvents.MpayAction.SearchCreditDebitDebitEvent())
            SearchDebitCreditState.CREDIT -> sendEventWithParams(ActionEvents.MpayAction.SearchCreditDebitCreditEvent())
            SearchDebitCreditState.EMPTY -> sendEventWithParams(ActionEvents.MpayAction.SearchCreditDebitClearFilterEvent())
        }.exhaustive
    }

    override fun trackSearchOpened() {
        sendEventWithParams(ActionEvents.MpayAction.SearchAmountClearFilterEvent())
    }

    override fun trackSearchClosed() {
        sendEventWithParams(ActionEvents.MpayAction.SearchAmountApplyFilterEvent())
    }

    /**
     * These calls go straight to trackScreenAction instead of through sendEventWithParams. Without
     * params, both routes send the same event.
     */
    override fun trackDebitCreditCleared(state: SearchDebitCreditState) {
        when (state) {
            SearchDebitCreditState.DEBIT -> tealiumAnalytics.trackScreenAction(ActionEvents.MpayAction.SearchAmountDebitEvent())
            SearchDebitCreditState.CREDIT -> tealiumAnalytics.trackScreenAction(ActionEvents.MpayAction.SearchAmountCreditEvent())
            SearchDebitCreditState.EMPTY -> doNothing()
        }.exhaustive
    }

    override fun trackSearchApplied() {
        sendEventWithParams(ActionEvents.MpayAction.SearchOverviewResetEvent())
    }

    override fun trackSearchReset() {
        sendEventWithParams(ActionEvents.MpayAction.SearchOverviewSearchEvent())
    }


    override fun trackAmountFilterOpened() {
        tealiumAnalytics.trackScreenAction(ActionEvents.MpayAction.SearchErrorRetryEvent())
    }

    /**
     * This is the only opening hook reported as a screen view; the other two are screen actions.
     */
    override fun trackDateFilterOpened() {
        tealiumAnalytics.trackScreenView(PaymentViews.SearchBottomDialogDatePicker())
    }

    override fun trackDebitCreditOpened() {
        tealiumAnalytics.trackScreenAction(ActionEvents.MpayAction.SearchDateCustomEvent())

    }

    private fun trackDateInterval(dateInterval: String) {
        sendEventWithParams(ActionEvents.MpayAction.SearchDateSelectableEvent(), mapOf("dateInterval" to dateInterval))
    }

    /**
     * Reports the event as a screen view, unlike sendEventWithParams, which always reports a
     * screen action.
     */
    private fun sendEvent(analyticsEvent: AnalyticsEvent) {
        tealiumAnalytics.trackScreenView(analyticsEvent)
    }

    /**
     * A non-null map, even an empty one, is merged into a new event by
     * AnalyticsEventFactory.create. A null map sends the given event unchanged.
     */
    private fun sendEventWithParams(analyticsEvent: AnalyticsEvent, params: Map<String, String>? = null) {
        params?.let {
            tealiumAnalytics.trackScreenAction(AnalyticsEventFactory.create(analyticsEvent, it))
        } ?: tealiumAnalytics.trackScreenAction(analyticsEvent)
    }

    private companion object
}
