/*
 * Backs a profile component on a login screen. handleCommand turns each ProfileCommand into
 * tooltip-state updates, one-shot ProfileSwitcherAction effects or analytics calls, reading the
 * selected account from AccountStore. tooltipState tells the view which profile to draw and
 * whether it changed, while effects carries click and tooltip actions wrapped in Event. Tooltip
 * checks run as coroutines on the main dispatcher, so their effects arrive after handleCommand
 * returns. The public helpers at the end choose keyboard animation and tooltip offsets from the
 * personalized login feature toggle.
 */
package util.personalizedlogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.afn.PersonalizedLoginAnalytics
import util.dispatchers.DispatcherProvider
import util.event.Event
import util.extensions.exhaustive
import util.profileeffect.ProfileChangeEvent
import util.profileintent.ProfileCommand
import util.manager.AccountStore
import util.manager.LogoManager
import util.profileswitcher.action.ProfileSwitcherAction
import util.tooltip.PersonalizedLoginTooltipUseCase

internal class PersonalizedLoginProfileComponentViewModel(
    private val profilesListManager: AccountStore,
    private val logoManager: LogoManager,
    private val analytics: PersonalizedLoginAnalytics,
    private val personalizedLoginTooltipUseCase: PersonalizedLoginTooltipUseCase,
    private val toggleConfig: FeatureToggleChecker,
) : ViewModel() {
    val effects = MutableLiveData<Event<ProfileSwitcherAction>>()
    val tooltipState = MutableLiveData<ProfileChangeEvent>()

    fun handleCommand(event: ProfileCommand) {
        when (event) {
            is ProfileCommand.Refresh -> {
                // Refresh posts the profile first, then starts both tooltip checks, whose effects
                // come later.
                postTooltip(changed = false)
                showPersonalizedLoginTooltip()
                showPrifiTooltip()
            }
            is ProfileCommand.Dismiss -> showCurrentProfile()
            is ProfileCommand.Reset -> {
                postTooltip(changed = true)
                showPrifiTooltip()
            }
            is ProfileCommand.Confirm -> showProfileAction()
            is ProfileCommand.Close -> onViewDestroyed()
            is ProfileCommand.Open -> analytics.trackProfileOpened()
            is ProfileCommand.Save -> analytics.trackProfileSaved()
        }.exhaustive
    }

    /**
     * Launched in GlobalScope, so marking the tooltip as displayed is not cancelled when
     * viewModelScope is cleared with this ViewModel.
     */
    private fun onViewDestroyed() {
        GlobalScope.launch(DispatcherProvider.main) {
            personalizedLoginTooltipUseCase.markAsDisplayed()
        }
    }

    private fun showCurrentProfile() {
        analytics.trackCurrentProfileShown()
        // The selected account may be null and is passed on as it is.
        effects.value = Event(ProfileSwitcherAction.ProfileClickedAction(profilesListManager.selectedAccount))
    }

    /**
     * Does nothing unless a selected account exists and is active.
     */
    private fun showProfileAction() {
        if (isCurrentProfileEnabled()) {
            analytics.trackProfileActionClicked()
            effects.value = Event(ProfileSwitcherAction.ChipClickedAction(profilesListManager.selectedAccount))
        }
    }

    /**
     * With no selected account nothing is posted, so the view keeps its previous tooltip state.
     */
    private fun postTooltip(changed: Boolean) {
        profilesListManager.selectedAccount?.let { profile ->
            tooltipState.value =
                if (changed) {
                    ProfileChangeEvent.ProfileChanged(profile, logoManager)
                } else {
                    ProfileChangeEvent.PopulateProfileComponent(profile, logoManager)
                }
        }
    }

    private fun showPersonalizedLoginTooltip() {
        viewModelScope.launch(DispatcherProvider.main) {
            if (
                personalizedLoginTooltipUseCase.shouldShowPersonalizedLoginTooltip()
            ) {
                effects.value = Event(ProfileSwitcherAction.ConfirmAction)
            }
        }
    }

    private fun showPrifiTooltip() {
        viewModelScope.launch(DispatcherProvider.main) {
            // BackAction is sent only for an active selected profile, and only once the
            // personalized login tooltip has been shown.
            if (!isCurrentProfileEnabled()) return@launch

            if (personalizedLoginTooltipUseCase.isPersonalizedLoginTooltipShown()) {
                effects.value = Event(ProfileSwitcherAction.BackAction)
            }
        }
    }

    /**
     * A missing selected account gives false, as does an active value other than true.
     */
    private fun isCurrentProfileEnabled() = profilesListManager.selectedAccount?.active == true

    /**
     * With the toggle on, both the in and out offsets become 0; with it off, the given pair is
     * returned unchanged.
     */
    fun adjustKeyboardAnimation(keyboardAnimation: Pair<Int, Int>) =
        if (isPersonalizedLoginEnabled()) 0 to 0 else keyboardAnimation

    fun isPersonalizedLoginTooltip(tooltipModel: TooltipModel) =
        tooltipModel.target == TooltipTarget.PERSONALIZED_LOGIN_PAGE

    /**
     * Toggle on with a model targeting PERSONALIZED_LOGIN_PAGE gives 58, toggle on with any other
     * target gives 26, and toggle off gives 6 whatever the target.
     */
    fun getTooltipOffset(
        tooltipModel: TooltipModel,
    ) = if (isPersonalizedLoginEnabled()) {
        if (isPersonalizedLoginTooltip(tooltipModel)) 58 else 26
    } else {
        6
    }

    fun isPersonalizedLoginEnabled() = toggleConfig.isNewPersonalisedLogin()
}
