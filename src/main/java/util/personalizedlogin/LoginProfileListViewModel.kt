/*
 * Drives a profile list screen from ProfileIntent events. handleEvent routes each intent to a
 * private step that changes the AccountStore, records analytics, or pushes a value to one of two
 * LiveData streams. listState carries what the list should render, built by passing account lists
 * through the transformer. effects carries one-shot Event-wrapped ProfileSwitcherEvent values such
 * as navigation or deletion notices. Edit mode and the profile picked for deletion are the shared
 * state, and deleting takes two steps in order: OnProfileDeleteClicked stores the profile, and a
 * later OnProfileDeletionConfirmationAction applies or drops it.
 */
package util.personalizedlogin

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.login.ui.ProfileNavigator
import util.afn.PersonalizedLoginAnalytics
import util.event.Event
import util.extensions.exhaustive
import util.profileeffect.ProfileListEvent
import util.profileintent.ProfileIntent
import util.manager.AccountStore
import util.manager.LogoManager
import util.profileswitcher.action.ProfileSwitcherEvent
import util.profileui.PersonalizedLoginUiModel
import util.afp.SwitchProfileUiItemTransformer

class LoginProfileListViewModel(
    private val profilesListManager: AccountStore,
    private val logoManager: LogoManager,
    private val transformer: SwitchProfileUiItemTransformer,
    private val analytics: PersonalizedLoginAnalytics,
) : ViewModel() {
    private val mutableEffects: MutableLiveData<Event<ProfileSwitcherEvent>> = MutableLiveData()
    val effects: LiveData<Event<ProfileSwitcherEvent>>
        get() = mutableEffects

    private val mutableListState = MutableLiveData<ProfileListEvent>()
    val listState: LiveData<ProfileListEvent>
        get() = mutableListState

    /**
     * Holds the profile chosen for deletion between the delete click and the confirmation;
     * applyEdits sets it back to null whichever way the user answers.
     */
    private val selectedProfile = MutableLiveData<UserProfile?>()

    private var editMode = false

    /**
     * Syncs the transformer with the starting mode (false), because reloadProfiles converts items
     * without setting the mode itself.
     */
    init {
        transformer.setEditMode(editMode)
    }

    fun handleEvent(event: ProfileIntent) {
        when (event) {
            is ProfileIntent.Init -> restoreState(event.savedState)
            is ProfileIntent.Retry -> onAddProfileClicked()
            is ProfileIntent.Back -> {
                // Back flips edit mode before redrawing from the store, so the labels and items
                // reflect the new mode; redrawing first would render the old one.
                toggleEditMode()
                showProfiles(profilesListManager.accountList)
            }
            is ProfileIntent.OnChangeLoginWallpaperClicked -> analytics.trackChangeLoginWallpaperClicked()
            is ProfileIntent.OnProfileDeleteClicked -> selectProfile(event.profile)
            is ProfileIntent.OnProfileSelected -> setSelectedProfile(event.profile)
            is ProfileIntent.OnProfileDeletionConfirmationAction -> applyEdits(
                event.confirmationAction,
            )
            is ProfileIntent.SaveViewState -> saveState(event.saveState)
            is ProfileIntent.Dismiss -> showProfiles(profilesListManager.accountList, true)
        }.exhaustive
    }

    /**
     * Saves the store's current list, not what is on screen, together with the mode, under the
     * keys restoreState reads back.
     */
    private fun saveState(bundle: Bundle) {
        bundle.run {
            putParcelableArrayList(
                "PROFILES_SAVED_STATE",
                ArrayList(profilesListManager.accountList),
            )
            putBoolean("EDIT_MODE_SAVED_STATE", editMode)
        }
    }

    /**
     * With a bundle, the saved list is shown with labels for the saved mode, and a missing list
     * becomes an empty one. With no bundle, reloadProfiles posts a plain populate event built from
     * the store.
     */
    private fun restoreState(bundle: Bundle?) {
        bundle?.let {
            editMode = bundle.getBoolean("EDIT_MODE_SAVED_STATE")
            showProfiles(
                bundle.getParcelableArrayList("PROFILES_SAVED_STATE") ?: listOf(),
            )
        } ?: reloadProfiles()
    }

    /**
     * Runs after a deletion confirmation; false only records the cancel. If it is confirmed but no
     * profile is stored, the confirm is still tracked but nothing is removed.
     */
    private fun applyEdits(confirmed: Boolean) {
        if (confirmed) {
            analytics.trackEditsConfirmed()

            selectedProfile.value?.let { deletedProfile ->
                val wasSelected = profilesListManager.selectedAccount

                profilesListManager.removeAccount(deletedProfile, true)
                // Up to three effects are set in order: the deletion, then dismiss if the deleted
                // profile was the selected one, then all-removed if the store is now empty.
                mutableEffects.value =
                    Event(ProfileSwitcherEvent.ProfileDeletedEvent(deletedProfile))

                if (UserProfile.isSameKey(deletedProfile, wasSelected)) {
                    mutableEffects.value =
                        Event(ProfileSwitcherEvent.ProfileSwitcherDismissEvent)
                }

                if (!profilesListManager.hasProfiles()) {
                    mutableEffects.value =
                        Event(ProfileSwitcherEvent.AllProfilesRemovedEvent())
                }
            }
        } else {
            analytics.trackEditsCancelled()
        }

        selectedProfile.value = null
    }

    private fun selectProfile(profile: UserProfile) {
        selectedProfile.value = profile
        analytics.trackProfileSelected()
        mutableListState.value = ProfileListEvent.ListClear
    }

    private fun setSelectedProfile(profile: UserProfile) {
        profilesListManager.setSelectedAccount(profile)
    }

    private fun onAddProfileClicked() {
        analytics.trackAddProfileClicked()
        // Navigate to device binding only when canAddAccount returns true. Otherwise reset
        // the list.
        if (profilesListManager.canAddAccount()) {
            mutableEffects.value =
                Event(
                    ProfileSwitcherEvent.NavigateToAddProfileEvent(ProfileNavigator.Route.ToDeviceBinding),
                )
        } else {
            mutableListState.value = ProfileListEvent.ListReset
        }
    }

    /**
     * Every call counts an edit button click; entering edit mode is tracked as well, but leaving
     * it is not.
     */
    private fun toggleEditMode() {
        analytics.trackEditButtonClicked()
        editMode = !editMode
        if (editMode) {
            analytics.trackEditModeEntered()
        }
    }

    /**
     * Unlike showProfiles, sends no labels or mode and leaves the transformer's edit mode as it
     * is.
     */
    private fun reloadProfiles() {
        mutableListState.value =
            ProfileListEvent.PopulateProfileSwitcherList(
                transformer.convert(profilesListManager.accountList),
                logoManager,
            )
    }

    /**
     * refreshItemDecoration is true only when called for the Dismiss intent.
     */
    private fun showProfiles(
        profiles: List<UserProfile>,
        refreshItemDecoration: Boolean = false,
    ) {
        transformer.setEditMode(editMode)
        mutableListState.value =
            ProfileListEvent.UpdateEditMode(
                PersonalizedLoginUiModel(
                    getDoneButtonLabel(editMode),
                    getHeadingLabel(editMode),
                    getPluralTitleRes(editMode),
                    editMode,
                    refreshItemDecoration,
                    transformer.convert(profiles),
                    logoManager,
                ),
            )
    }

    private fun getDoneButtonLabel(isEditMode: Boolean) = if (isEditMode) {
        R.string.login_profile_bottomSheet_done_button
    } else {
        R.string.login_profile_bottomSheet_edit_button
    }

    private fun getHeadingLabel(isEditMode: Boolean) = if (isEditMode) {
        R.string.login_profile_bottomSheet_edit_heading
    } else {
        R.string.login_profile_bottomSheet_title
    }

    /**
     * In edit mode the plural title slot gets the plain edit heading string, so the view receives
     * a string resource there rather than a plurals one.
     */
    private fun getPluralTitleRes(isEditMode: Boolean) = if (isEditMode) {
        R.string.login_profile_bottomSheet_edit_heading
    } else {
        R.plurals.login_profile_bottomSheet_title_acc
    }
}
