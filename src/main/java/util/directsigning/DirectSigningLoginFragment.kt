/*
 * A passcode and biometric login screen for direct signing, forwarding user actions to a login
 * router and a profile navigator and reacting to the LiveData each exposes. Login events fill the
 * profile header, set accessibility descriptions, show dialogs, restart the flow on success or
 * show an error on failure. Navigation results either start an activity for a result, start one
 * and finish the host, or finish the host outright. In onViewCreated both observers are attached
 * before StartScreen is sent, and all view lookups go through a per-fragment cache emptied in
 * onDestroyView.
 */
package util.directsigning

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.SoftTokenBlockedError
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.PasscodeBaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import util.accessibility3.announceResourceFeedback
import util.manager.AccountStore
import util.enrollment.SigningMetadata
import util.extensions.launch
import util.extensions.launchAndFinishCurrent
import util.extensions.launchForResult
import util.device5.DigitFormatter
import util.image.ImageLoader
import util.login2.DirectSigningLoginUiModel
import util.login2.LoginIntent
import util.login2.ProfileLabels
import util.login2.ScreenEvent
import util.routing3.LoginRouter
import util.directsigning2.ProfileNavigator.NavigationResult
import util.directsigning2.ProfileNavigator.ProfileRoute
import util.routing2.ProfileNavigation
import java.util.EnumSet

class DirectSigningLoginFragment : PasscodeBaseFragment(), View.OnClickListener {
    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The login router is built with this fragment as its parameter, while the profile navigator
     * below gets the host activity.
     */
    private val loginViewModel: LoginRouter by inject { parametersOf(this) }
    private val paymentsViewModel: ProfileNavigation by inject { parametersOf(activity) }

    override fun getKeyboardView(): KeyboardView = requireView().findViewById(R.id.core_software_keyboard)

    override fun getPasscodeInput(): PasscodeInput = requireView().findViewById(R.id.passcode_input)

    /**
     * Throws if the account store has no selected account, so every base-class call that needs the
     * profile depends on one being chosen first.
     */
    override fun getUserProfile(): UserProfile = KoinJavaComponent.get(AccountStore::class.java).selectedAccount!!

    override fun getLayoutId(): Int = R.layout.inappsigning_login_fragment

    override fun getErrorMessageResId(): Int = R.string.fingerprint_dialog_blockedBiometricFailure_v2

    override fun getAnalyticsEvent(): AnalyticsEvent? = null

