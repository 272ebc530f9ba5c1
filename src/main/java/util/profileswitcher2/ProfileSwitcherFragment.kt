/*
 * Shows the user's profiles in a bottom sheet where they can pick one, delete profiles after
 * confirming, or start adding one, and it expands itself fully once laid out. Taps from the view
 * and adapter callbacks become ProfileIntent events sent to profileViewModel. Its one-shot effects
 * and its listState LiveData then drive rendering, dialogs and navigation through loginViewModel,
 * whose routeEvents are turned into intent launches. Dialog answers come back through
 * onButtonClicked, keyed by the two request codes. onViewCreated registers the observers before it
 * sends Init.
 */
package util.profileswitcher2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.login.ui.ProfileNavigator
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding4.PersonalizedLoginProfileSwitcherFragmentBinding
import util.drawable.ResourceCompat
import util.extensions.addOnLaidOutListener
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.launch
import util.extensions.launchForResult
import util.personalizedlogin.LoginProfileListViewModel
import util.personalizedlogin.PersonalizedLoginProfileComponentViewModel
import util.profileswitcher.action.ProfileSwitcherEvent.AllProfilesRemovedEvent
import util.profileswitcher.action.ProfileSwitcherEvent.ChangeBackgroundSelectedEvent
import util.profileswitcher.action.ProfileSwitcherEvent.NavigateToAddProfileEvent
import util.profileswitcher.action.ProfileSwitcherEvent.ProfileDeletedEvent
import util.profileswitcher.action.ProfileSwitcherEvent.ProfileSelectedEvent
import util.profileswitcher.action.ProfileSwitcherEvent.ProfileSwitcherDismissEvent
import util.profileswitcher.action.ProfileSwitcherEvent.ProfileSwitcherResetEvent
import util.profileintent.ProfileCommand
import util.profileintent.ProfileIntent
import util.profileswitcher.ProfileSwitcherAdapter
import util.profileswitcher.SwitchProfileViewHolder
import util.profileeffect.ProfileListEvent.ListClear
import util.profileeffect.ProfileListEvent.ListReset
import util.profileeffect.ProfileListEvent.PopulateProfileSwitcherList
import util.profileeffect.ProfileListEvent.UpdateEditMode
import util.sheet.SecondarySheet
import androidx.transition.TransitionManager

/**
 * BottomSheet for switching profile. Includes the list of profiles
 * and buttons to manage them (edit and add).
 */
class ProfileSwitcherFragment : SecondarySheet(), ButtonDialogFragment.DialogCallback {

    /**
     * Inflated from the fragment's layoutInflater; setupRecyclerView attaches its root as the
     * sheet content.
     */
    private val binding by viewBinding { PersonalizedLoginProfileSwitcherFragmentBinding.inflate(layoutInflater) }
    /**
     * Scoped to this fragment, while sharedViewModel is obtained from the hosting activity, so
     * other screens can see the Refresh and Reset commands sent to it.
     */
    private val profileViewModel: LoginProfileListViewModel by viewModel()
    private val sharedViewModel: PersonalizedLoginProfileComponentViewModel by sharedViewModel()
    /**
     * Resolved from Koin with the current activity as parameter. NONE skips locking, so its first
     * read must happen on one thread; here that is observeViewModels on the main thread.
     */
    private val loginViewModel: ProfileNavigator by lazy(NONE) { getKoin().get { parametersOf(activity) } }
    /**
     * Each adapter callback is routed to the matching private handler below.
     */
    private val switchProfileAdapter: ProfileSwitcherAdapter by lazy { ProfileSwitcherAdapter(onProfileSelected = ::onProfileSelected, onChangeBackgroundClicked = ::onChangeBackgroundClicked, onProfileDeleted = ::onProfileDeleted, onDeletedAnimationCompleted = ::onDeletedAnimationCompleted) }

    companion object {
        /**
         * Request codes tell the two dialogs apart when onButtonClicked receives their results.
         */
        private const val DELETE_ALL_REQUEST_CODE = 100
        private const val MAX_USERS_DIALOG_CODE = 101
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        observeViewModels()

        profileViewModel.handleEvent(ProfileIntent.Init(savedInstanceState))

        // Expansion is deferred until contentContainer reports it has been laid out.
        contentContainer.addOnLaidOutListener { setBottomSheetExpanded() }
    }


