/*
 * Holds the account switcher's selection for the screen and sends analytics events about it. One
 * PermissibleAccountSwitcherUiModel instance is built from the current account and the account
 * list, mutated by selectAccount and posted to selectionLiveData after each change. initialize
 * publishes the first value and tracks the screen view; confirm tracks what the user did, judged
 * by the selected account at that moment.
 */
package util.accountswitcher.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.accountswitcher3.PermissibleAccountSwitcherUiModel

class AccountSwitcherViewModel(
    private val consent: Consent,
    private val currentPermissibleAccount: PermissibleAccount,
    private val listOfPermissibleAccounts: ArrayList<PermissibleAccount>,
    private val tealiumAnalytics: Analytics,
) : ViewModel() {
    /**
     * The same instance is posted on each change, so observers receive the mutated object itself;
     * LiveData still notifies them because setValue does not compare values.
     */
    private val selection = PermissibleAccountSwitcherUiModel(currentPermissibleAccount, listOfPermissibleAccounts)

    private val mutableSelectionLiveData = MutableLiveData<PermissibleAccountSwitcherUiModel>()
    val selectionLiveData: LiveData<PermissibleAccountSwitcherUiModel>
        get() = mutableSelectionLiveData

    fun initialize() {
        publishSelection()
        trackScreenShown()
    }

    /**
     * Assigning the value must run on the main thread, as LiveData.setValue requires.
     */
    fun selectAccount(selectedPermissibleAccount: PermissibleAccount) {
        selection.selectedAccount = selectedPermissibleAccount
        mutableSelectionLiveData.value = selection
    }

    fun confirm() {
        trackConfirmation()
    }

    private fun publishSelection() {
        mutableSelectionLiveData.value = selection
    }

    private fun trackScreenShown() {
        // AIS is checked first, so a consent with both isAis and isCaf set tracks only the AIS
        // screen, and with neither set nothing is tracked; an empty account list is tracked as the
        // error view.
        if (consent.isAis) {
            if (listOfPermissibleAccounts.isEmpty()) {
                tealiumAnalytics.trackScreenView(AnalyticsEvents.AisEvents.AisViewEvents.AccountSwitcherErrorView())
            } else
                tealiumAnalytics.trackScreenView(AnalyticsEvents.AisEvents.AisViewEvents.AccountSwitcherView())
        } else if (consent.isCaf) {
            if (listOfPermissibleAccounts.isEmpty()) {
                tealiumAnalytics.trackScreenView(AnalyticsEvents.CafEvents.CafViews.AccountSwitcherErrorView())
            } else
                tealiumAnalytics.trackScreenView(AnalyticsEvents.CafEvents.CafViews.AccountSwitcherView())
        }
    }

    private fun trackConfirmation() {
        // Unlike trackScreenShown, these two checks are independent, so a consent that is both AIS
        // and CAF sends both confirmation actions.
        if (consent.isAis) {
            trackAisConfirmation()
        }

        if (consent.isCaf) {
            trackCafConfirmation()
        }
    }

    private fun trackCafConfirmation() {
        // A null selectedAccount is tracked as a dismissal, one equal to currentPermissibleAccount
        // by == (equals) as selecting the same account, and anything else as selecting another
        // one.
        selection.selectedAccount.run {
            when {
                this == null -> {
                    tealiumAnalytics.trackScreenAction(AnalyticsEvents.CafEvents.CafActions.AccountSwitcherDismissAction())
                }
                this == currentPermissibleAccount -> {
                    tealiumAnalytics.trackScreenAction(AnalyticsEvents.CafEvents.CafActions.AccountSwitcherSelectSameAccountAction())
                }
                else -> {
                    tealiumAnalytics.trackScreenAction(AnalyticsEvents.CafEvents.CafActions.AccountSwitcherSelectOtherAccountAction())
                }
            }
        }
    }

    private fun trackAisConfirmation() {
        // Same decision as trackCafConfirmation, sent with the AIS action events.
        selection.selectedAccount.run {
            when {
                this == null -> {
                    tealiumAnalytics.trackScreenAction(AnalyticsEvents.AisEvents.AisActionEvents.AccountSwitcherDismissAction())
                }
                this == currentPermissibleAccount -> {
                    tealiumAnalytics.trackScreenAction(AnalyticsEvents.AisEvents.AisActionEvents.AccountSwitcherSelectSameAccountAction())
                }
                else -> {
                    tealiumAnalytics.trackScreenAction(AnalyticsEvents.AisEvents.AisActionEvents.AccountSwitcherSelectOtherAccountAction())
                }
            }
        }
    }
}
