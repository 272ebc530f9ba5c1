/*
 * Keeps the account switcher's state for a consent and reports what the user saw and chose to
 * analytics. load must run before any other call, because it fills the lateinit consent and
 * switcher that selectAccount and the tracking methods read. load publishes the switcher and
 * records a screen view. selectAccount records the choice on that same switcher and republishes
 * it. onScreenShown reports the choice as same account, other account or dismissal for each
 * consent kind the flags mark.
 */
package util.accountselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.Consent
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AisEvents.AisActionEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AisEvents.AisViewEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CafEvents.CafActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CafEvents.CafViews
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PisEvents.PisActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PisEvents.PisViews
import util.switcher.PermissibleAccountSwitcher

class ConsentAccountViewModel(private val tealiumAnalytics: Analytics) : ViewModel() {

    /**
     * Both are set only by load, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var consent: Consent
    private lateinit var uiModel: PermissibleAccountSwitcher

    private val mutableUiModel = MutableLiveData<PermissibleAccountSwitcher>()
    val uiModelLiveData: LiveData<PermissibleAccountSwitcher> = mutableUiModel

    fun load(
        consent: Consent,
        currentPermissibleAccount: PermissibleAccount,
        availablePermissibleAccounts: List<PermissibleAccount>
    ) {
        this.consent = consent
        // A new switcher starts with no selection, so calling onScreenShown without a
        // selectAccount call counts as a dismissal.
        uiModel = PermissibleAccountSwitcher(currentPermissibleAccount, availablePermissibleAccounts)
        publishUiModel()
        trackConsentShown()
    }

    fun selectAccount(selectedPermissibleAccount: PermissibleAccount) {
        // The same switcher instance is changed and then set again, so observers receive the
        // object they already hold, now with an updated selectedAccount.
        uiModel.selectedAccount = selectedPermissibleAccount
        mutableUiModel.value = uiModel
    }

    fun onScreenShown() {
        trackConsentChoices()
    }

    private fun publishUiModel() {
        mutableUiModel.value = uiModel
    }

    /**
     * Picks the view event by the first matching flag in the order AIS, CAF, SEPA. An empty
     * account list gives the error view, and a consent with none of the flags tracks nothing.
     */
    private fun trackConsentShown() {
        consent.apply {
            if (this.isAis) {
                if (uiModel.permissibleAccounts.isNullOrEmpty()) {
                    tealiumAnalytics.trackScreenView(AisViewEvents.AccountSwitcherErrorView())
                } else {
                    tealiumAnalytics.trackScreenView(AisViewEvents.AccountSwitcherView())
                }
            } else if (this.isCaf) {
                if (uiModel.permissibleAccounts.isNullOrEmpty()) {
                    tealiumAnalytics.trackScreenView(CafViews.AccountSwitcherErrorView())
                } else {
                    tealiumAnalytics.trackScreenView(CafViews.AccountSwitcherView())
                }
            } else if (this.isSepa) {
                if (uiModel.permissibleAccounts.isNullOrEmpty()) {
                    tealiumAnalytics.trackScreenView(PisViews.AccountSwitcherErrorView())
                } else {
                    tealiumAnalytics.trackScreenView(PisViews.AccountSwitcherView())
                }
            }
        }
    }

    /**
     * Unlike trackConsentShown, these checks are independent, so a consent with several flags set
     * sends one action per flag.
     */
    private fun trackConsentChoices() {
        consent.apply {
            if (this.isAis) {
                trackAisConsentAccount()
            }
            if (this.isCaf) {
                trackCafConsentAccount()
            }
            if (this.isSepa) {
                trackPisConsentAccount()
            }
        }
    }

    private fun trackPisConsentAccount() {
        // A null selection means the user left without choosing and is reported as the dismiss
        // action. Otherwise the choice is compared with the current account using the type's
        // equals.
        uiModel.selectedAccount?.let { account ->
            if (account == uiModel.currentPermissibleAccount) {
                tealiumAnalytics.trackScreenAction(CafActions.AccountSwitcherSelectSameAccountAction())
            } else {
                tealiumAnalytics.trackScreenAction(PisActions.AccountSwitcherSelectOtherAccountAction())
            }
        } ?: tealiumAnalytics.trackScreenAction(PisActions.AccountSwitcherDismissAction())
    }

    private fun trackCafConsentAccount() {
        uiModel.selectedAccount?.let { account ->
            if (account == uiModel.currentPermissibleAccount) {
                tealiumAnalytics.trackScreenAction(CafActions.AccountSwitcherSelectSameAccountAction())
            } else {
                tealiumAnalytics.trackScreenAction(CafActions.AccountSwitcherSelectOtherAccountAction())
            }
        } ?: tealiumAnalytics.trackScreenAction(CafActions.AccountSwitcherDismissAction())
    }

    private fun trackAisConsentAccount() {
        uiModel.selectedAccount?.let { account ->
            if (account == uiModel.currentPermissibleAccount) {
                tealiumAnalytics.trackScreenAction(AisActionEvents.AccountSwitcherSelectSameAccountAction())
            } else {
                tealiumAnalytics.trackScreenAction(AisActionEvents.AccountSwitcherSelectOtherAccountAction())
            }
        } ?: tealiumAnalytics.trackScreenAction(AisActionEvents.AccountSwitcherDismissAction())
    }
}
