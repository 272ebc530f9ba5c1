/*
 * Runs the login screen. It decides which child fragment fills each container: the passcode
 * keyboard, the fingerprint prompt or the manage-profiles list. It reacts to login outcomes from
 * the login view model and drives the theme background, toast, tooltips and header bar. Control
 * flows from LiveData observers, registered in onCreate and onViewCreated, into private helpers
 * that look up child fragments by string tag, so those tags are the shared record of which
 * authenticator is showing. A feature toggle chooses between the personalized profile view and the
 * profile header bar, and the listener interfaces let child fragments, dialogs and the header bar
 * call back in.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import coil.drawable.CrossfadeDrawable
import coil.load
import coil.transition.TransitionTarget
import com.calrinor.nl.emerald.widgets.tooltip.EmeraldTooltip
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderComponentView
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderUiEvent
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderViewModel
import com.calrinor.nl.mobile.payments.modules.login.ui.sdm.LoginSdmView
import com.calrinor.nl.mobile.payments.modules.personalizedlogin.component.PersonalizedLoginProfileComponent
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.LiveSdmViewModel
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.appcompat.state.AppCompatNavigation
import util.appcompat.state.AppCompatNavigation.AppCompatTarget
import util.appcompat.state.StatusContent
import util.appcompat2.AppCompatFragment
import util.appcompat2.AppCompatNavigationViewModel
import util.profileswitcher2.ProfileSwitcherFragment
import util.password.SecureCharBuffer
import util.activityhooks.ErrorDialogListener
import util.event.Event
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.hasLargeScreen
import util.extensions.hide
import androidx.core.view.isVisible
import util.extensions.addOnLaidOutListener
import util.extensions.replaceFragment
import util.profileintent.ProfileCommand
import util.profileeffect.ProfileChangeEvent
import util.lottie.AnimationState
import util.personalizedlogin.PersonalizedLoginProfileComponentViewModel
import util.personalizedlogin.inAnimation
import util.personalizedlogin.outAnimation
import util.profile.ProfileSelectionState.ProfileSelectionAction
import util.profile.ProfileSelectionState.ProfileSelectionViewState
import util.profileswitcher.action.ProfileSwitcherAction
import util.theme.dp
import util.store.ExternalIntentHelper
import util.profilecontract.ProfileSelectionContract
import util.tooltip2.TooltipViewModel
import util.state2.UiText

class LoginFragment :
    BaseFragment(),
    LoginHeaderBarView.OnLoginHeaderBarListener,
    FingerprintFragment.FingerprintListener,
    ManageProfilesFragment.ProfilesListener,
    PasscodeFragment.Listener,
    ButtonDialogFragment.DialogCallback,
    ToastMessage.Listener,
    ErrorDialogListener {
    /**
     * Each of these getters calls requireView() and findViewById again on every read. Reading one
     * before the view exists or after it is destroyed throws IllegalStateException, so they belong
     * only in view-lifecycle code.
     */
    private val theme_background: LottieBackgroundTheme get() = requireView().findViewById(R.id.theme_background)
    private val login_background_overlay: ImageView get() = requireView().findViewById(R.id.login_background_overlay)
    /**
     * Declared nullable, unlike its siblings, which is why onViewCreated reaches it through ?.
     * before adding the layout listener.
     */
    private val header_container: View? get() = requireView().findViewById(R.id.header_container)
    private val header_bar: LoginHeaderBarView get() = requireView().findViewById(R.id.header_bar)
    private val profile_header_bar: ProfileHeaderComponentView get() = requireView().findViewById(R.id.profile_header_bar)
    private val carousel_indicator_dots: View get() = requireView().findViewById(R.id.carousel_indicator_dots)
    private val personalized_login_profile_view: PersonalizedLoginProfileComponent get() = requireView().findViewById(R.id.personalized_login_profile_view)
    private val pin_label: TextView get() = requireView().findViewById(R.id.pin_label)
    private val login_sdm_view: LoginSdmView get() = requireView().findViewById(R.id.login_sdm_view)
    private val toast_message: ToastMessage get() = requireView().findViewById(R.id.toast_message)

    /**
     * Koin's inject is lazy, so the view model is resolved on first access, which happens in
     * onCreate. Because the hosting activity is passed in through requireActivity(), this property
     * must not be touched before the fragment is attached.
     */
    private val loginViewModel: LoginViewModel by inject {
        parametersOf(requireActivity())
    }

    /**
     * Fragment-scoped view model created for the PRE_LOGIN screen code. onResume asks it for a
     * message and observeSdmModel renders its UI model.
     */
    private val sdmViewModel: LiveSdmViewModel by viewModel {
        parametersOf(SdmScreenCode.PRE_LOGIN)
    }

    private val profileHeaderViewModel: ProfileHeaderViewModel by viewModel()

    /**
     * Shared through the activity scope rather than owned by this fragment. Navigation results
     * posted by another holder of the same view model in that activity reach the observer
     * registered in onViewCreated.
     */
    private val contentViewModel: AppCompatNavigationViewModel by sharedViewModel()

    /**
     * The tooltip target is picked once, when the view model is first created. A later change of
     * the new-personalised-login toggle does not change the target of an existing instance.
     */
    private val personalizedTooltipViewModel: TooltipViewModel by viewModel {
        val tooltip = if (get<FeatureToggleChecker>().isNewPersonalisedLogin()) {
            TooltipTarget.PRIFI_NEW_PERSONALIZED_LOGIN_PAGE
        } else {
            TooltipTarget.PRIFI_PROFILE_LOGIN_PAGE
        }
        parametersOf(listOf(tooltip))
    }

    private val profileTooltipViewModel: TooltipViewModel by viewModel {
        parametersOf()
    }

    /**
     * Injected with this fragment as its parameter. It receives profile-selection events such as
     * OnInit, OnSwipe and the Next, Back and Retry navigation actions, and its state drives the
     * theme background.
     */
    private val headerActionViewModel: ProfileSelectionContract by inject { parametersOf(this) }

    /**
     * Internal rather than private. It serves both the personalized profile component commands and
     * the keyboard animation adjustment used whenever the passcode fragment is swapped in.
     */
    internal val passcodeViewModel: PersonalizedLoginProfileComponentViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach, before any view is built. Large screens may rotate freely, while all
        // others are locked to portrait.
        requireActivity().requestedOrientation = if (resources.hasLargeScreen()) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initialize runs before the observers are attached below.
        loginViewModel.initialize()

        // Five observers are handed over in one call with the fragment itself as lifecycle owner.
        // Because this happens in onCreate they live for the whole fragment, not per view, and are
        // not registered again when the view is recreated.
        loginViewModel.observe(
            this,
            Observer { state: LoginOutcome? ->
                when (state) {
                    // Each outcome goes by what the branch calls, not by its name. Skipped only
                    // asks the view model to update its view state. Loading puts the shown
                    // authenticator into its loading state. Retry runs the bound-device check.
                    // Cancelled restores the authenticators and opens the dashboard. Completed
                    // asks the registration question.
                    null -> Unit
                    is LoginOutcome.Skipped -> clearPasscode()
                    is LoginOutcome.Loading -> handleLoginClick()
                    is LoginOutcome.Failure -> handleServerError(state.exception)
                    is LoginOutcome.AppCompatibilityState -> AppCompatFragment.show(
                        parentFragmentManager,
                        state.appCompatState,
                        AppCompatEventPage.MAIN_LOGIN,
                    )
                    is LoginOutcome.Completed -> showLoginDialog()
                    is LoginOutcome.Retry -> handleSkip()
                    is LoginOutcome.Cancelled -> launchDestination()
                    is LoginOutcome.ProceedToDeviceBinding -> startIntentAfterCleanup(state.intent)
                }
            },
            Observer { dialogState: DialogBuilderHolder? ->
                dialogState?.dialogBuilder?.show(this, 201, this)
            },
            Observer { logout: LogoutReasonMessage? ->
                logout?.let {
                    // The toast type comes from the view model's current logout reason. The
                    // emitted message only supplies the string resource, so the two must agree for
                    // the colour to match the text.
                    toast_message.toastType = mapLogoutToToastType(loginViewModel.getLogoutReason())
                    toast_message.showMessageText(getString(it.logoutReasonMessage))
                }
            },
            Observer { themeType: Int? ->
                updateTheme(themeType)
            },
            Observer { animationState: AnimationState ->
                headerActionViewModel.handleAction(
                    ProfileSelectionAction.ProfileSelectionEvent.OnInit(animationState),
                )
            },
        )

        // Uses the passcode view model's own enabled check. onViewCreated and onResume read the
        // FeatureToggleChecker instead.
        if (passcodeViewModel.isPersonalizedLoginEnabled()) {
            passcodeViewModel.handleCommand(ProfileCommand.Refresh)
        }
    }

    /**
     * Called only from the new-personalised-login branch of onViewCreated. Its observers use
     * viewLifecycleOwner, so they are dropped with the view and added again on the next
     * onViewCreated.
     */
    private fun observeViewModels() {
        // Despite the field name, this stream carries ProfileChangeEvent values that fill or
        // update the personalized profile component.
        passcodeViewModel.tooltipState.observe(
            viewLifecycleOwner,
            Observer { profileChangeEvent: ProfileChangeEvent? ->
                when (profileChangeEvent) {
                    null -> Unit
                    is ProfileChangeEvent.PopulateProfileComponent -> {
                        // The first population only binds the profile. A later ProfileChanged also
                        // calls onFiltersSet on any passcode fragment that is showing.
                        personalized_login_profile_view.bindProfile(
                            profileChangeEvent.profile,
                            profileChangeEvent.logoManager,
                        )
                    }

                    is ProfileChangeEvent.ProfileChanged -> {
                        personalized_login_profile_view.bindProfile(
                            profileChangeEvent.profile,
                            profileChangeEvent.logoManager,
                        )
                        // The cast relies on PASSCODE_FRAGMENT_TAG only ever being used for
                        // PasscodeFragment instances. A profile change re-enables the
                        // keyboard if one exists.
                        childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")?.let {
                            (it as PasscodeFragment).onFiltersSet()
                        }
                    }
                }
            },
        )

        // Each Event is read through getContentIfNotHandled, and a null result falls through to
        // the no-op branch at the end.
        passcodeViewModel.effects.observe(
            viewLifecycleOwner,
            Observer { event: Event<ProfileSwitcherAction> ->
                when (event.getContentIfNotHandled()) {
                    is ProfileSwitcherAction.ChipClickedAction -> {
                        // A chip tap is logged with the same profile-picture click event as the
                        // header-bar path, then opens the sheet with its screen-view event.
                        trackLoginClick()
                        openPrifiSheetAndTrack()
                    }

                    is ProfileSwitcherAction.ProfileClickedAction -> {
                        // Opens the same sheet under a different tag than openPrifiSheetAndTrack
                        // and records no analytics.
                        showBottomSheet()
                    }

                    is ProfileSwitcherAction.BackAction -> {
                        // Back starts observing the login-page tooltip and Confirm starts
                        // observing the profile tooltip. Both helpers add their observer only
                        // once.
                        observeFirstTooltipState()
                    }

                    is ProfileSwitcherAction.ConfirmAction -> {
                        observeSecondTooltipState()
                    }

                    null -> {
                        doNothing()
                    }
                }
            },
        )
    }

    private fun showBottomSheet() {
        // Skips the sheet when the fragment is no longer attached to a context.
        if (context != null) {
            ProfileSwitcherFragment()
                .show(parentFragmentManager, "PERSONALIZED_LOGIN_BOTTOM_SHEET_FRAGMENT")
        }
    }

    private fun clearPasscode() {
        // Does not touch the passcode fragment. Only the login view model is asked to refresh its
        // view state.
        loginViewModel.updateViewState()
    }

    // Show the theme background for theme type 1 or on large screens
    private fun updateTheme(themeType: Int?) {
        // For example, theme type 2 on a phone gives GONE, while a null theme type on a large
        // screen still gives VISIBLE because either condition is enough.
        theme_background.visibility =
            if (themeType == 1 || resources.hasLargeScreen()) View.VISIBLE else View.GONE
        // Repeats the small-screen check from onViewCreated, because a theme update can arrive
        // after the label was shown again.
        if (isSmallScreen()) {
            pin_label.hide()
        }
    }

    /**
     * Every call clears the session before answering false, so calling it only to read the state
     * still has that effect.
     */
    override fun isActive(): Boolean {
        // Back press: the session is cleared and the activity handles the back press itself.
        loginViewModel.clearSession()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header bar and toast listeners are set before any observer can emit into them.
        bindHeaderBar()
        bindToastListener()
        observeSdmModel()
        // Offset the SDM view by the header bar position once laid out
        header_container?.addOnLaidOutListener {
            // header_bar.y only holds the laid-out position after layout, so the margin is
            // assigned inside the listener.
            login_sdm_view.extraMargin = header_bar.y
        }

        // Restores state first, so that the registration check, the logout-message check and
        // initializeScreen see the saved bundle or the arguments.
        loginViewModel.restoreBundles(savedInstanceState, arguments)
        loginViewModel.initializeScreen()
        // Three exclusive cases. A required registration launches device binding. Otherwise a
        // first creation with a logout message posts the toast. Otherwise the header is set to its
        // back state. After a rotation savedInstanceState is not null, so the toast is not shown a
        // second time.
        if (loginViewModel.shouldRedirectToRegistration()) {
            launchStartIntent()
        } else if (savedInstanceState == null && loginViewModel.getLogoutMessageResId() != -1) {
            // Posting defers the runnable to a later message on the UI thread instead of running
            // it inside onViewCreated.
            profile_header_bar?.post(ShowLogoutToastRunnable(loginViewModel, this, view))
        } else {
            onNavigateBack()
        }

        // Only one header path is wired. The new login shows the personalized profile view with a
        // dimmed overlay and its observers. The old one shows the profile header bar and observes
        // its view model.
        if (get<FeatureToggleChecker>().isNewPersonalisedLogin()) {
            personalized_login_profile_view.visibility = View.VISIBLE
            personalized_login_profile_view.setClickListeners(
                {
                    passcodeViewModel.handleCommand(ProfileCommand.Dismiss)
                },
                {
                    passcodeViewModel.handleCommand(ProfileCommand.Confirm)
                },
            )
            val overlay = login_background_overlay
            // A black colour filter with alpha 138 of 255 darkens the overlay image without hiding
            // the background beneath it.
            overlay.setColorFilter(Color.argb(138, 0, 0, 0))
            overlay.visibility = View.VISIBLE
            profile_header_bar.visibility = View.GONE
            observeViewModels()
        } else {
            profile_header_bar.visibility = View.VISIBLE
            personalized_login_profile_view.visibility = View.GONE
            observeProfileHeader()
        }
        // Header actions and app-compat navigation are observed on both paths.
        observeHeaderActions()
        contentViewModel.navigation.observe(
            viewLifecycleOwner,
            Observer { nav: AppCompatNavigation ->
                handleNavigationResult(nav)
            },
        )

        // On small screens the PIN label stays hidden from the start.
        if (isSmallScreen()) {
            pin_label.hide()
        }

        setHelpButton()
    }

    private fun setHelpButton() {
        // The help icon and its accessibility text are set only when the new dashboard toggle is
        // on. Otherwise the header bar keeps its default right button.
        if (get<FeatureToggleChecker>().isNewDashboard()) {
            header_bar.setRightButtonSrc(R.drawable.sy_tools_help)
            header_bar.setRightButtonAccessibility(R.string.help_button_login_acc)
        }
    }

    private fun isSmallScreen(): Boolean {
        // Both conditions are needed. For example, fontScale 1.15 at 900 px high is small,
        // fontScale 1.0 is never small, and fontScale 1.3 at 1920 px is not small. heightPixels is
        // raw pixels and follows the current orientation.
        return resources.configuration.fontScale > 1 &&
            resources.displayMetrics.heightPixels <= 960
    }

    private fun observeHeaderActions() {
        headerActionViewModel.getState().observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is ProfileSelectionViewState.BackgroundChange -> {
                        // With backgroundChange set, Coil loads the new background into a custom
                        // transition target. Without it, the resource is set at once with no
                        // transition.
                        if (it.backgroundChangeUiModel.backgroundChange) {
                            theme_background.load(it.backgroundChangeUiModel.background) {
                                target(object : TransitionTarget {
                                    override val view: LottieBackgroundTheme
                                        get() = theme_background

                                    override val drawable: Drawable?
                                        get() = theme_background.drawable

                                    override fun onSuccess(result: Drawable) {
                                        // Animatable results are set as they are so their own
                                        // animation plays. Static ones are wrapped to crossfade
                                        // from the current drawable over 250 ms. CrossfadeDrawable
                                        // is itself Animatable, so the as? cast below starts
                                        // either the fade or the result's own animation.
                                        val slowCrossfadeDrawable = if (result !is Animatable) {
                                            CrossfadeDrawable(
                                                theme_background.drawable,
                                                result,
                                                durationMillis = 250,
                                            )
                                        } else {
                                            result
                                        }

                                        theme_background.setImageDrawable(slowCrossfadeDrawable)
                                        (slowCrossfadeDrawable as? Animatable)?.start()
                                    }
                                })
                            }
                        } else {
                            theme_background.setImageResource(it.backgroundChangeUiModel.background)
                        }
                    }
                    is ProfileSelectionViewState.InitialBackground -> {
                        // A successful animation state loads the animation path with the resource
                        // as fallback, and Idle sets only the static resource. playAnimation runs
                        // in both cases.
                        when (val state = it.backgroundThemeState) {
                            is AnimationState.Success -> theme_background.loadAnimation(
                                state.animationPath,
                                it.backgroundChangeUiModel.background,
                            )

                            is AnimationState.Idle -> theme_background.setImageResource(
                                it.backgroundChangeUiModel.background,
                            )
                        }
                        theme_background.playAnimation()
                    }
                    is ProfileSelectionViewState.HideBackground -> {
                        // Despite the state's name, this branch fades the theme background in.
                        fadeInThemeBackground()
                    }
                }
            },
        )
    }

    private fun observeFirstTooltipState() {
        // hasObservers stops repeated Back actions from adding more observers, which would show
        // the tooltip once per observer. Observers from an earlier view are removed with that
        // view, so the check passes again after recreation.
        if (!personalizedTooltipViewModel.tooltipState.hasObservers()) {
            // TOOLTIP OBSERVERS
            this.run {
                personalizedTooltipViewModel.tooltipState.observe(
                    viewLifecycleOwner,
                    Observer { model: TooltipModel? ->
                        showLoginTooltip(model)
                    },
                )
            }
        }
    }

    private fun observeSecondTooltipState() {
        // The same one-observer guard for the profile tooltip, reached from ConfirmAction or from
        // the header bar's ShowTooltip action.
        if (!profileTooltipViewModel.tooltipState.hasObservers()) {
            // TOOLTIP OBSERVERS
            this.run {
                profileTooltipViewModel.tooltipState.observe(
                    viewLifecycleOwner,
                    Observer { model: TooltipModel? ->
                        showPrifiTooltip(model)
                    },
                )
            }
        }
    }

    private fun bindHeaderBar() {
        header_bar.onLoginHeaderBarListener = this
    }

    private fun bindToastListener() {
        toast_message.listener = this
    }

    private fun observeProfileHeader() {
        // Forms a loop. Actions from the header view go to the view model, the view model's screen
        // events go back into the view, and its uiActions come to this fragment.
        profile_header_bar
            .getProfileHeaderActionsObservable()
            .observe(
                viewLifecycleOwner,
                Observer { action: ProfileHeaderUiEvent.Action ->
                    profileHeaderViewModel.onUiAction(action)
                },
            )

        // Pass profile header screen events to UI
        profileHeaderViewModel.uiState.observe(
            viewLifecycleOwner,
            Observer { event: ProfileHeaderUiEvent.ScreenEvent ->
                when (event) {
                    is ProfileHeaderUiEvent.ScreenEvent.ViewCreated -> {
                        // All three screen events go to the same handler. The when is an
                        // expression through .exhaustive and has no else, so a new ScreenEvent
                        // subtype will need its own branch.
                        profile_header_bar.handleUiEvent(event)
                    }

                    is ProfileHeaderUiEvent.ScreenEvent.ManageProfilesClicked -> {
                        profile_header_bar.handleUiEvent(event)
                    }

                    is ProfileHeaderUiEvent.ScreenEvent.ProfileDeleted -> {
                        profile_header_bar.handleUiEvent(event)
                    }
                }.exhaustive
            },
        )

        // Only Swipe, ProfilePictureClicked and ShowTooltip have an effect. Tap, retry, dismiss
        // and refresh actions are ignored here.
        profileHeaderViewModel.uiActions.observe(
            viewLifecycleOwner,
            Observer { action: ProfileHeaderUiEvent.Action ->
                when (action) {
                    is ProfileHeaderUiEvent.Action.Swipe -> handleProfileHeaderEvent(action)
                    is ProfileHeaderUiEvent.Action.TapAction -> doNothing()
                    is ProfileHeaderUiEvent.Action.RetryAction -> doNothing()
                    is ProfileHeaderUiEvent.Action.DismissAction -> doNothing()
                    is ProfileHeaderUiEvent.Action.RefreshAction -> doNothing()
                    is ProfileHeaderUiEvent.Action.ProfilePictureClicked -> {
                        trackLoginClick()
                        openPrifiSheetAndTrack()
                    }
                    is ProfileHeaderUiEvent.Action.ShowTooltip -> observeSecondTooltipState()
                }.exhaustive
            },
        )
    }

    private fun openPrifiSheetAndTrack() {
        // The sheet and its screen-view event go together. Callers log the click with
        // trackLoginClick first.
        ProfileSwitcherFragment().show(parentFragmentManager, "LOGIN_PRIFI_BOTTOM_SHEET")
        get<Analytics>().trackScreenView(AnalyticsEvents.LoginEvents.LoginViews.LoginPrifiBadgeView())
    }

    private fun trackLoginClick() {
        get<Analytics>().trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginPrifiClickProfilePictureClick())
    }

    private fun handleProfileHeaderEvent(action: ProfileHeaderUiEvent.Action.Swipe) {
        // Swiping to a user profile removes manage-profiles, then sends OnSwipe before NextAction,
        // then shows an authenticator. Swiping to manage-profiles hides both authenticators and
        // the surrounding chrome. The swipe is logged in either case.
        when (val viewType = action.viewType) {
            is ProfileHeaderUiEvent.Action.ViewType.UserProfile -> {
                removeManageProfile()
                header_bar?.visibility = View.VISIBLE
                headerActionViewModel.handleAction(
                    ProfileSelectionAction.ProfileSelectionEvent.OnSwipe(
                        viewType.profile,
                    ),
                )
                headerActionViewModel.handleAction(
                    ProfileSelectionAction.NavigationAction.NextAction,
                )
                // Clears the transition flag that hidePasscodeFragments set when the user swiped
                // to manage-profiles.
                showPasscodeAnimated()
            }

            is ProfileHeaderUiEvent.Action.ViewType.ManageProfilesViewType -> {
                hidePasscodeFragments()
                if (!isSmallScreen()) {
                    // INVISIBLE rather than GONE, so the label keeps its layout space while
                    // manage-profiles is shown.
                    pin_label.visibility = View.INVISIBLE
                }
                header_bar?.visibility = View.INVISIBLE
                theme_background?.visibility = View.INVISIBLE
                showManageProfile()
            }
        }.exhaustive
        trackSwipeAnalytics()
    }

    /**
     * Does nothing for a null view or one that is already visible. Otherwise it starts the view at
     * alpha 0 and animates to 1 over 250 ms.
     */
    fun fadeIn(view: View?) {
        if (view == null) {
            return
        }
        if (!view.isVisible) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(250L).start()
        }
    }

    private fun trackSwipeAnalytics() {
        // Uses the same shouldShowWarning check that chooses the fingerprint fragment in
        // showPasscodeOrFingerprint to pick the fingerprint or PIN swipe event.
        if (loginViewModel.shouldShowWarning()) {
            trackAction(AnalyticsActionCase.LOGIN_PROFILE_SWIPE_FINGERPRINT_ACTION)
        } else {
            trackAction(AnalyticsActionCase.LOGIN_PROFILE_SWIPE_PIN_ACTION)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume records the screen event and asks for a fresh screen message.
        loginViewModel.trackScreenHidden()
        sdmViewModel.getSdmMessage()

        if (get<FeatureToggleChecker>().isNewPersonalisedLogin()) {
            passcodeViewModel.handleCommand(ProfileCommand.Refresh)
        }
        // Any manage-profiles fragment is removed and the header view model is told the view was
        // created, and then showPasscodeOrFingerprint decides which authenticator to show.
        removeManageProfile()
        profileHeaderViewModel.onViewCreated()
        showPasscodeOrFingerprint()

        // The header bar is made visible again and its left button fades in, and then the header
        // view model receives BackAction.
        header_bar?.apply {
            visibility = View.VISIBLE
            fadeInLeftButton()
        }
        headerActionViewModel.handleAction(ProfileSelectionAction.NavigationAction.BackAction)
    }

    override fun onDestroy() {
        // Close is sent before super.onDestroy while the view model is still reachable from this
        // fragment.
        passcodeViewModel.handleCommand(ProfileCommand.Close)
        super.onDestroy()
    }

    /**
     * Sets the position, then the type, then the text, so the message appears at the given y with
     * the colour that matches the reason.
     */
    fun showToast(yPosInPx: Float, reason: LogoutReason, message: String) {
        toast_message.initialYPosition = yPosInPx
        toast_message.toastType = mapLogoutToToastType(reason)
        toast_message.showMessageText(message)
    }

    private fun mapLogoutToToastType(reason: LogoutReason): ToastMessage.ToastType =
        when (reason) {
            LogoutReason.LOGOUT_LANGUAGE,
            LogoutReason.LOGOUT_EXPLICIT,
            -> ToastMessage.ToastType.SUCCESS

            LogoutReason.LOGOUT_NETWORK,
            LogoutReason.LOGOUT_INTERACTION_TIMER,
            LogoutReason.LOGOUT_FAILED_LOGIN_IN_REGISTRATION,
            LogoutReason.LOGOUT_DELETE_DEVICE_BINDING,
            -> ToastMessage.ToastType.INFORMATION

            else -> ToastMessage.ToastType.SUCCESS
        }

    private fun showPasscodeOrFingerprint() {
        // The fingerprint branch runs only when shouldShowWarning is true, no passcode fragment
        // exists and no transition is running. For example, with the warning on and a passcode
        // already shown, the passcode stays and any fingerprint is removed. While a transition
        // runs, manage-profiles is restored instead.
        if (!loginViewModel.shouldShowWarning() ||
            childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") != null ||
            loginViewModel.getTransitionRunning()
        ) {
            if (!loginViewModel.getTransitionRunning()) {
                if (!isSmallScreen()) {
                    pin_label.visibility = View.VISIBLE
                }
                // Adds the passcode fragment only if none is tagged yet, so repeated resumes do
                // not stack keyboards.
                if (childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") == null) {
                    val passcodeFragment = PasscodeFragment.newInstance(
                        PasscodeFragment.createArguments(loginViewModel.getLogoutReason()),
                    )
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.passcode_keyboard_container,
                            passcodeFragment,
                            "PASSCODE_FRAGMENT_TAG",
                        )
                        .commit()
                }
                if (childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") != null) {
                    val transaction = childFragmentManager.beginTransaction()
                    // commitAllowingStateLoss lets the removal go ahead even after the state has
                    // been saved, at the cost of losing that change if the state is later
                    // restored.
                    transaction
                        .remove(childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG")!!)
                        .commitAllowingStateLoss()
                }
            } else {
                showManageProfileInstant()
            }
        } else {
            if (childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") == null) {
                // The fingerprint fragment receives the view model's new-session flag and goes
                // into its own container, separate from the keyboard.
                val fingerprintFragment = FingerprintFragment.newInstance(
                    FingerprintFragment.createArguments(loginViewModel.isNewSession()),
                )
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.fingerprint_container,
                        fingerprintFragment,
                        "FINGERPRINT_FRAGMENT_TAG",
                    )
                    .commit()
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun showPasscodeSlideIn() {
        if (!isSmallScreen()) {
            pin_label.visibility = View.VISIBLE
        }
        // The fingerprint removal fades in its own transaction. The keyboard then slides in
        // through a second transaction, as a bare PasscodeFragment without the logout-reason
        // arguments used elsewhere.
        val transaction = childFragmentManager.beginTransaction()
        val passcodeFragment = PasscodeFragment()
        childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG")?.let {
            transaction.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
            transaction.remove(it)
            transaction.commitAllowingStateLoss()
        }

        val animDuo = Pair(R.anim.slide_in_up_decelerate, R.anim.slide_out_down_fast)
        // The view model may substitute the default slide pair, and the result is then split into
        // its in and out animations.
        val animations = passcodeViewModel.adjustKeyboardAnimation(animDuo)

        childFragmentManager.beginTransaction()
            .setCustomAnimations(animations.inAnimation(), animations.outAnimation())
            .replace(
                R.id.passcode_keyboard_container,
                passcodeFragment,
                "PASSCODE_FRAGMENT_TAG",
            )
            .commit()
    }

    /**
     * Remove the fingerprint and passcode fragments
     */
    private fun hidePasscodeFragments() {
        // The flag is raised first. showPasscodeOrFingerprint reads it on resume, and
        // showPasscodeAnimated clears it.
        loginViewModel.setTransitionRunning(true)
        childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG")?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
        childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_fade_in, R.anim.slide_fade_out_fast)
                .remove(it)
                .commit()
        }
    }

    /**
     * Show the fingerprint or passcode fragment when neither is shown
     */
    private fun showPasscodeAnimated() {
        loginViewModel.setTransitionRunning(false)

        when {
            // Shows something only when neither authenticator is tagged. Fingerprint wins when the
            // warning check is true, and both go into the passcode keyboard container through
            // replaceChildFragment. If either fragment exists, nothing changes.
            loginViewModel.shouldShowWarning() && noAuthFragmentsShown() -> {
                replaceChildFragment(
                    FingerprintFragment.newInstance(FingerprintFragment.createArguments(false)),
                    R.anim.fade_in_fast,
                    R.anim.fade_out_fast,
                    "FINGERPRINT_FRAGMENT_TAG",
                )
            }

            noAuthFragmentsShown() -> {
                if (!isSmallScreen()) {
                    // Fades the label in only if it is not visible. A label that is still visible
                    // at alpha 0 keeps that alpha.
                    fadeIn(pin_label)
                }
                val passcodeFragment = PasscodeFragment.newInstance(
                    PasscodeFragment.createArguments(loginViewModel.getLogoutReason()),
                )
                val animDuo = Pair(R.anim.slide_in_up_decelerate, R.anim.slide_out_down_fast)
                val animations = passcodeViewModel.adjustKeyboardAnimation(animDuo)
                replaceChildFragment(
                    passcodeFragment,
                    animations.inAnimation(),
                    animations.outAnimation(),
                    "PASSCODE_FRAGMENT_TAG",
                )
            }
        }
    }

    /**
     * Always targets the passcode keyboard container, whatever the tag, so a fingerprint fragment
     * added here replaces the keyboard.
     */
    private fun replaceChildFragment(fragment: Fragment, inAnim: Int, outAnim: Int, tag: String) {
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(inAnim, outAnim)
            replace(R.id.passcode_keyboard_container, fragment, tag)
            commit()
        }
    }

    private fun showManageProfile() {
        // The tag check avoids a second list. The fragment is handed this fragment as its
        // listener, and the delayed fade lets the authenticators leave first.
        if (childFragmentManager.findFragmentByTag("MANAGE_PROFILE_FRAGMENT_TAG") == null) {
            val manageProfilesFragment = ManageProfilesFragment.newInstance(null, this)
            childFragmentManager.beginTransaction().run {
                setCustomAnimations(R.anim.fade_in_delayed, R.anim.fade_out)
                replace(
                    R.id.manage_profiles_container,
                    manageProfilesFragment,
                    "MANAGE_PROFILE_FRAGMENT_TAG",
                )
                commit()
            }
        }
    }

    private fun showManageProfileInstant() {
        if (childFragmentManager.findFragmentByTag("MANAGE_PROFILE_FRAGMENT_TAG") == null) {
            // Same duplicate guard, but it goes through the replaceFragment extension without the
            // fade animations, for restoring during a running transition.
            childFragmentManager.replaceFragment(
                R.id.manage_profiles_container,
                ManageProfilesFragment.newInstance(null, this),
                "MANAGE_PROFILE_FRAGMENT_TAG",
            )
        }
    }

    private fun removeManageProfile() {
        // Removes the list only when one is tagged, and does nothing otherwise.
        childFragmentManager.findFragmentByTag("MANAGE_PROFILE_FRAGMENT_TAG")?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }
    }

    private fun noAuthFragmentsShown(): Boolean {
        // True only when neither authenticator tag is found.
        return childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") == null &&
            childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") == null
    }

    private fun launchDestination() {
        // The authenticator UI is put back into its normal state before leaving, so it is not
        // stuck loading on return.
        restoreAuthenticators()
        startActivity(loginViewModel.getDashboardIntent())
    }

    private fun startIntentAfterCleanup(intent: Intent) {
        restoreAuthenticators()
        startActivity(intent)
    }

    private fun handleSkip() {
        // Reached from the Retry outcome and from the dialog's yes button. Both only ask the view
        // model to check the bound devices.
        loginViewModel.checkMaxBoundDevices()
    }

    private fun launchStartIntent() {
        // Used when the view model reports that registration is required.
        startActivity(loginViewModel.getDeviceBindingIntent())
    }

    private fun handleLoginClick() {
        // The new login delegates to handleFingerprintBack, which checks the passcode before the
        // fingerprint. That is the reverse of the old path below.
        if (get<FeatureToggleChecker>().isNewPersonalisedLogin()) {
            handleFingerprintBack()
        } else {
            // The old login makes the header sticky while loading and fades out the theme. When both tags exist, the
            // fingerprint check wins because it comes first in the when.
            profile_header_bar.handleUiEvent(ProfileHeaderUiEvent.NavigationEvent.CloseEvent)
            // Fades the theme out over 250 ms. It is brought back through the HideBackground
            // header state.
            fadeOutThemeBackground()
            when {
                childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") != null -> {
                    (childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") as FingerprintFragment).showLoadingState()
                }

                childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") != null -> {
                    if (!isSmallScreen()) {
                        // Fade out the pin label
                        pin_label
                            .animate()
                            .alpha(0f)
                            .setDuration(250L)
                            .start()
                    }
                    (childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") as PasscodeFragment).clearPasscode()
                }
            }
        }
    }

    private fun handleFingerprintBack() {
        // With a passcode fragment, the label fades out and the keyboard is cleared and shows
        // loading. Otherwise any fingerprint fragment shows its loading state, and with neither
        // nothing happens.
        when {
            childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") != null -> {
                if (!isSmallScreen()) {
                    // Fade out the pin label
                    pin_label.animate()
                        .alpha(0f)
                        .setDuration(250L)
                        .start()
                }
                val passcodeFragment =
                    childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") as PasscodeFragment
                passcodeFragment.clearPasscode()
                passcodeFragment.showLoading()
            }

            childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") != null -> {
                (childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") as FingerprintFragment).showLoadingState()
            }
        }
    }

    private fun fadeOutThemeBackground() {
        theme_background.animate()
            .alpha(0f)
            .setDuration(250L)
            .start()
    }

    private fun fadeInThemeBackground() {
        // A hidden background starts from alpha 0. A visible one animates from its current alpha,
        // for example 0 after fadeOutThemeBackground, up to 1 over 250 ms.
        if (!theme_background.isVisible) {
            theme_background.alpha = 0f
            theme_background.visibility = View.VISIBLE
        }

        theme_background.animate()
            .alpha(1f)
            .setDuration(250L)
            .start()
    }

    private fun resetPasscodeInput() {
        // Does nothing without a passcode fragment. Otherwise the label fades out and the
        // keyboard's onFiltersSet is called.
        childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG")?.let {
            if (!isSmallScreen()) {
                // Fade out the pin label
                pin_label.animate()
                    .alpha(0f)
                    .setDuration(250L)
                    .start()
            }
            (it as PasscodeFragment).onFiltersSet()
        }
    }

    private fun handleServerError(exception: ServerDataException) {
        // The header is released again, and authenticators are restored before the error dialog
        // appears.
        profile_header_bar.handleUiEvent(ProfileHeaderUiEvent.NavigationEvent.BackEvent)
        // RetryAction tells the header view model that the login failed before the dialog is
        // shown.
        headerActionViewModel.handleAction(ProfileSelectionAction.NavigationAction.RetryAction)
        restoreAuthenticators()
        // This fragment is passed as the dialog listener, so the retry and custom callbacks at the
        // bottom receive the result.
        ErrorDialogFragment.newInstance(
            ErrorData(activity, exception),
            this,
        )
            .show(parentFragmentManager, "DIALOG_ERROR_TAG")
    }

    private fun restoreAuthenticators() {
        // Undoes the loading states. A fingerprint fragment gets its login form back, or else the
        // passcode label fades back to alpha 1 and the keyboard is re-enabled.
        when {
            childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") != null -> {
                (childFragmentManager.findFragmentByTag("FINGERPRINT_FRAGMENT_TAG") as FingerprintFragment).showLoginForm()
            }

            childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") != null -> {
                if (!isSmallScreen()) {
                    pin_label
                        .animate()
                        .alpha(1f)
                        .setDuration(250L)
                        .start()
                }
                (childFragmentManager.findFragmentByTag("PASSCODE_FRAGMENT_TAG") as PasscodeFragment).onFiltersSet()
            }
        }
    }

    private fun handleNavigationResult(nav: AppCompatNavigation) {
        val state = nav.state
        val target = nav.target

        // Only the first matching branch runs. Deprecated plus Dismiss closes the dialog without
        // restoring authenticators, because login continues. InfoPageTarget leaves the dialog
        // open. Any other combination does nothing.
        when {
            // For example, Rejected with Proceed skips the first two branches and still opens the
            // app store, because the Proceed and Cancel branches ignore the state.
            state is StatusContent.Deprecated && target is AppCompatTarget.Dismiss -> {
                AppCompatFragment.find(parentFragmentManager)?.dismiss()
                launchNextDestination()
            }
            state is StatusContent.Rejected && target is AppCompatTarget.Dismiss -> {
                dismissAppCompatDialog()
            }
            target is AppCompatTarget.Proceed -> {
                dismissAppCompatDialog()
                ExternalIntentHelper.openAppStore(requireContext())
            }
            target is AppCompatTarget.Cancel -> {
                dismissAppCompatDialog()
                // Uses the platform's general settings action string directly.
                startActivity(Intent("android.settings.SETTINGS"))
            }
            target is AppCompatTarget.InfoPageTarget -> {
                // Opens the info page for the target's tcmId and leaves the app-compat dialog in
                // place.
                startActivity(RelevantWebContentActivity.createIntent(requireContext(), target.tcmId))
            }
        }
    }

    private fun showLoginTooltip(model: TooltipModel?) {
        // A null model shows nothing. Dismissing the tooltip only informs the login tooltip view
        // model, and its button gets no extra click action.
        if (model != null) {
            val tooltip = EmeraldTooltip.Builder(requireContext(), viewLifecycleOwner)
                .setMessage(UiText.StringResourceText(model.contentTextResId))
                .setTextWithOnClick(
                    UiText.StringResourceText(model.buttonTextResId),
                    UiText.StringResourceText(R.string.login_prifi_badge_tooltip_button_acc),
                )
                .setContentDescription(UiText.StringResourceText(model.contentTextResId))
                .setOnDismiss {
                    personalizedTooltipViewModel.onTooltipDismissed()
                }
                .build()
            showAt(tooltip, model)
        }
    }

    private fun showPrifiTooltip(model: TooltipModel?) {
        // Both the button and a dismissal inform the view model, but only a dismissal also sends
        // Open. Save is sent right after showAt returns, before the pre-draw actually shows the
        // tooltip. Taps outside do not close it.
        if (model != null) {
            val tooltip = EmeraldTooltip.Builder(requireContext(), viewLifecycleOwner)
                .setMessage(UiText.StringResourceText(model.contentTextResId))
                .setTextWithOnClick(
                    UiText.StringResourceText(model.buttonTextResId),
                    UiText.StringResourceText(R.string.login_prifi_badge_tooltip_button_acc),
                    {
                        profileTooltipViewModel.onTooltipDismissed()
                        true
                    },
                )
                .setOnDismiss {
                    profileTooltipViewModel.onTooltipDismissed()
                    passcodeViewModel.handleCommand(ProfileCommand.Open)
                }
                .setContentDescription(UiText.StringResourceText(model.contentTextResId))
                .build()
            tooltip.setOutsideTouchable(false)
            showAt(tooltip, model)
            passcodeViewModel.handleCommand(ProfileCommand.Save)
        }
    }

    private fun showAt(tooltip: EmeraldTooltip, model: TooltipModel): OneShotPreDrawListener {
        // doOnPreDraw waits for the anchor's next draw pass, so the screen location is read after
        // layout. The returned listener fires once.
        var anchorLocation: IntArray? = null
        val anchor = findTooltipAnchor(model)
        return anchor.doOnPreDraw {
            val location = IntArray(2)
            anchor.getLocationOnScreen(location)
            anchorLocation = location
            // x is the anchor's screen x as it is, and y comes from getTooltipOffset with the
            // anchor height as the offset.
            tooltip.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0],
                getTooltipOffset(anchor, location, anchor.height),
            )
        }
    }

    private fun findTooltipAnchor(model: TooltipModel): View {
        // With personalized login enabled, personalized tooltips point at the profile picture and
        // all others point at the chip. Otherwise every tooltip is anchored to the carousel
        // indicator dots.
        return if (passcodeViewModel.isPersonalizedLoginEnabled()) {
            if (passcodeViewModel.isPersonalizedLoginTooltip(model)) {
                personalized_login_profile_view.binding.personalizedLoginProfilePicture
            } else {
                personalized_login_profile_view.findViewById<View>(R.id.personalized_login_prifi_chip)
            }
        } else {
            carousel_indicator_dots
        }
    }

    /**
     * Public. The anchor is used only for its resources during the conversion.
     */
    fun getTooltipOffset(anchor: View, coords: IntArray, offset: Int): Int {
        // y is the anchor's top on screen plus its height taken as dp. For example, a
        // top at 600 gives 600 plus the converted height. x comes straight from coords[0].
        return coords[1] + offset.dp().toPixels(anchor.resources)
    }

    private fun dismissAppCompatDialog() {
        // If no app-compat dialog is found, only the authenticators are restored.
        AppCompatFragment.find(parentFragmentManager)?.dismiss()
        restoreAuthenticators()
    }

    /**
     * Replace the fingerprint fragment by the passcode keyboard
     */
    fun onUsePasscodeClicked() {
        showPasscodeSlideIn()
    }

    override fun onLoginSuccess(deviceType: DeviceType, credentials: SecureCharBuffer?) {
        // The device type, the credentials buffer and the activity go straight to the view model,
        // which carries out the device binding.
        loginViewModel.setDeviceBinding(deviceType, credentials, activity)
    }

    override fun onReset() {
        // Unlike showPasscodeAnimated, this always replaces, whatever is showing, and puts the
        // fingerprint fragment in its own container with arguments true and false.
        if (loginViewModel.shouldShowWarning()) {
            val fingerprintFragment =
                FingerprintFragment.newInstance(FingerprintFragment.createArguments(true, false))
            childFragmentManager.beginTransaction().run {
                setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast)
                replace(
                    R.id.fingerprint_container,
                    fingerprintFragment,
                    "FINGERPRINT_FRAGMENT_TAG",
                )
                commit()
            }
        } else {
            if (!isSmallScreen()) {
                fadeIn(pin_label)
            }
            val passcodeFragment = PasscodeFragment.newInstance(
                PasscodeFragment.createArguments(loginViewModel.getLogoutReason()),
            )
            val animDuo = Pair(R.anim.slide_in_up_decelerate, R.anim.slide_out_down_fast)
            val animations = passcodeViewModel.adjustKeyboardAnimation(animDuo)
            replaceChildFragment(
                passcodeFragment,
                animations.inAnimation(),
                animations.outAnimation(),
                "PASSCODE_FRAGMENT_TAG",
            )
        }
    }

    private fun launchNextDestination() {
        // Deprecated-and-dismissed navigation continues by asking the view model to log in.
        loginViewModel.login()
    }

    override fun onFiltersSet() {
        // Opens the info page only when the view model returns an intent, and does nothing on
        // null.
        loginViewModel.getInfoPageIntent()?.let { intent ->
            startActivity(intent)
        }
    }

    override fun onLeftButtonClick() {
        // The host activity must implement PermissionGateway, or the cast throws. The QR login
        // intent starts only when the camera permission is granted, and a denial does nothing.
        loginViewModel.getQrCodeLoginIntent()?.let { intent ->
            (requireActivity() as PermissionGateway)
                .requestPermission(requireActivity(), PermissionCode.CAMERA, object : PermissionCallback {
                    override fun onPermissionResult(code: PermissionCode?, granted: Boolean) {
                        if (granted) startActivity(intent)
                    }
                })
        }
    }

    fun onProfileClicked() {
        // Profile clicks and deletions are forwarded to the header view model, which answers
        // through its uiState.
        profileHeaderViewModel.onManageProfilesClicked()
    }

    override fun onProfileDeleted() {
        profileHeaderViewModel.onProfileDeleted()
    }

    fun onAuthenticateWithoutPasscode() {
        // Binds with a null device type and null credentials, then re-enables the keyboard through
        // resetPasscodeInput.
        loginViewModel.setDeviceBinding(null, null, activity)
        resetPasscodeInput()
    }

    override fun onIgnore(code: Int) {
        // Only code 420 disables the fingerprint. After that the authenticator selection runs
        // again with whatever shouldShowWarning now returns.
        if (code == 420) {
            loginViewModel.disableFingerprint()
        }
        loginViewModel.shouldShowWarning()
        showPasscodeOrFingerprint()
    }

    override fun onRegister(code: Int) {
        // Restarts the launcher in a cleared task with the forced-registration reason. The
        // fingerprint change for 410 or 411 follows the startActivity call.
        val bundle = createArguments(LogoutReason.LOGOUT_FORCED_NEEDS_REGISTRATION)
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(requireActivity(), bundle))
        if (code == 410 || code == 411) {
            loginViewModel.disableFingerprint()
        }
    }

    override fun onLogout(code: Int) {
        // The same restart as onRegister, but with the LOGOUT_FORCED reason.
        val bundle = createArguments(LogoutReason.LOGOUT_FORCED)
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(requireActivity(), bundle))
        // Codes 410 and 411 reset credentials, as in onRegister.
        if (code == 410 || code == 411) {
            loginViewModel.disableFingerprint()
        }
    }

    fun onNavigateHome() {
        // Both calls set the view model's header button state. onViewCreated uses the back state
        // whenever no redirect or logout toast applies.
        loginViewModel.setHeaderButtonState(LoginNavigation.NavigateHome)
    }

    fun onNavigateBack() {
        loginViewModel.setHeaderButtonState(LoginNavigation.NavigateBack)
    }

    /**
     * The toast, dialog and error callbacks below have no effect on this screen. Any reaction to
     * those events has to be added in these bodies.
     */
    override fun onMessageShowing() {
        doNothing()
    }

    override fun onMessageHidden() {
        doNothing()
    }

    override fun onButtonClicked(code: Int, button: DialogButton?, args: Bundle?) {
        doNothing()
    }

    override fun onCancelled(requestId: Int) {
        doNothing()
    }

    override fun onCustom(errorCode: Int) {
        doNothing()
    }

    override fun onRetry() {
        doNothing()
    }

    // OBSERVERS

    private fun observeSdmModel() {
        // Each emission replaces the SDM view's whole UI model.
        sdmViewModel.uiModelLiveData.observe(
            viewLifecycleOwner,
            Observer { model ->
                login_sdm_view.sdmUiModel = model
            },
        )
    }

    fun showLoginDialog() {
        // Not cancelable, so the user must pick one. Yes runs the bound-device check, and not now
        // restores the authenticators and opens the dashboard.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.profile_content_deviceRegistrationExplanation)
            .setPositiveButton(R.string.core_button_yes) { _, _ ->
                handleSkip()
            }
            .setNegativeButton(R.string.core_button_notNow) { _, _ ->
                launchDestination()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    companion object {

        /**
         * The bundle may be null. It becomes the arguments that onViewCreated passes to
         * restoreBundles.
         */
        fun newInstance(bundle: Bundle?): LoginFragment {
            return LoginFragment().apply {
                arguments = bundle
            }
        }

        @JvmStatic
        fun createArguments(logoutReasonArg: LogoutReason): Bundle = Bundle().apply {
            // Stores the enum ordinal, not the name, so reordering LogoutReason constants changes
            // what earlier bundles mean. A reader has to map the int back through the same enum
            // order.
            putInt("LOGOUT_REASON", logoutReasonArg.ordinal)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.login_fragment
    }

    override fun getThemeResId(): Int {
        return R.style.Theme_Emerald_DayNight_Login
    }
}
