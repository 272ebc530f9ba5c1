/*
 * Runs the secondary login screen. The injected flow view model is restored and started, then
 * passcode, fingerprint or manage-profiles child fragments are shown depending on session expiry
 * and biometric availability. Child fragments are found only by their string tags in
 * childFragmentManager, so each show, add or remove helper looks the tag up first to avoid
 * duplicates. Effects from the flow view model, the profile header view model and the
 * activity-shared compatibility view model are observed with the view lifecycle. They become
 * child-fragment swaps, dialogs or routes sent through the FlowViewModelBinding, and child
 * fragments call back through the listener interfaces.
 */
package util.secondarylogin2

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage
import com.calrinor.nl.mobile.payments.modules.login.ui.FingerprintFragment
import com.calrinor.nl.mobile.payments.modules.login.ui.ManageProfilesFragment
import com.calrinor.nl.mobile.payments.modules.login.ui.PasscodeFragment
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderComponentView
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderUiEvent
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderViewModel
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.LoginEffect
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEvent
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding7.FlowViewModelBinding
import util.routing.AppRouter.Route
import util.secondarylogin.api.SecondaryLoginFlowViewModelApi
import util.password.SecureCharBuffer
import util.store.ExternalIntentHelper
import util.extensions.launch
import util.extensions.replaceFragment
import util.extensions.updateStatusBarColor
import util.appcompat.state.AppCompatNavigation
import util.appcompat.state.AppCompatNavigation.AppCompatTarget
import util.appcompat.state.StatusContent
import util.appcompat2.AppCompatFragment
import util.appcompat2.AppCompatNavigationViewModel

/**
 * Presentation layer of the secondary login screen.
 */
