/*
 * Backs a settings overview screen built from three fixed sections. For each section it supplies a
 * title string resource and its items, which come from a separate item provider per section. The
 * title comes from the selected account's name and is pushed through a LiveData that the screen
 * observes via observeTitle. Screen analytics run on refresh and again whenever loading ends, with
 * an additional event when the web bridge supports the public beta program item. Selecting an item
 * shows a toast, and getItemPosition maps changed items to confirmation messages.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import util.settingsanalytics.SettingsTracker
import util.manager.AccountStore
import util.manager.LogoManager
import util.extensions.doNothing
import util.network.AppWebBridge
import util.productgroups.ProfileOverviewItems
import util.productgroups.SecurityOverviewItems
import util.productgroups.SettingsOverviewItemFactory
import util.settingsmodel.SettingsOverviewContract
import util.toastdata.ToastMessageData
import util.toastpresenter.ToastMessageListener

class SettingsOverviewViewModel(
        private val profileListManager: AccountStore,
        private val logoManager: LogoManager,
        private val toastManager: ToastMessageListener,
        private val settingsAnalytics: SettingsTracker,
        private val profileSectionItemsUseCase: ProfileOverviewItems,
        private val accountsSectionItemsUseCase: SettingsOverviewItemFactory,
        private val securityAuthenticationItemsUseCase: SecurityOverviewItems,
        private val appToWebManager: AppWebBridge,
) : ViewModel(), SettingsOverviewContract {

    companion object {
        /**
         * Fixed display order of the three sections.
         */
        val categories = listOf(SettingsOverviewCategory.PROFILE, SettingsOverviewCategory.ACCOUNTS_OVERVIEW, SettingsOverviewCategory.SECURITY_AUTHENTICATION)
    }

    private val titleLiveData = MutableLiveData<String>()

    /**
     * Returns a string resource id for the section title, not an index.
     */
    override fun getCategoryPosition(category: SettingsOverviewCategory): Int =
            when (category) {
                SettingsOverviewCategory.PROFILE -> R.string.profile_sectionTitle_profile
                SettingsOverviewCategory.ACCOUNTS_OVERVIEW -> R.string.profile_sectionTitle_accounts
                SettingsOverviewCategory.SECURITY_AUTHENTICATION -> R.string.profile_sectionTitle_security
            }

    override fun getCategoryItems(category: SettingsOverviewCategory): List<SettingsOverviewSectionModel> =
            when (category) {
                SettingsOverviewCategory.PROFILE -> profileSectionItemsUseCase.getProfileOverviewItems()
                SettingsOverviewCategory.ACCOUNTS_OVERVIEW -> accountsSectionItemsUseCase.getSettingsOverviewItems()
                SettingsOverviewCategory.SECURITY_AUTHENTICATION -> securityAuthenticationItemsUseCase.getSecurityOverviewItems()
            }

    override fun getOverviewData(): UserProfile = profileListManager.getSelectedAccount()

    override fun getNavigator(): LogoManager = logoManager

    override fun observeTitle(owner: LifecycleOwner, observer: Observer<String>) {
        titleLiveData.observe(owner, observer)
    }

    override fun refresh() {
        // A null account name leaves the previous title in place, while analytics run either way.
        profileListManager.getSelectedAccount().name?.let { titleLiveData.value = it }
        trackScreen()
    }

    override fun selectItem(toastMessage: ToastMessageData, position: Int) {
        toastManager.showToastMessage(toastMessage)

        // Every selection shows the toast; only position 6 also sends the detail event.
        if(position == 6) {
            settingsAnalytics.trackDetail()

        }
    }

    /**
     * Returns a string resource id for the confirmation message; any item not listed falls back to
     * the generic changes-saved text.
     */
    override fun getItemPosition(item: SettingsOverviewItem): Int =
            when (item) {
                SettingsOverviewItem.UPDATE_PROFILE -> R.string.profile_dialog_profileChangesSaved
                SettingsOverviewItem.PIN5_DIGIT_CODE -> R.string.profile_dialog_identificationCodeChanged
                SettingsOverviewItem.CARD_NUMBER -> R.string.profile_dialog_cardNumberChanged
                SettingsOverviewItem.LANGUAGES -> R.string.profile_dialog_languageChanged
                else -> R.string.profile_dialog_changesSaved
            }

    override fun setLoading(isLoading: Boolean) {
        // Tracking fires when loading ends, not when it starts.
        when (isLoading) {
            false -> trackScreen()
            else -> doNothing()
        }
    }

    private fun trackScreen() {
        settingsAnalytics.trackOverview()

        // The extra event is sent only when the bridge reports the public beta program item as
        // supported.
        if (appToWebManager.isSupported(AppToWebItemType.APP_PUBLIC_BETA_PROGRAM)) {
            settingsAnalytics.trackLeave()
        }
    }
}
