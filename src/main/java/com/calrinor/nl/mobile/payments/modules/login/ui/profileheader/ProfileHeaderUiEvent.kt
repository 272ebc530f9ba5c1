package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

sealed class ProfileHeaderUiEvent {

    sealed class Action : ProfileHeaderUiEvent() {
        data class OnSwipe(val viewType: ProfileViewType) : Action()
        object TapAction : Action()
        object RetryAction : Action()
        object DismissAction : Action()
        object RefreshAction : Action()

        /**
         * This extends ProfileHeaderUiEvent, not Action, so it cannot be passed to onUiAction
         * itself. It only says which item an OnSwipe targets.
         */
        sealed class ProfileViewType : ProfileHeaderUiEvent() {
            object ManageProfilesViewType : ProfileViewType()
            data class UserProfile(val profile: com.calrinor.nl.mobile.payments.core.data.domain.UserProfile) : ProfileViewType()
        }
    }

    sealed class NavigationEvent : ProfileHeaderUiEvent() {
        object BackEvent : NavigationEvent()
        object CloseEvent : NavigationEvent()
    }

    sealed class ScreenEvent : ProfileHeaderUiEvent() {
        data class OnViewCreated(val uiModel: ProfileHeaderUiModel) : ScreenEvent()
        data class OnProfileDeleted(val uiModel: ProfileHeaderUiModel) : ScreenEvent()
        object ManageProfilesClicked : ScreenEvent()
    }
}