    /**
     * Inside this block, context, adapter and the other RecyclerView members refer to the list.
     * setContent, closeButton, getString and dismiss resolve to the fragment.
     */
    private fun setupRecyclerView() = with(binding.recyclerView) {
        val context = context
        // Attach the binding root as the sheet content
        setContent(binding.root)

        closeButton.apply {
            contentDescription = getString(R.string.core_button_close_acc)
            setOnClickListener { dismiss() }
        }

        // Default item animations are off; row removal is animated instead by
        // SwitchProfileViewHolder.animateRemoval when a ProfileDeletedEvent arrives.
        itemAnimator = null
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable does not resolve, the decoration keeps its own default divider.
        ResourceCompat.getDrawable(context, R.drawable.accounts_overview_divider)?.let {
            itemDecoration.setDrawable(it)
        }
        addItemDecoration(itemDecoration)
        // The list's size changes with the profile count, so it is not treated as fixed.
        setHasFixedSize(false)
        layoutManager = LinearLayoutManager(context)
        adapter = switchProfileAdapter

        // The edit button only sends Back. The header and edit mode change when listState later
        // emits UpdateEditMode.
        binding.personalizedLoginProfileSwitcherEdit.setOnClickListener {
            profileViewModel.handleEvent(ProfileIntent.Back)
        }

        binding.addProfileParent.setOnClickListener {
            requestAddProfile()
        }
    }

    private fun observeViewModels() {
        // getContentIfNotHandled hands each effect out once, so redelivery after a configuration
        // change yields null and nothing reruns.
        profileViewModel.effects.observe(viewLifecycleOwner) { event ->
            when (val effect = event.getContentIfNotHandled()) {
                is ChangeBackgroundSelectedEvent -> doNothing()
                is ProfileSelectedEvent -> effect.profile?.let { onProfileSelected(it) }
                is ProfileSwitcherResetEvent -> requestAddProfile()
                is NavigateToAddProfileEvent -> loginViewModel.navigate(effect.navigationRoute)
                is AllProfilesRemovedEvent -> {
                    // Navigation for the all-removed case uses the route carried by the effect,
                    // just like adding a profile.
                    loginViewModel.navigate(effect.navigationRoute)
                }
                is ProfileSwitcherDismissEvent -> {
                    // This effect only refreshes the shared view model; it does not dismiss the
                    // sheet.
                    sharedViewModel.handleCommand(ProfileCommand.Refresh)
                }
                is ProfileDeletedEvent -> {
                    // Entries are matched with UserProfile.isSameAccount rather than list equality. If
                    // no entry matches, or the index is -1, nothing is animated.
                    switchProfileAdapter.currentList.firstOrNull { UserProfile.isSameAccount(effect.profile, it.profile) }?.let {
                        // findViewHolderForAdapterPosition returns null for rows that are not
                        // currently laid out, so a deleted row off screen is not animated.
                        switchProfileAdapter.currentList.indexOf(it)
                            .takeIf { index -> index != -1 }
                            ?.let { index -> binding.recyclerView.findViewHolderForAdapterPosition(index) as? SwitchProfileViewHolder }?.animateRemoval()
                    }
                }
                null -> doNothing() // was already handled
            }.exhaustive
        }
        // Each state maps to one action. For example, ListReset opens the maximum-users dialog and
        // ListClear opens the delete confirmation.
        profileViewModel.listState.observe(viewLifecycleOwner) {
            when (it) {
                is PopulateProfileSwitcherList -> onProfileListChanged(it)
                is ListReset -> showMaxUsersDialog()
                is UpdateEditMode -> renderHeader(it)
                ListClear -> showDeleteConfirmDialog()
            }
        }
        // A route without a request code is launched plainly. One with a code, for example 5, is
        // launched for a result under that code.
        loginViewModel.routeEvents.observe(viewLifecycleOwner) {
            when (val requestCode = it.requestCode) {
                null -> launch { it.intent }
                else -> launchForResult(requestCode = requestCode) { it.intent }
            }
        }
    }

    /**
     * With 3 profiles the title is formatted with "3", and the accessibility text uses the plural
     * form chosen for quantity 3.
     */
    private fun onProfileListChanged(listState: PopulateProfileSwitcherList) {
        binding.personalizedLoginProfileSwitcherNumberOfProfiles.apply {
            text = getString(R.string.login_profile_bottomSheet_title, listState.profiles.size.toString())
            contentDescription = resources.getQuantityString(
                R.plurals.login_profile_bottomSheet_title_acc, listState.profiles.size, listState.profiles.size
            )
        }
        switchProfileAdapter.apply {
            setSelectionHandler(listState.logoManager)
            submitList(listState.profiles)
        }
    }

