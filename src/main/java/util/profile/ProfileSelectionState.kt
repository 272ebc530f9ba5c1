/*
 * Groups, under one sealed root, what the profile selection screen and its view model exchange:
 * the view states that go out, and the events and navigation actions that come in.
 */
package util.profile

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.lottie.AnimationState
import util.lottie.BackgroundChangeUiModel

sealed class ProfileSelectionState {
    /**
     * States emitted to the view. InitialBackground also carries the theme animation state that
     * arrives with OnInit.
     */
    sealed class ProfileSelectionViewState : ProfileSelectionState() {
        data class InitialBackground(val backgroundThemeState: AnimationState, val backgroundChangeUiModel: BackgroundChangeUiModel) : ProfileSelectionViewState()
        data class BackgroundChange(val backgroundChangeUiModel: BackgroundChangeUiModel) : ProfileSelectionViewState()
        object HideBackground : ProfileSelectionViewState()
    }

    sealed class ProfileSelectionAction : ProfileSelectionState() {
        sealed class ProfileSelectionEvent : ProfileSelectionAction() {
            data class OnInit(val backgroundThemeState: AnimationState) : ProfileSelectionEvent()
            data class OnSwipe(val profile: UserProfile) : ProfileSelectionEvent()
        }
        /**
         * Navigation actions carry no data; the view model reacts only to their type.
         */
        sealed class NavigationAction : ProfileSelectionAction() {
            object NextAction : NavigationAction()
            object RetryAction : NavigationAction()
            object BackAction : NavigationAction()
        }
    }
}
