/*
 * Shows the passcode keyboard for login and hands a completed passcode to the parent fragment
 * through Listener. A feature toggle picks the unified or legacy layout. Keys flow from the
 * keyboard view into PasscodeInputV2, which calls onPasscodeComplete on this fragment. That method
 * may first request the phone state permission; then onPasscodeSuccess reports the device type and
 * the passcode buffer. Afterwards the parent drives the screen through showLoading, clearPasscode,
 * enablePasscode and onFiltersSet, and the buffer stays held until onFiltersSet or a permission
 * denial clears it.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.VirtualKeyboard
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.unifiedlogin.UnifiedLoginKeyboard
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import com.calrinor.nl.mobile.payments.shared.ui.component.pin5.PinViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import util.state2.ColorChoice
import util.state2.ColorSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.extensions.doNothing
import util.password.SecureCharBuffer
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.snackbar.SnackbarHelper
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

class PasscodeFragment : ContentStateFragment(),
    PasscodeInputV2.PasscodeListener {

    companion object {

        /**
         * The bundle is attached as given, so a null bundle leaves the fragment without arguments.
         */
        fun newInstance(bundle: Bundle?): PasscodeFragment {
            val fragment = PasscodeFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun createArguments(logoutReasonArg: LogoutReason): Bundle {
            return Bundle().apply {
                // Stores the enum ordinal, so any reader must map it back through the same
                // LogoutReason order; reordering the enum changes what saved bundles mean.
                putInt("LOGOUT_REASON", logoutReasonArg.ordinal)
            }
        }
    }

    /**
     * Resolved on first use with the current activity as the Koin parameter, so that first access
     * must happen while the fragment is attached. NONE skips locking and assumes main-thread
     * access.
     */
    private val presenter: PasscodeDataSource by lazy(LazyThreadSafetyMode.NONE) {
        get<PasscodeDataSource>() { org.koin.core.parameter.parametersOf(requireActivity()) }
    }

    private lateinit var passcodeInput: PasscodeInputV2
    private lateinit var keyboard: VirtualKeyboard
    private var pinViewModel: PinViewModelImpl? = null
    /**
     * Buffer from the last completed entry. It is null before any entry and is passed to the
     * listener by reference.
     */
    private var passcode: SecureCharBuffer? = null
    /**
     * Set to the parent fragment when it implements Listener; otherwise it is null, and the
     * success and reset callbacks are skipped.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onLoginSuccess(deviceType: DeviceType, passcode: SecureCharBuffer?)
        fun onReset()
    }

    override fun onPasscodeComplete(passcode: SecureCharBuffer) {
        // Stored before the permission check so the asynchronous grant callback can still pass it
        // on through onPasscodeSuccess.
        this.passcode = passcode

        // Bound devices on Android P and lower need the phone state permission before login continues
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && DeviceType.isBoundDeviceType(dataSource().getDeviceType())) {
            // The host activity must implement PermissionGateway, or this cast throws
            // ClassCastException.
            val permissionGateway = requireActivity() as PermissionGateway

            if (!permissionGateway.checkPermission(requireActivity(), PermissionCode.PHONE_STATE)) {
                val permissionRequestor = requireActivity() as PermissionGateway

                permissionRequestor.requestPermission(
                    requireActivity(), PermissionCode.PHONE_STATE,
                    PermissionCallback { _, granted ->
                        if (granted) {
                            onPasscodeSuccess()
                        } else {
                            // On denial the entered buffer is wiped and the input goes through
                            // onTimeout, so nothing from this attempt reaches the listener.
                            this@PasscodeFragment.passcode?.clear()
                            passcodeInput.onTimeout()
                            SnackbarHelper.showSnackbar(
                                requireActivity(),
                                R.string.core_dialog_permissionsPhoneState
                            )
                        }
                    }
                )
            } else {
                onPasscodeSuccess()
            }
        } else {
            onPasscodeSuccess()
        }
    }

    override fun getLayoutId(): Int {
        // The toggle is read fresh each time, and setupViews reads it again to pick view ids, so
        // both must agree on the layout.
        return if (isUnifiedLogin()) R.layout.unified_login_passcode_keyboard_fragment else R.layout.passcode_keyboard_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val isUnified = isUnifiedLogin()
        val isIndigo: Boolean
        if (isUnified) {
            passcodeInput = requireView().findViewById(R.id.unified_login_passcode_input)
            keyboard = requireView().findViewById<UnifiedLoginKeyboard>(R.id.unified_login_core_software_keyboard)
            // Unified login enables the custom key only when the data source reports PIN
            // availability; the legacy layout always disables it.
            isIndigo = dataSource().isPinAvailable()
            passcodeInput.alpha = 0f
            passcodeInput.animate().alpha(1f).setDuration(250).start()
        } else {
            passcodeInput = requireView().findViewById(R.id.passcode_input)
            keyboard = requireView().findViewById<KeyboardView>(R.id.core_software_keyboard)
            isIndigo = false
        }

        // Scoped to this fragment, so the PIN state survives configuration changes.
        pinViewModel = ViewModelProviders.of(this).get(PinViewModelImpl::class.java)
        passcodeInput.bindViewModel(pinViewModel!!)
        // Keys go from the keyboard to passcodeInput, which reports completion and cancel back to
        // this fragment through mListener.
        keyboard.setOnKeyDownListener(passcodeInput)
        passcodeInput.keyboard = keyboard
        passcodeInput.mListener = this
        keyboard.setCustomKeyAvailability(isIndigo)

        if (isUnified) {
            // Only the unified layout opens the keyboard here; the legacy keyboard stays as its
            // layout defines it.
            passcodeInput.keyboard?.show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // as? yields null instead of throwing when there is no parent or it is not a Listener.
            listener = parentFragment as? Listener
        } catch (e: ClassCastException) {
            doNothing()
        }
    }

    override fun onResume() {
        super.onResume()
        dataSource().trackLoginPasscodeView()
    }

    fun onPasscodeSuccess() {
        // In unified login the PIN view model state is reset before the listener continues login.
        if (isUnifiedLogin()) pinViewModel?.resetState()
        listener?.onLoginSuccess(dataSource().getDeviceType(), passcode)
    }

    fun clearPasscode() {
        // Only locks the input and keeps the typed buffer; onFiltersSet is the shown path that
        // unlocks it.
        passcodeInput.lock()
    }

    fun onFiltersSet() {
        passcodeInput.unlock()
        passcodeInput.onTimeout()
        // Clears the same buffer object that onLoginSuccess received, so the listener must be
        // finished with it by this point.
        passcode?.clear()
        // Requires the current layout to contain state_layout_emerald; a null from findViewById
        // would throw here.
        if (isUnifiedLogin()) requireView().findViewById<EmeraldContentStateLayout>(R.id.state_layout_emerald).showState(ContentState.Success())
    }

    fun enablePasscode() {
        passcodeInput.showLoadingAnimation()
    }

    public override fun showLoading() {
        passcodeInput.lock()
        // Has the same layout requirement as onFiltersSet; the loading title appears only after a
        // 4000 ms delay.
        requireView().findViewById<EmeraldContentStateLayout>(R.id.state_layout_emerald).showState(
            ContentState.Loading(
                ColorSpec.Empty,
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.core_label_loading),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                ),
                titleAnimationDelay = 4000L
            )
        )
    }

    override fun onCancel() {
        // Cancel is ignored on the legacy layout; only unified login asks the parent to reset.
        if (isUnifiedLogin()) {
            listener?.onReset()
        }
    }

    private fun isUnifiedLogin(): Boolean {
        // Looked up from Koin on every call rather than cached.
        val featureToggle: FeatureToggleChecker = get<FeatureToggleChecker>()
        return featureToggle.isNewPersonalisedLogin()
    }

    private fun dataSource(): PasscodeDataSource = presenter

    override fun createAnalyticsTracker(): AnalyticsTracker =
        get<AnalyticsTracker>()

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight
}
