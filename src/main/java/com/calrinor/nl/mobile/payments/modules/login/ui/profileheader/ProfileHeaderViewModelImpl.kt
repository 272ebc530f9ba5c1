/*
 * Builds profile header state from AccountStore and answers the view through two LiveData streams.
 * onViewCreated and onProfileDeleted each copy the current accountList into a new
 * ProfileHeaderUiModel and post it on uiState; they differ only in the two flags.
 * onManageProfilesClicked posts a bare event. onUiAction echoes each action on uiActions, and for
 * a swipe it also tracks a screen and may change the selected account. Because setValue must run
 * on the main thread, every handler has to be called from it.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.manager.AccountStore
import util.manager.LogoManager
import util.devicebinding.TealiumTracker

internal class ProfileHeaderViewModelImpl(
    private val profilesManager: AccountStore,
    private val logoManager: LogoManager,
    private val resetTealiumVisitorIdUseCase: TealiumTracker
) : ProfileHeaderViewModel() {

    private val uiStateData: MutableLiveData<ProfileHeaderUiEvent.ScreenEvent> = MutableLiveData()
    override val uiState: LiveData<ProfileHeaderUiEvent.ScreenEvent>
        get() = uiStateData

    private val uiActionsData: MutableLiveData<ProfileHeaderUiEvent.Action> = MutableLiveData()
    override val uiActions: LiveData<ProfileHeaderUiEvent.Action>
        get() = uiActionsData

    override fun onViewCreated() {
        // Copying into a new list means the posted model never shares the list object that
        // accountList returned.
        val profiles: MutableList<UserProfile> = mutableListOf()
        profiles.addAll(profilesManager.accountList)
        val uiModel = ProfileHeaderUiModel(profiles, logoManager)
        uiStateData.setValue(ProfileHeaderUiEvent.ScreenEvent.ViewCreated(uiModel = uiModel))
    }

    override fun onManageProfilesClicked() {
        uiStateData.setValue(ProfileHeaderUiEvent.ScreenEvent.ManageProfilesClicked)
    }

    override fun onUiAction(action: ProfileHeaderUiEvent.Action) {
        // Every action is re-emitted to observers. Only swipes are also tracked and may select a
        // profile.
        uiActionsData.setValue(action)

        if (isSwipeAction(action)) {
            // Tracked for every swipe, including swipes onto the manage entry, before any
            // selection happens.
            resetTealiumVisitorIdUseCase.trackScreen()
            handleSwipe(action as ProfileHeaderUiEvent.Action.Swipe)
        }
    }

    override fun onProfileDeleted() {
        val profiles: MutableList<UserProfile> = mutableListOf()
        profiles.addAll(profilesManager.accountList)
        // Unlike onViewCreated, this sets both manageProfileEnabled and dotsIndicatorEnabled to
        // true.
        val uiModel = ProfileHeaderUiModel(profiles, logoManager, true, true)
        uiStateData.setValue(ProfileHeaderUiEvent.ScreenEvent.ProfileDeleted(uiModel = uiModel))
    }

    private fun handleSwipe(e: ProfileHeaderUiEvent.Action.Swipe) {
        val viewType = e.viewType
        // Swipes on the manage item select nothing. This path posts no new state; onProfileDeleted
        // does that.
        if (isUserProfile(viewType)) {
            selectProfile(viewType)
        }
    }

    private fun selectProfile(viewType: ProfileHeaderUiEvent.Action.ViewType) {
        // A bare cast that throws ClassCastException for any other ViewType, so callers must check
        // isUserProfile first, as handleSwipe does.
        viewType as ProfileHeaderUiEvent.Action.ViewType.UserProfile
        profilesManager.setSelectedAccount(viewType.profile)
    }

    private fun isSwipeAction(e: ProfileHeaderUiEvent.Action) =
        e is ProfileHeaderUiEvent.Action.Swipe

    private fun isUserProfile(viewType: ProfileHeaderUiEvent.Action.ViewType) =
        viewType is ProfileHeaderUiEvent.Action.ViewType.UserProfile
}
