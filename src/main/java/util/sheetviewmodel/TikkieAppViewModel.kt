package util.sheetviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItemStatus
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.extensions.exhaustive
import util.payment3.MenuAction
import util.push3.ToolLauncher
import util.signing4.SigningNavigation

/**
 * A [ViewModel] that manages the state of the tikkie app launcher modal sheet
 */
class TikkieAppViewModel(
    private val constellationPresenter: ToolLauncher,
    private val tealiumAnalytics: Analytics

) : ViewModel() {

    /**
     * Provide lazy holder of current state of the view
     */
    private val stateLazy = lazy { MutableLiveData<SigningNavigation>() }

    /**
     * Provide lazy access to live data
     */
    private val stateLive: MutableLiveData<SigningNavigation> get() = stateLazy.value

    /**
     * Provides the UI state as [SigningNavigation] event
     */
    val uiState: LiveData<SigningNavigation>
        get() = stateLive

    /**
     * ToOverview is both the starting state and the state dismissSheet returns to.
     */
    init {
        stateLive.setValue(SigningNavigation.ToOverview)
    }

    /**
     * Handles UI events
     */
    fun onEvent(event: MenuAction) {
        when (event) {
            is MenuAction.MenuClosed -> checkTikkieInstallation()
            is MenuAction.OnDismissMenu -> dismissSheet(fireAnalytics = event.shouldFireAnalytics)
        }.exhaustive
    }

    /**
     * Validate Tikkie is installed or not
     */
    private fun checkTikkieInstallation() {
        // Any status other than INSTALLED or NOT_INSTALLED throws IllegalStateException out of
        // onEvent.
        when (constellationPresenter.getInstallStatus(ToolItem.TIKKIE_APP)) {
            ToolItemStatus.INSTALLED -> stateLive.setValue(SigningNavigation.ToDone)
            ToolItemStatus.NOT_INSTALLED -> {
                // The missing app is tracked as a view, before ToHome is handed over.
                trackInstallClick()
                stateLive.setValue(SigningNavigation.ToHome)
            }

            else -> throw IllegalStateException("Tikkie app not allowed")
        }.exhaustive
    }

    /**
     * Dismisses the tikkie app launcher modal sheet
     */
    private fun dismissSheet(fireAnalytics: Boolean) {
        // The cancel tap is tracked only when the caller asks for it and c() does not yield
        // ToOverview.
        if (fireAnalytics && stateLive.getValue() != SigningNavigation.ToOverview)
            trackOpenTap()

        // The reset happens whether or not analytics fired, so a repeated dismiss tracks nothing
        // further.
        stateLive.setValue(SigningNavigation.ToOverview)
    }

    // Analytics
    private fun trackInstallClick() = tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.TikkieNotInstalled())

    private fun trackOpenTap() = tealiumAnalytics.trackScreenAction(AnalyticsEvents.ActionEvents.MpayAction.TikkieCancelEvent())
}
