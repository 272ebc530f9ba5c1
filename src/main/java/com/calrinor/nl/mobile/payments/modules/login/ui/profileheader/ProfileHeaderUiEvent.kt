/*
 * Declares the closed set of events the profile header uses. Action values go from the view into
 * onUiAction and come back out on uiActions, ScreenEvent values are posted on uiState, and
 * NavigationEvent holds back and close.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

sealed class ProfileHeaderUiEvent {

    sealed class Action : ProfileHeaderUiEvent() {
        /**
         * The only Action the view model acts on beyond echoing it: a UserProfile target selects
         * that profile, and the manage target selects nothing.
         */
        data class Swipe(val viewType: ViewType) : Action()
        object TapAction : Action()
        object RetryAction : Action()
        object DismissAction : Action()
        object RefreshAction : Action()
        object ProfilePictureClicked : Action()
        object ShowTooltip : Action()

        /**
         * This extends ProfileHeaderUiEvent, not Action, so it cannot be passed to onUiAction
         * itself. It only says which item a Swipe targets.
         */
        sealed class ViewType : ProfileHeaderUiEvent() {
            object ManageProfilesViewType : ViewType()
            data class UserProfile(val profile: com.calrinor.nl.mobile.payments.core.data.domain.UserProfile) : ViewType()
        }
    }

    sealed class NavigationEvent : ProfileHeaderUiEvent() {
        object BackEvent : NavigationEvent()
        object CloseEvent : NavigationEvent()
    }

    sealed class ScreenEvent : ProfileHeaderUiEvent() {
        /**
         * ViewCreated and ProfileDeleted each carry a freshly built model, while
         * ManageProfilesClicked carries none.
         */
        data class ViewCreated(val uiModel: ProfileHeaderUiModel) : ScreenEvent()
        data class ProfileDeleted(val uiModel: ProfileHeaderUiModel) : ScreenEvent()
        object ManageProfilesClicked : ScreenEvent()
    }
}
