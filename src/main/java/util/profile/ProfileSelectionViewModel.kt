/*
 * Picks the login background for the selected or swiped-to profile and emits it to the view. Every
 * choice goes through resolveBackground, which compares against currentDrawable and then
 * overwrites it. As a result, the changed flag in each emitted model depends on the order of
 * earlier actions. A segmentation click is tracked on a swipe that changes the background to the
 * minors drawable, or on any change during retry or back.
 */
package util.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.R
import util.manager.AccountStore
import util.extensions.exhaustive
import util.lottie.BackgroundChangeUiModel
import util.profile.ProfileSelectionState.ProfileSelectionAction
import util.profile.ProfileSelectionState.ProfileSelectionAction.NavigationAction
import util.profile.ProfileSelectionState.ProfileSelectionAction.ProfileSelectionEvent
import util.profile.ProfileSelectionState.ProfileSelectionViewState
import util.profile.ProfileSelectionState.ProfileSelectionViewState.BackgroundChange
import util.profile.ProfileSelectionState.ProfileSelectionViewState.HideBackground
import util.profile.ProfileSelectionState.ProfileSelectionViewState.InitialBackground
import util.profilecontract.ProfileSelectionContract

class ProfileSelectionViewModel(
    private val profileListManager: AccountStore,
    private val analytics: Analytics
) : ViewModel(), ProfileSelectionContract {

    private val defaultDrawable = R.drawable.login_view_winter
    /**
     * The last background handed out. It starts at the default, so a first resolve to the default
     * reports no change.
     */
    private var currentDrawable = R.drawable.login_view_winter

    private val stateLiveData: MutableLiveData<ProfileSelectionViewState> = MutableLiveData()

    override fun getState(): LiveData<ProfileSelectionViewState> = stateLiveData

    override fun handleAction(action: ProfileSelectionAction) {
        when (action) {
            is ProfileSelectionEvent.OnInit -> {
                // OnInit also updates currentDrawable, so a later swipe is compared against the
                // background shown here.
                stateLiveData.setValue(InitialBackground(backgroundThemeState = action.backgroundThemeState, backgroundChangeUiModel = resolveBackground()))
            }
            is ProfileSelectionEvent.OnSwipe -> {
                resolveBackground(action.profile).also {
                    // Example: the current background is winter and the swiped profile has
                    // rememberMe set. The result is minors, changed is true, and the click is
                    // tracked. A second swipe to the same profile reports no change and tracks
                    // nothing.
                    if (it.backgroundChange && it.background == R.drawable.login_view_minors) {
                        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginSegmentationClick())
                    }
                }.let {
                    stateLiveData.setValue(BackgroundChange(backgroundChangeUiModel = it))
                }
            }
            is NavigationAction.RetryAction, is NavigationAction.BackAction -> {
                resolveBackground().also {
                    if (it.backgroundChange) {
                        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginSegmentationClick())
                    }
                }.let {
                    // setValue must run on the main thread and dispatches at once to active
                    // observers. Active observers therefore see the change before HideBackground,
                    // while an inactive observer later gets only HideBackground.
                    stateLiveData.setValue(BackgroundChange(backgroundChangeUiModel = it))
                    stateLiveData.setValue(HideBackground)
                }
            }
            is NavigationAction.NextAction -> stateLiveData.setValue(HideBackground)
        }.exhaustive
    }

    /**
     * Picks the background for the given (or selected) profile and records whether it differs from the current one.
     */
    private fun resolveBackground(profile: UserProfile? = null): BackgroundChangeUiModel {
        // With no argument, the store's selected account is used. With no account, or an account
        // without rememberMe, the default drawable is chosen.
        val background = (profile ?: profileListManager.selectedAccount)
            ?.takeIf { it.rememberMe }
            ?.let { R.drawable.login_view_minors }
            ?: defaultDrawable
        return BackgroundChangeUiModel(
            background = background,
            backgroundChange = background != currentDrawable
        ).also {
            currentDrawable = background
        }
    }
}
