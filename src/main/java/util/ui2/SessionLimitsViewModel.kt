/*
 * Drives the daily limit step of registration. InitNavigation stores the RegistrationValue, builds
 * the selectable limits from a fixed AmountBundle, and writes both into the DailyLimitState.
 * NextButtonClick reports the chosen limit to analytics, records its index in the data, and then
 * routes to either fingerprint awareness or pin entry. Start reports to analytics and opens the
 * daily limit info screen. The limits field is null until InitNavigation has run, so later steps
 * depend on that order.
 */
package util.ui2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle
import com.calrinor.nl.mobile.payments.shared.session.data.domain.IntegerListResult
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager
import util.action3.NavigationEvent
import util.analytics15.AnalyticsTracker
import util.binding6.HasScanViewModel
import util.binding6.ScanViewModel
import util.extensions.exhaustive
import util.event.Event
import util.event.toEvent
import util.navigation14.DeviceBindingIdnVNavigator
import util.network.AuthService
import util.network.CardService
import util.paging.PageBuilder
import util.manager.AccountStore
import util.result2.DailyLimitState

class SessionLimitsViewModel(
    private val router: DeviceBindingIdnVNavigator,
    private val analytics: AnalyticsTracker,
    private val profileManager: CardService,
    private val fingerprintManager: FingerprintManager,
    private val profilesListManager: AccountStore,
    private val deviceBindingAuthorizationManager: AuthService
) : ViewModel(), HasScanViewModel {
    private val navigator = ScanViewModel(router)
    private val registrationState = MutableLiveData<DailyLimitState>()
    /**
     * Set only by applyDefaultLimits and null before InitNavigation.
     */
    private var limits: IntegerListResult? = null

    init {
        registrationState.value = DailyLimitState(null, null)
    }

    override val viewModel: ScanViewModel
        get() = navigator

    /**
     * Exposes the mutable LiveData itself, so observers can also write to it.
     */
    fun getRegistrationState(): MutableLiveData<DailyLimitState> = registrationState

    fun getLimits() = limits

    fun handleEvent(event: NavigationEvent) {
        when (event) {
            NavigationEvent.Start -> {
                analytics.sendPinChangeDone()
                showHome()
            }
            is NavigationEvent.InitNavigation -> {
                trackConfirm()
                updateRegistration(event.data)
                // Must follow updateRegistration. In the other order, the incoming value would
                // replace data and drop rangeDailyLimits.
                applyDefaultLimits()
            }
            is NavigationEvent.NextButtonClick -> {
                copyLimitToClipboard(event.currentIndex)
                goToNextStep(event.currentIndex)
            }
        }.exhaustive
    }

    private fun showHome() {
        navigator.postIntent(router.openDailyLimitInfo().toEvent())
    }

    private fun applyDefaultLimits() {
        // PageBuilder builds the limits from defaultLimits, and their values become the data's
        // rangeDailyLimits.
        limits = PageBuilder.buildAllPages(defaultLimits)
        // If no data was stored, data stays null but dailyLimitInfo is still set to the defaults.
        registrationState.value = registrationState.value?.copy(
            data = registrationState.value?.data?.copy(rangeDailyLimits = limits?.values),
            dailyLimitInfo = defaultLimits
        )
    }

    private fun updateRegistration(value: RegistrationValue) {
        registrationState.value = registrationState.value?.copy(data = value)
    }

    private fun trackConfirm() {
        analytics.sendDocumentsOverview()
    }

    private fun copyLimitToClipboard(index: Int) {
        // Only sends the chosen limit's text to analytics. Null limits, or a null entry at the
        // index, send an empty string.
        val string = limits?.values?.get(index)?.toString() ?: ""
        analytics.sendAmountSelected(string)
    }

    /**
     * Copies the chosen index into the stored data, and nothing is posted if the data is null.
     * Fingerprint awareness opens only when all four checks pass: fingerprint available,
     * clearNotifications true, no profiles, and not enrolled. Otherwise pin entry opens. Because
     * of short-circuiting, clearNotifications runs only when fingerprint is available, and the
     * later checks run only after the earlier ones pass.
     */
    private fun goToNextStep(index: Int) {
        val registration = registrationState.value?.data?.copy(
            indexChosenDailyLimit = index
        )
        registration?.let {
            val event = when {
                (
                    fingerprintManager.isAvailable() && fingerprintManager.clearNotifications() &&
                        !profilesListManager.hasProfiles() &&
                        !deviceBindingAuthorizationManager.isEnrolled()
                    ) -> router.openFingerprintAwareness(it)
                else -> router.openEnterPin(it)
            }
            navigator.postIntent(Event(event))
        }
    }

    companion object {
        /**
         * Built once in the companion object and shared by every instance. The same object is
         * placed into each state's dailyLimitInfo. Its four amounts are assigned inside apply,
         * with available set to zero.
         */
        private val defaultLimits = AmountBundle().apply {
            original = Amount(500_000L, Currency.EURO.code)
            available = Amount(0, Currency.EURO.code)
            adjusted = Amount(500_000L, Currency.EURO.code)
            pending = Amount(500_000L, Currency.EURO.code)
        }
    }
}