    override fun onResume() {
        // Key availability is refreshed before the base class resumes, so base resume logic sees
        // the current state.
        refreshKeyAvailability()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The biometric prompt opens only on a fresh creation, not after state restore, and only
        // when the selected profile passes fingerprint validation.
        if (savedInstanceState == null && FingerprintValidationHelper.validateFingerprint(getUserProfile())) {
            showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.DIRECT_SIGNING)
        }

        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        // StartScreen carries the fragment arguments, which newInstance filled with the allowed
        // device types.
        loginViewModel.navigate(LoginIntent.LoginAction.StartScreen(arguments))
    }

    private fun observeViewModels() {
        loginViewModel.getEvents().observe(viewLifecycleOwner, Observer { event ->

            when (event) {
                is ScreenEvent.OnScreenStart -> {
                    // setupHeader binds the profile and also registers the click listeners, so it
                    // runs once per start, while OnProfileChange only rebinds.
                    setupHeader(event.uiModel)
                    event.accessModel.applyContentDescriptionsOf()
                }
                is ScreenEvent.OnProfileChange -> {
                    bindProfile(event.uiModel)
                    event.accessModel.applyContentDescriptionsOf()
                }
                is ScreenEvent.OnExitPrompt -> {
                    // Request code 103 is the one onButtonClicked checks to turn the exit prompt's
                    // YES or NO into quit or cancel.
                    event.message.show(this, 103, this)
                }
                is ScreenEvent.OnReadMore -> {
                    event.message.show(this, 104, this)
                }
                is ScreenEvent.OnLoginSuccess -> {
                    // Success leads to analytics, passcode cancellation and navigation to the
                    // overview, in that order, before the logged-in announcement.
                    restartFlow()
                    announceResourceFeedback(event.accessModel.getLoggedInMessageRes(), requireContext())
                }
                is ScreenEvent.OnLoginError -> {
                    // The error is shown first, then the cancelled message is announced for
                    // accessibility.
                    handleError(event.exception, event.data)
                    announceResourceFeedback(
                        event.loginErrorAccessModel.getLoginCancelledMessageRes(),
                        requireContext()
                    )
                }
            }
        })

        // A profile-list route opens an activity for result with code 666; overview and
        // profile-error routes start their activity and finish the current one; quit either starts
        // its intent or finishes the host when it has none.
        paymentsViewModel.getRoutes().observe(viewLifecycleOwner, Observer {
            when (it) {
                is NavigationResult.OnNavigateToProfiles -> launchRequestAction(it)
                is NavigationResult.OnNavigateToOverView -> launchOverviewAction(it)
                is NavigationResult.OnProfilesError -> launchOtherAction(it)
                is NavigationResult.OnQuit -> startIntentFlow(it.intent)
            }
        })
    }

    /**
     * This fragment is the click listener for both buttons, and onClick tells them apart by view
     * id.
     */
    private fun setupHeader(uiModel: DirectSigningLoginUiModel)  {
        bindProfile(uiModel)
        (findCachedViewById(ViewIds.headerBar) as FlowHeaderBarView).setPrimaryActionButtonListener(this)

        (findCachedViewById(ViewIds.profileChangeButton) as ImageView).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.profile_change_button -> paymentsViewModel.navigate(ProfileRoute.ProfileSelect)
            // The header primary button reports SuccessResult directly to the login router rather
            // than submitting a passcode.
            R.id.header_bar_detailed_primary_button -> loginViewModel.navigate(LoginIntent.LoginResult.SuccessResult)
        }
    }

    override fun loadContent() {
        super.loadContent()
        // Login is submitted only after the base class has loaded its content.
        submitLogin()
    }

    private fun submitLogin() {
        // The result callback and device type are both supplied by the base class.
        loginViewModel.navigate(LoginIntent.LoginAction.PerformLogin(resultCallback, deviceType))
        announceResourceFeedback(R.string.login_accouncement_loggingIn, requireContext())
    }

 
    private fun bindProfile(uiModel: DirectSigningLoginUiModel) {
        (findCachedViewById(ViewIds.profileLogo) as LogoView)
            .loadLogo(ImageLoader.currentLogoKey(), true, uiModel.profile)

        // With an alias only the profile name is shown and the extra label and divider are hidden;
        // without one, the number fields are formatted into the name and extra labels and both are
        // made visible.
        if (uiModel.hasAlias) {
            (findCachedViewById(ViewIds.profileName) as TextView).text = uiModel.profile?.name
            (findCachedViewById(ViewIds.profileNameExtra) as TextView).visibility = View.GONE
            findCachedViewById(ViewIds.profileNameDivider)!!.visibility = View.GONE
        } else {
            // When the profile is null in this branch, the labels and divider keep whatever state
            // they had.
            uiModel.profile?.run {
                (findCachedViewById(ViewIds.profileName) as TextView).text = DigitFormatter.lastFourDigits(baseNumber.toString())
                (findCachedViewById(ViewIds.profileNameExtra) as TextView).run {
                    text = DigitFormatter.extractMiddleDigits(sequenceNumber.toString())
                    visibility = View.VISIBLE
                }
                findCachedViewById(ViewIds.profileNameDivider)!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 666: profile selection request, 333: profile selection failed
        if (requestCode == 666) {
            // Result 333 sends a profile error route and RESULT_OK sends BackAction to the login
            // router; any other result code, such as a cancel, is ignored.
            when (resultCode) {
                333 -> paymentsViewModel.navigate(ProfileRoute.ProfileError(arguments))
                Activity.RESULT_OK -> {
                    loginViewModel.navigate(LoginIntent.LoginAction.BackAction)
                }
            }
        }
    }

    private fun restartFlow() {
        sendLogonAnalytics()
        onPasscodeCancelled()
        paymentsViewModel.navigate(ProfileRoute.Overview(arguments))
    }

    private fun handleError(exception: ServerDataException, data: SigningMetadata?) {
        // The base class is told the passcode failed before the soft-token error, built from the
        // server exception and optional signing data, is shown.
        onPasscodeFailed()
        showError(SoftTokenBlockedError(requireActivity(), exception, data))
    }

 
    private fun launchRequestAction(result: NavigationResult.OnNavigateToProfiles) = launchForResult(
        requestCode = 666
    ) { result.intent }

    private fun launchOverviewAction(result: NavigationResult.OnNavigateToOverView) = launchAndFinishCurrent { result.intent }

    private fun launchOtherAction(result: NavigationResult.OnProfilesError) = launchAndFinishCurrent { result.intent }

    private fun startIntentFlow(intent: Intent?) {
        if (intent != null) {
            launch { intent }
        } else {
            // A quit result without an intent just closes the host activity.
            requireActivity().finish()
        }
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton?, bundle: Bundle?) {
        // Only the exit prompt's buttons are handled; YES quits with the extra flag set, NO
        // cancels the login, any other button does nothing.
        if (requestCode == 103) {
            if (DialogButton.YES == button) {
                paymentsViewModel.navigate(ProfileRoute.Quit(arguments, true))
            } else if (DialogButton.NO == button) {
                loginViewModel.navigate(LoginIntent.LoginResult.CancelledResult)
            }
        }
    }
    override fun onCustom(code: Int) {
        when (code) {
            // Codes 411 and 412 run the server-error handling before quitting, 430 quits directly,
            // and every other code goes to the base class.
            411, 412 -> {
                handleServerError()
                paymentsViewModel.navigate(ProfileRoute.Quit(arguments))
            }
            430 -> paymentsViewModel.navigate(ProfileRoute.Quit(arguments))
            else -> super.onCustom(code)
        }
    }

    override fun setInputEnabled(enabled: Boolean) {
        // Only the header primary button follows the enabled state here.
        requireView().findViewById<ImageView>(R.id.header_bar_detailed_primary_button).isEnabled = enabled
    }

    override fun handleBack() {
        requireActivity().finish()
    }

    /**
     * The biometric container's view id doubles as the request code.
     */
    override fun getRequestCode(): Int = R.id.biometric_container

    override fun getAnalyticsAction(): AnalyticsActionCase = AnalyticsActionCase.LOGIN

    override fun onResumed() {
        // Each time the base class reports a resume, the login router receives DismissAction.
        loginViewModel.navigate(LoginIntent.LoginAction.DismissAction)
    }

    /**
     * Both descriptions are resolved from the current resources, so they follow the active locale.
     */
    private fun ProfileLabels.applyContentDescriptionsOf() {
        (findCachedViewById(ViewIds.profileName) as TextView).contentDescription = getCurrentProfileLabel(requireContext().resources)
        (findCachedViewById(ViewIds.passcodeInput) as PasscodeInput).contentDescription = getLoginHint(requireContext().resources)
    }

    override fun onCancelRequested() {
        // Cancelling the passcode screen reopens the same direct-signing biometric prompt.
        showBiometricsFlow(BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.DIRECT_SIGNING)
    }

    /**
     * Null results are stored but looked up again on the next call, and with no view the call
     * returns null without caching anything.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // The cache is built lazily and keyed by id, so entries from a destroyed view would be
            // returned stale unless onDestroyView clears them.
            val root = getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the base teardown keeps later lookups from returning views of the
        // destroyed hierarchy.
        clearFindViewByIdCache()
    }

    companion object {

        /**
         * Arguments are wrapped with the two bound-device types, user PIN and fingerprint, which
         * limits the login methods the base class offers.
         */
        fun newInstance(args: Bundle?) = DirectSigningLoginFragment().apply {
            arguments = PasscodeBaseFragment.putDeviceTypes(
                args,
                EnumSet.of(DeviceType.BOUNDDEVICE_USERPIN, DeviceType.BOUNDDEVICE_FINGERPRINT)
            )
        }

        /**
         * A null args gets a new Bundle. A null signingData is still stored under the key.
         */
        fun createSigningArguments(args: Bundle?, signingData: SigningMetadata?)= (if (args == null) Bundle() else args)
            .apply { putParcelable("EXTRA_BUNDLE_SIGNING_DATA", signingData) }
    }
}