class SecondaryLoginFragment : ContentStateFragment(), FingerprintFragment.FingerprintListener, ManageProfilesFragment.ProfilesListener,
    PasscodeFragment.Listener {

    /**
     * Resolved lazily on first access, with this fragment passed as the injection parameter.
     */
    private val viewModel: SecondaryLoginFlowViewModelApi by inject {
        parametersOf(this)
    }
    /**
     * The activity is read only when the delegate is first accessed, so the first use must happen
     * while the fragment is attached.
     */
    private val navigator: FlowViewModelBinding by inject {
        parametersOf(activity)
    }
    /**
     * Scoped to this fragment, so each screen instance gets its own profile header state.
     */
    private val profileHeaderViewModel: ProfileHeaderViewModel by viewModel()
    /**
     * Scoped to the activity, so the AppCompatFragment dialog shown on the parent manager and this
     * fragment observe the same navigation stream.
     */
    private val dialogViewModel: AppCompatNavigationViewModel by sharedViewModel()

    /**
     * These tags are the only handle on child fragments and the error dialog; each is looked up in
     * several helpers, so renaming one means changing every lookup.
     */
    companion object {
        private const val PASSCODE_FRAGMENT_TAG = "PASSCODE_FRAGMENT_TAG"
        private const val FINGERPRINT_FRAGMENT_TAG = "FINGERPRINT_FRAGMENT_TAG"
        private const val MANAGE_PROFILE_FRAGMENT_TAG = "MANAGE_PROFILE_FRAGMENT_TAG"
        private const val DIALOG_ERROR_TAG = "DIALOG_ERROR_TAG"
        // Bundle key shared by createArguments; the bundle from createArguments is meant to be
        // passed to newInstance.
        private const val EXTRA_APP_LOGIN_DATA = "EXTRA_APP_LOGIN_DATA"

        /**
         * Creates an instance of the [SecondaryLoginFragment].
         *
         * @param args Arguments used to create the fragment.
         *
         * @return [SecondaryLoginFragment] a new instance of the fragment.
         */
        fun newInstance(args: Bundle?) =
            SecondaryLoginFragment().apply {
                // The bundle is stored as given; a null bundle leaves the fragment without
                // arguments.
                arguments = args
            }

        // A null data value is stored under the key as null rather than being omitted.
        fun createArguments(data: SecondaryLoginEntryData?): Bundle =
            bundleOf(EXTRA_APP_LOGIN_DATA to data)
    }

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight_Login

    override fun getLayoutId(): Int = R.layout.secondary_login_fragment

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.updateStatusBarColor(0)

        // State is restored on every view creation, but StartScreen is dispatched only on a fresh
        // start, so a configuration change does not start the flow a second time.
        viewModel.restoreState(savedInstanceState, arguments)
        if (savedInstanceState == null) {
            viewModel.dispatchUiEvent(SecondaryLoginEvent.ScreenEvent.StartScreen(arguments))
        }

        // Observers are registered after the view model has restored its state, with
        // viewLifecycleOwner, so they stop when the view is destroyed.
        observeProfileHeader()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Manage profiles is dropped on each resume. The removal is committed asynchronously and
        // runs before showLoginMethod decides what to show.
        removeFragmentByTag(MANAGE_PROFILE_FRAGMENT_TAG)
        profileHeaderViewModel.onViewCreated()
        viewModel.clearError()
        // Rebinding the origin view here undoes any hiding or fading done by hideOriginView or a
        // swipe before the screen left the foreground.
        bindOriginView()
        showLoginMethod()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground closes the host activity, so the screen is not kept in the back
        // stack.
        profileHeaderViewModel.onManageProfilesClicked()
        requireActivity().finish()
    }

    private fun observeViewModels() {
        // Each emitted route first sends Retry to the flow view model, and only then is the
        // route's intent launched.
        navigator.flowState.observe(viewLifecycleOwner) { route ->
            viewModel.dispatchUiEvent(SecondaryLoginEvent.ScreenEvent.Retry)
            launch { route.intent }
        }

        viewModel.uiEffects.observe(viewLifecycleOwner, ::handleLoginEffect)

        dialogViewModel.navigation
            .observe(viewLifecycleOwner, ::handleLoginState)
    }

    /**
     * Cancel and Dismiss both end in handleFlowType, which finishes the activity. Close, Retry,
     * ShowLoading, UrlFetchSuccess and MortgagesSuccess each forward one fixed route, and
     * LoginError opens the error dialog.
     */
    private fun handleLoginEffect(effect: LoginEffect) {
        when (effect) {
            is LoginEffect.ProceedEffect -> hideOriginView()
            is LoginEffect.CancelEffect -> handleFlowType()
            is LoginEffect.AppCompatibilityEffect -> AppCompatFragment.show(
                fragmentManager = parentFragmentManager,
                appCompatState = effect.appCompatState,
                page = AppCompatEventPage.SECONDARY_LOGIN,
            )
            is LoginEffect.DismissEffect -> handleFlowType()
            is LoginEffect.CloseEffect -> navigator.sendFlowAction(Route.SecondaryLoginGeneralErrorRoute)
            is LoginEffect.RetryEffect -> navigator.sendFlowAction(Route.SecondaryLoginGeneralFallbackRoute)
            is LoginEffect.LoginErrorEffect -> showErrorDialog(effect.exception)
            is LoginEffect.ShowLoadingEffect -> navigator.sendFlowAction(Route.SecondaryLoginNotBoundRoute)
            is LoginEffect.UrlFetchSuccessEffect -> navigator.sendFlowAction(Route.WebRedirectRoute(effect.url, effect.isNewTask))
            is LoginEffect.MortgagesSuccessEffect -> navigator.sendFlowAction(Route.MortgagesRoute(effect.agreement))
        }
    }

    /**
     * Branches are tried in order. A Dismiss target acts only with a Deprecated or Rejected
     * status; a Dismiss with any other status matches nothing. Example: Deprecated plus Dismiss
     * closes the dialog and resets the view model, while Rejected plus Dismiss closes it and
     * refreshes the login form.
     */
    private fun handleLoginState(state: AppCompatNavigation) {
        val status = state.state
        val target = state.target
        when {
            status is StatusContent.Deprecated && target is AppCompatTarget.Dismiss -> {
                AppCompatFragment.find(parentFragmentManager)?.dismiss()
                completeLogin()
            }

            status is StatusContent.Rejected && target is AppCompatTarget.Dismiss -> {
                dismissErrorDialog()
            }

            // Proceed opens the app store whatever the status is, after closing the dialog.
            target is AppCompatTarget.Proceed -> {
                dismissErrorDialog()
                ExternalIntentHelper.openAppStore(requireContext())
            }

            // Cancel opens the system settings screen after closing the dialog.
            target is AppCompatTarget.Cancel -> {
                dismissErrorDialog()
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }

            target is AppCompatTarget.InfoPageTarget -> {
                // The info page opens on top, and the compatibility dialog stays shown.
                startActivity(RelevantWebContentActivity.createIntent(requireContext(), target.tcmId))
            }
        }
    }

    /**
     * After the dialog closes, whichever login child is present is put back into its input state.
     */
    private fun dismissErrorDialog() {
        AppCompatFragment.find(parentFragmentManager)?.dismiss()
        refreshLoginMethod()
    }

    /**
     * The icon, title and description come from the flow view model and are rebound on each
     * resume.
     */
    private fun bindOriginView() {
        requireView().findViewById<ImageView>(R.id.origin_icon).setImageResource(
            viewModel.originIcon
        )
        requireView().findViewById<TextView>(R.id.origin_description).text =
            resolveLabel(viewModel.originDescription)
        requireView().findViewById<TextView>(R.id.origin_title).text =
            resolveLabel(viewModel.originTitle)
        requireView().findViewById<FrameLayout>(R.id.origin_container).visibility =
            View.VISIBLE
        // Alpha is reset because hideOriginView and fadeInView leave it at 0 while animating.
        requireView().findViewById<FrameLayout>(R.id.origin_container).alpha = 1f
    }

    /**
     * Taps on the header view are fed into the header view model. Its state is mirrored back into
     * the view, and its actions go to handleProfileEvent.
     */
    private fun observeProfileHeader() {
        requireView().findViewById<ProfileHeaderComponentView>(R.id.profile_header)
            .getProfileHeaderActionsObservable()
            .observe(viewLifecycleOwner, profileHeaderViewModel::onUiAction)

        profileHeaderViewModel.uiState
            .observe(viewLifecycleOwner) { event ->
                when (event) {
                    is ProfileHeaderUiEvent.ScreenEvent.ViewCreated -> {
                        // Each state is re-created with the same model before being handed to the
                        // header view.
                        requireView().findViewById<ProfileHeaderComponentView>(R.id.profile_header)
                            .handleUiEvent(ProfileHeaderUiEvent.ScreenEvent.ViewCreated(event.uiModel))
                    }
                    is ProfileHeaderUiEvent.ScreenEvent.ManageProfilesClicked -> {
                        requireView().findViewById<ProfileHeaderComponentView>(R.id.profile_header)
                            .handleUiEvent(ProfileHeaderUiEvent.ScreenEvent.ManageProfilesClicked)
                    }
                    is ProfileHeaderUiEvent.ScreenEvent.ProfileDeleted -> {
                        requireView().findViewById<ProfileHeaderComponentView>(R.id.profile_header)
                            .handleUiEvent(ProfileHeaderUiEvent.ScreenEvent.ProfileDeleted(event.uiModel))
                    }
                }
            }

        profileHeaderViewModel.uiActions
            .observe(viewLifecycleOwner, ::handleProfileEvent)
    }

    /**
     * Only swipes are handled; every other header action is ignored here.
     */
    private fun handleProfileEvent(event: ProfileHeaderUiEvent.Action) {
        if (event is ProfileHeaderUiEvent.Action.Swipe) {
            handleOriginTransition(event)
        }
    }

    /**
     * Swiping back to the user profile restores login only when the origin is currently invisible,
     * that is after an earlier swipe away. Any other view type hides the origin and shows manage
     * profiles.
     */
    private fun handleOriginTransition(event: ProfileHeaderUiEvent.Action.Swipe) {
        when (event.viewType) {
            is ProfileHeaderUiEvent.Action.ViewType.UserProfile -> {
                if (requireView().findViewById<FrameLayout>(R.id.origin_container).isInvisible) {
                    // remove manage profiles
                    removeFragmentByTag(MANAGE_PROFILE_FRAGMENT_TAG)
                    // make origin visible
                    requireView().findViewById<FrameLayout>(R.id.origin_container).fadeInView()
                    // add passcode / fingerprint
                    resetToLoginMethod()
                }
            }
            else -> {
                // INVISIBLE rather than GONE keeps the origin's layout space, so the header does
                // not jump.
                requireView().findViewById<FrameLayout>(R.id.origin_container).isInvisible =
                    true
                removeLoginFragments()
                showManageProfileAnimated()
            }
        }
    }

    /**
     * Takes care of determining which secondary login method to present.
     *  It checks if the session is expired, if yes it loads the biometric
     *  login screen, (note: biometric availability not taken into consideration).
     *
     *  If the session is not expired, then:
     *  1. It checks if biometric is available. If not it loads the passcode login screen.
     *  2. If biometric is available, it loads the Manage profiles screen
     */
    private fun showLoginMethod() {

        // Order matters: session expiry is checked before biometrics. In that branch fingerprint
        // is added only when no passcode fragment exists, so a passcode reached through
        // switchToPasscode survives a resume.
        when {
            viewModel.isSessionExpired -> {
                if (childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) == null) {
                    showFingerprintFragment()
                }
            }
            !viewModel.isBiometricAvailable -> {
                removeLoginFragments()
                // Runs the pending removals at once so showPasscodeFragment no longer finds the
                // old passcode fragment by tag and adds a fresh one; without it the lookup would
                // still see the fragment being removed and add nothing.
                childFragmentManager.executePendingTransactions()
                showPasscodeFragment()
            }
            else -> {
                showManageProfileFragment()
            }
        }
    }

    private fun showPasscodeFragment() {
        // Replaces whatever is in the login container, but only when no passcode fragment is
        // already present, so repeated calls keep the current input.
        if (childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) == null) {
            childFragmentManager.replaceFragment(
                containerId = R.id.login_method_container,
                fragment = PasscodeFragment.newInstance(
                    PasscodeFragment.createArguments(viewModel.logoutReason)
                ),
                tag = PASSCODE_FRAGMENT_TAG
            )
        }
    }

    private fun showFingerprintFragment() {
        // Created with showPopup set to true, unlike the fingerprint fragment added in
        // resetToLoginMethod.
        if (childFragmentManager.findFragmentByTag(FINGERPRINT_FRAGMENT_TAG) == null) {
            childFragmentManager.replaceFragment(
                containerId = R.id.login_method_container,
                fragment = FingerprintFragment.newInstance(FingerprintFragment.createArguments(showPopup = true)),
                tag = FINGERPRINT_FRAGMENT_TAG
            )
        }
    }

    private fun showManageProfileFragment() {
        if (childFragmentManager.findFragmentByTag(MANAGE_PROFILE_FRAGMENT_TAG) == null) {
            // Uses its own container, separate from the login method container, and passes this
            // fragment as the profiles listener.
            childFragmentManager.replaceFragment(
                containerId = R.id.manage_profile_container,
                fragment = ManageProfilesFragment.newInstance(null, this),
                tag = MANAGE_PROFILE_FRAGMENT_TAG
            )
        }
    }

    /**
     * Acts only when a fingerprint fragment exists. The transaction is otherwise begun but never
     * committed, so nothing changes. The new passcode fragment is built without arguments.
     */
    private fun switchToPasscode() {
        childFragmentManager.beginTransaction().apply {
            val md = PasscodeFragment()
            val fs =
                childFragmentManager.findFragmentByTag(FINGERPRINT_FRAGMENT_TAG)
            if (fs != null) {
                setCustomAnimations(R.anim.slide_in_up, R.anim.fade_out)
                // Removing the fingerprint and replacing the container in one transaction gives a
                // single slide-up animation.
                remove(fs).replace(R.id.login_method_container, md, PASSCODE_FRAGMENT_TAG)
                commit()
            }
        }
    }

    /**
     * Each tag is removed in its own transaction; a tag with no fragment is skipped.
     */
    private fun removeLoginFragments() {
        removeFragment(
            tag = PASSCODE_FRAGMENT_TAG,
            enterAnim = R.anim.slide_fade_in,
            exitAnim = R.anim.slide_fade_out
        )
        removeFragment(
            tag = FINGERPRINT_FRAGMENT_TAG,
            enterAnim = R.anim.slide_fade_in,
            exitAnim = R.anim.slide_fade_out
        )
    }

    private fun resetToLoginMethod() {
        viewModel.setRememberDevice(false)
        removeFragmentByTag(MANAGE_PROFILE_FRAGMENT_TAG)
        // add does not clear the container, so this guard keeps a second login fragment from
        // stacking over an existing one.
        if (hasNoLoginFragments()) {
            when {
                // The fingerprint fragment is added with showPopup false, unlike
                // showFingerprintFragment.
                viewModel.isRememberDevice() -> {
                    addFragment(
                        fragment = FingerprintFragment.newInstance(FingerprintFragment.createArguments(false)),
                        enterAnimRes = R.anim.slide_fade_in,
                        exitAnimRes = R.anim.slide_fade_out,
                        fragmentTag = FINGERPRINT_FRAGMENT_TAG
                    )
                }
                else ->
                    addFragment(
                        fragment = PasscodeFragment.newInstance(
                            PasscodeFragment.createArguments(viewModel.logoutReason)
                        ),
                        enterAnimRes = R.anim.slide_fade_in,
                        exitAnimRes = R.anim.slide_fade_out,
                        fragmentTag = PASSCODE_FRAGMENT_TAG
                    )
            }
        }
    }

    /**
     * A missing tag does nothing. The commit is asynchronous, so a lookup in the same frame still
     * finds the fragment until the transaction runs.
     */
    private fun removeFragment(
        tag: String,
        @AnimRes enterAnim: Int,
        @AnimRes exitAnim: Int
    ) {
        childFragmentManager.findFragmentByTag(tag)?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .remove(it)
                .commit()
        }
    }

    /**
     * Same as removeFragment but with the fast fade animations.
     */
    private fun removeFragmentByTag(tag: String) {
        removeFragment(
            tag,
            R.anim.fade_in_fast,
            R.anim.fade_out_fast
        )
    }

    /**
     * Adds into the login method container without removing anything, so the caller must make sure
     * the container is empty first.
     */
    private fun addFragment(
        fragment: Fragment,
        @AnimRes enterAnimRes: Int,
        @AnimRes exitAnimRes: Int,
        fragmentTag: String
    ) {
        val fragmentTransaction = childFragmentManager.beginTransaction().apply {
            setCustomAnimations(enterAnimRes, exitAnimRes)
            add(R.id.login_method_container, fragment, fragmentTag)
        }
        fragmentTransaction.commit()
    }

    private fun showManageProfileAnimated() {
        // The tag check keeps repeated swipes from adding several manage-profile fragments.
        if (childFragmentManager.findFragmentByTag(MANAGE_PROFILE_FRAGMENT_TAG) == null) {
            val md = ManageProfilesFragment.newInstance(null, this)
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
            transaction.add(
                R.id.manage_profile_container,
                md,
                MANAGE_PROFILE_FRAGMENT_TAG
            )
            transaction.commit()
        }
    }

    /**
     * Starts from fully transparent and visible, then fades to opaque after a 100 ms delay over
     * 200 ms. setListener(null) clears any listener left on the view's shared animator.
     */
    private fun View.fadeInView() {
        alpha = 0f
        visibility = View.VISIBLE
        animate()
            .setStartDelay(100)
            .alpha(1f)
            .setDuration(200)
            .setListener(null)
    }

    /**
     * Forwards the device type, the optional passcode and the host activity to the view model as a
     * single PerformLogin event.
     */
    override fun onLoginSuccess(type: DeviceType, passcode: SecureCharBuffer?) {
        viewModel.dispatchUiEvent(
            SecondaryLoginEvent.ScreenEvent.PerformLogin(
                passcode,
                type,
                requireActivity()
            )
        )
    }

    override fun onReset() {
        TODO("Not yet implemented")
    }

    /**
     * Called from a child fragment to swap fingerprint for passcode; it does nothing when no
     * fingerprint fragment is shown.
     */
    fun onPasscodeRequested() {
        switchToPasscode()
    }

    /**
     * True only when neither login tag is present; a fragment whose removal is still pending
     * counts as present.
     */
    private fun hasNoLoginFragments(): Boolean {
        return childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) == null &&
                childFragmentManager.findFragmentByTag(
                    FINGERPRINT_FRAGMENT_TAG
                ) == null
    }

    /**
     * Fingerprint wins if both tags are present. Each cast assumes its tag is only ever used for
     * that fragment type.
     */
    private fun refreshLoginMethod() {
        when {
            childFragmentManager.findFragmentByTag(FINGERPRINT_FRAGMENT_TAG) != null -> {
                (childFragmentManager.findFragmentByTag(FINGERPRINT_FRAGMENT_TAG) as FingerprintFragment).showLoginForm()
            }
            childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) != null -> {
                (childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) as PasscodeFragment).onFiltersSet()
            }
        }
    }

    /**
     * The login form is refreshed and the origin faded back in before the dialog is shown, undoing
     * what hideOriginView did for the proceed effect.
     */
    private fun showErrorDialog(error: ServerDataException) {
        refreshLoginMethod()
        requireView().findViewById<FrameLayout>(R.id.origin_container).fadeInView()
        // The dialog is shown on the parent manager under its own tag, with this fragment passed
        // alongside the error data.
        ErrorDialogFragment.newInstance(
            ErrorData(
                activity,
                error
            ),
            this
        ).show(
            parentFragmentManager, DIALOG_ERROR_TAG
        )
    }

    /**
     * A null flow type sends no route. Types not listed fall into else and do nothing, and in
     * every case the activity is finished afterwards.
     */
    private fun handleFlowType() {
        viewModel.flowType?.let {
            when (it) {
                SecondaryLoginFlowType.MOCCA -> navigator.sendFlowAction(Route.MoccaRoute(viewModel.destinationUri, viewModel.deepLinkOrigin))
                // DIRECT_LOGIN and GELDMAAT both ask the view model for the destination URL,
                // differing only in the flag: false here and true for GELDMAAT.
                SecondaryLoginFlowType.DIRECT_LOGIN -> viewModel.fetchDestinationUrl(false)
                SecondaryLoginFlowType.GRIP -> { navigator.sendFlowAction(Route.GripEnrollmentRoute(viewModel.deviceInfo)) }
                SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_CREATE_APPOINTMENT -> { navigator.sendFlowAction(Route.CreateAppointmentRoute(viewModel.destinationUri)) }
                SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_OVERVIEW -> { navigator.sendFlowAction(Route.AppointmentOverviewRoute) }
                SecondaryLoginFlowType.ONLINE_APPOINTMENT_MAKING_PATHFINDER -> { navigator.sendFlowAction(Route.AppointmentFallbackRoute) }
                SecondaryLoginFlowType.DIRECT_SIGNING -> navigator.sendFlowAction(Route.DirectSigningRoute(viewModel.deviceInfo))
                // Mortgages goes through the view model rather than sending a route directly.
                SecondaryLoginFlowType.MORTGAGES -> viewModel.showMortgages()
                SecondaryLoginFlowType.GELDMAAT -> { viewModel.fetchDestinationUrl(true) }
                SecondaryLoginFlowType.MULTIBANKING_ENABLE_SETTING -> navigator.sendFlowAction(Route.MultiBankingOverviewRoute)
                SecondaryLoginFlowType.CHAT_LINK -> navigator.sendFlowAction(Route.ChatLinkRoute(viewModel.destinationUri))
                SecondaryLoginFlowType.MULTIBANKING_RECEIVE_CONSENT -> navigator.sendFlowAction(Route.MultibankingReceiveConsentRoute(viewModel.destinationUri))
                SecondaryLoginFlowType.MULTIBANKING_GIVE_CONSENT -> navigator.sendFlowAction(Route.MultibankingGiveConsentRoute(viewModel.destinationUri))
                SecondaryLoginFlowType.CHANGE_ADDRESS -> navigator.sendFlowAction(Route.AddressOverviewRoute)
                SecondaryLoginFlowType.MANAGE_DEBIT_CARDS -> navigator.sendFlowAction(Route.DebitCardsRoute)
                else -> Unit
            }
        }

        requireActivity().finish()
    }

    /**
     * Fingerprint takes precedence: it is put into its loading state, otherwise an existing
     * passcode input is cleared.
     */
    private fun hideOriginView() {
        requireView().findViewById<FrameLayout>(R.id.origin_container).animate()
            .alpha(0f)
            .setDuration(250)
            .start()
        requireView().findViewById<FrameLayout>(
            R.id.origin_container
        ).isInvisible = true
        when {
            childFragmentManager.findFragmentByTag(FINGERPRINT_FRAGMENT_TAG) != null -> {
                (childFragmentManager.findFragmentByTag(FINGERPRINT_FRAGMENT_TAG) as FingerprintFragment).showLoadingState()
            }
            childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) != null -> {
                (childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) as PasscodeFragment).clearPasscode()
            }
        }
    }

    /**
     * Used both when a deprecated-app dialog is dismissed and when the passcode is completed.
     */
    private fun completeLogin() {
        viewModel.reset()
    }

    override fun onProfileDeleted() {
        profileHeaderViewModel.onProfileDeleted()
    }

    /**
     * The view model is reset first, then any passcode input is cleared.
     */
    fun onPasscodeCompleted() {
        completeLogin()
        clearPasscodeInput()
    }

    private fun clearPasscodeInput() {
        // Does nothing when no passcode fragment exists; the cast assumes the tag is only used for
        // PasscodeFragment.
        if (childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) != null) {
            (childFragmentManager.findFragmentByTag(PASSCODE_FRAGMENT_TAG) as PasscodeFragment).clearPasscode()
        }
    }

    /**
     * Restarts the flow with the flow type and destination URL the view model already holds.
     */
    override fun onResumed() {
        viewModel.start(viewModel.flowType, viewModel.destinationUrl)
    }

    /**
     * Resource labels need the fragment to be attached for getString; text labels are returned
     * unchanged.
     */
    private fun resolveLabel(resource: SecondaryLoginEntryData.LabelSource): String =
        when (resource) {
            is SecondaryLoginEntryData.LabelSource.ResourceLabel -> getString(resource.resId)
            is SecondaryLoginEntryData.LabelSource.TextLabel -> resource.text
        }
}