    /**
     * In edit mode profileHeaderAccTextResId is read as a plain string; otherwise the same id is
     * read as a plurals resource with the profile count.
     */
    private fun renderHeader(view: UpdateEditMode) {
        val listState = view.uiModel

        binding.personalizedLoginProfileSwitcherEdit.apply {
            text = getString(listState.editButtonTextResId)
            contentDescription = getString(listState.editButtonTextResId)
        }
        binding.personalizedLoginProfileSwitcherNumberOfProfiles.apply {
            text = getString(listState.profileHeaderTextResId, listState.profiles.size.toString())
            contentDescription = when (listState.isInEditMode) {
                true -> getString(listState.profileHeaderAccTextResId)

                else -> resources.getQuantityString(
                    listState.profileHeaderAccTextResId, listState.profiles.size, listState.profiles.size
                )
            }
        }
        switchProfileAdapter.apply {
            setEditMode(listState.isInEditMode)
            setSelectionHandler(listState.logoManager)
            // The callback runs once the new list is committed. Posting then waits a further
            // message-loop turn before item decorations are invalidated, and only when
            // refreshItemDecoration is set.
            submitList(listState.profiles) {
                binding.recyclerView.post {
                    if (listState.refreshItemDecoration) {
                        binding.recyclerView.invalidateItemDecorations()
                    }
                }
            }
        }
    }

    /**
     * Its single OK button reports back with MAX_USERS_DIALOG_CODE, which onButtonClicked ignores.
     */
    private fun showMaxUsersDialog() {
        MessageBoxBuilder()
            .setTitle(R.string.core_dialog_titleMaximumAmountOfUsers)
            .setMessage(R.string.core_dialog_textMaximumAmountOfUsers)
            .setCancelable(true)
            .setButtons(DialogButtonType.OK)
            .show(this, MAX_USERS_DIALOG_CODE, this)
    }

    /**
     * If the dialog or its design_bottom_sheet view is missing, nothing happens. With peekHeight 0
     * and skipCollapsed true, dragging the sheet down hides it rather than leaving it collapsed.
     */
    private fun setBottomSheetExpanded() {
        dialog?.let {
            it.findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                BottomSheetBehavior.from(bottomSheet).let { bb ->
                    bb.state = BottomSheetBehavior.STATE_EXPANDED
                    bb.peekHeight = 0
                    bb.skipCollapsed = true
                }
            }
        }
    }

    /**
     * Reached both from an adapter tap and from ProfileSelectedEvent. The view model is told
     * first, then the shared model is reset, then the sheet closes.
     */
    private fun onProfileSelected(profile: UserProfile) {
        profileViewModel.handleEvent(ProfileIntent.OnProfileSelected(profile))
        sharedViewModel.handleCommand(ProfileCommand.Reset)
        dismiss()
    }

    /**
     * Used by the add-profile row and by ProfileSwitcherResetEvent; it only sends Retry to the
     * view model.
     */
    private fun requestAddProfile() {
        profileViewModel.handleEvent(ProfileIntent.Retry)
    }

    /**
     * Background changes are accepted from the adapter but ignored.
     */
    private fun onChangeBackgroundClicked(profile: UserProfile) {
        doNothing()
    }

    /**
     * Only reports the tap; the view model decides whether to ask for confirmation through
     * ListClear.
     */
    private fun onProfileDeleted(profile: UserProfile) {
        profileViewModel.handleEvent(ProfileIntent.OnProfileDeleteClicked(profile))
    }

    /**
     * When a row's removal animation finishes, the view model receives Dismiss.
     */
    private fun onDeletedAnimationCompleted() {
        profileViewModel.handleEvent(ProfileIntent.Dismiss)
    }

    /**
     * YES and NO both come back under DELETE_ALL_REQUEST_CODE. Cancelling instead goes to
     * onCancelled.
     */
    private fun showDeleteConfirmDialog() {
        MessageBoxBuilder()
            .setMessage(resources.getString(R.string.manageprofile_delete_alert_message))
            .setButtons(DialogButtonType.YES_NO)
            .setCancelable(true)
            .show(this, DELETE_ALL_REQUEST_CODE, this)
    }

    /**
     * The view model writes its own state into outState, which Init later receives as
     * savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        profileViewModel.handleEvent(ProfileIntent.SaveViewState(outState))
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, data: Bundle?) {
        when (requestCode) {
            DELETE_ALL_REQUEST_CODE -> when (button) {
                DialogButton.YES -> {
                    // The transition starts before the confirmation is sent, so layout changes
                    // that follow inside the scroll view are animated.
                    TransitionManager.beginDelayedTransition(binding.profileSwitcherScrollView)
                    profileViewModel.handleEvent(ProfileIntent.OnProfileDeletionConfirmationAction(true))
                }

                else -> profileViewModel.handleEvent(ProfileIntent.OnProfileDeletionConfirmationAction(false))
            }

            // Acknowledging the max-users dialog needs no follow-up. Request codes other than
            // these two are ignored.
            MAX_USERS_DIALOG_CODE -> {
                doNothing()
            }
        }
    }

    /**
     * Cancelling either dialog sends nothing, so a cancelled delete dialog sends no confirmation
     * action either way.
     */
    override fun onCancelled(requestCode: Int) {
        doNothing()
    }

}
