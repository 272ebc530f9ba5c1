/*
 * Shows the biometric login step and reacts to LoginDialogAction values that a
 * FingerprintPresenter, resolved from Koin with the hosting activity as parameter, emits through
 * viewState. On view creation it wires the back and retry controls, starts observing, then hands
 * its arguments to the presenter, which decides whether the system prompt opens at once. Prompt
 * success goes to the parent FingerprintListener together with the presenter's device type, and
 * errors go back to the presenter. The parent switches between loading and form states with
 * showLoadingState and showLoginForm, which also set the presenter's pending flag.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricPromptFragment
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricResType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTracker
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import util.extensions.doNothing
import util.extensions.setVisibleOrGone
import util.password.SecureCharBuffer
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

/**
 * Fragment that shows UI for the user to try biometric authentication.
 */
class FingerprintFragment : BaseFragment(), ButtonDialogFragment.DialogCallback {
    /**
     * Each of these getters looks the view up again on every access and throws through requireView
     * when no view exists, for example after onDestroyView.
     */
    private val fp_content_state_view: ContentStateView get() = requireView().findViewById(R.id.fp_content_state_view)
    private val fingerprint_option_buttons_container: View get() = requireView().findViewById(R.id.fingerprint_option_buttons_container)
    private val fp_back_textview: TextView get() = requireView().findViewById(R.id.fp_back_textview)
    private val fp_retry_button: Button get() = requireView().findViewById(R.id.fp_retry_button)

    private val presenter: FingerprintPresenter by lazy<FingerprintPresenter>(LazyThreadSafetyMode.NONE) {
        get<FingerprintPresenter>() { org.koin.core.parameter.parametersOf(requireActivity()) }
    }

    /**
     * Evaluated once, when the fragment is constructed: 150 ms when isNewPersonalisedLogin returns
     * true, otherwise 250 ms; the fade-in in showLoginForm always uses 250 ms instead.
     */
    private val animationDuration = if (isFeatureEnabled()) ANIM_DURATION_FEATURE_TOGGLE else ANIM_DURATION_DEFAULT

    /**
     * Set on each attach and null when the parent fragment does not implement FingerprintListener,
     * in which case every listener call is skipped.
     */
    private var listener: FingerprintListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the flag here rather than in onViewCreated lets it survive a view being
        // recreated within the same fragment instance, which the pending check after
        // handleArguments relies on.
        presenter.resetPending()
    }

    override fun getLayoutId(): Int = R.layout.fingerprint_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fp_back_textview.setOnClickListener { presenter.onFallbackClicked() }
        fp_retry_button.setOnClickListener { presenter.onFingerprintRequested() }

        // Bound to the view lifecycle so that handlers touching views run only while a view
        // exists; ShowRetryDialog leaves the screen as it is, with the retry button as the way to
        // open the prompt.
        presenter.viewState.observe(viewLifecycleOwner, Observer { action ->
            when (action) {
                is LoginDialogAction.ShowDialog -> {
                    action.dialogBuilder.show(this, 104, this)
                }
                is LoginDialogAction.DismissDialog -> {
                    if (isFeatureEnabled()) {
                        fingerprint_option_buttons_container.animate().alpha(0f).setDuration(animationDuration).start()
                    }
                    listener?.onReset()
                }
                is LoginDialogAction.ShowRetryDialog -> doNothing()
                is LoginDialogAction.ShowDialogWithHiddenActionButtons -> {
                    fingerprint_option_buttons_container.setVisibleOrGone()
                    showBiometricPrompt()
                }
                is LoginDialogAction.ShowFingerprintDialog -> showBiometricPrompt()
            }
        })
        // Example: createArguments(true) on a first launch opens the prompt, but the same
        // arguments after a rotation, with savedInstanceState non-null, produce only the ignored
        // retry action.
        presenter.handleArguments(arguments, savedInstanceState)
        // True only if showLoadingState ran since the last onCreate, for example when the view is
        // recreated during a login, so the busy indicator is restored.
        if (presenter.isFingerprintPending()) {
            fp_content_state_view.showLoading(getString(R.string.login_label_busyWithLogin), null, null, null)
        }
    }

    /**
     * Title, description and cancel text come from the presenter's resource ids; the prompt is
     * hosted in R.id.biometric_container and reports to the two callbacks below.
     */
    private fun showBiometricPrompt() {
        val title = getString(presenter.getBiometricResString(BiometricResType.TITLE))
        val description = getString(presenter.getBiometricResString(BiometricResType.DESCRIPTION))
        val negative = getString(presenter.getBiometricResString(BiometricResType.NEGATIVE_BUTTON_TEXT))
        BiometricPromptFragment.show(
            BiometricModel(title, description, negative), this, R.id.biometric_container,
            ::onBiometricAuthenticationSucceeded,
            ::onBiometricAuthenticationError
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = parentFragment as? FingerprintListener
        } catch (e: ClassCastException) {
            doNothing()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.trackFingerprintShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissBiometricDialog()
        presenter.viewState.removeObservers(this)
    }

    private fun onBiometricAuthenticationSucceeded(clonablePassword: SecureCharBuffer) {
        // deviceType is read at this moment, so it reflects the account selected when
        // authentication succeeds; without a listener the result is dropped.
        listener?.onLoginSuccess(presenter.deviceType, clonablePassword)
    }

    private fun onBiometricAuthenticationError(errorCode: Int) {
        presenter.onBiometricError(errorCode)
    }

    private fun dismissBiometricDialog() {
        requireActivity().supportFragmentManager.findFragmentByTag("abnBiometricTag")?.let { dialog ->
            if (dialog.isAdded) {
                // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                // throws once the activity's state is saved, which can already be the case when
                // onDestroyView runs.
                requireActivity().supportFragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Both public state switches need the view to exist, and they record in the presenter whether
     * a login is running so that a recreated view shows the matching state.
     */
    fun showLoginForm() {
        presenter.setPendingPopup(false)
        fp_content_state_view.reset()
        fingerprint_option_buttons_container.animate().alpha(1f).setDuration(ANIM_DURATION_DEFAULT).start()
    }

    fun showLoadingState() {
        presenter.setPendingPopup(true)
        fp_content_state_view.showLoading(getString(R.string.login_label_busyWithLogin), null, null, null)
        fingerprint_option_buttons_container.animate().alpha(0f).setDuration(animationDuration).start()
    }

    private fun isFeatureEnabled(): Boolean {
        return get<FeatureToggleChecker>()
            .isNewPersonalisedLogin()
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, context: Bundle?) {
        // no action needed
    }

    override fun onCancelled(requestCode: Int) {
    }

    override fun createAnalyticsTracker(): AnalyticsTracker =
        get<AnalyticsTracker>()

    /**
     * Implement this interface to listen for events in [FingerprintFragment].
     */
    interface FingerprintListener {
        fun onLoginSuccess(deviceType: DeviceType, password: SecureCharBuffer?)
        fun onReset()
    }

    companion object Factory {
        private const val ANIM_DURATION_FEATURE_TOGGLE = 150L
        private const val ANIM_DURATION_DEFAULT = 250L

        /**
         * Null arguments make handleArguments emit only the retry action, so the prompt never
         * opens automatically.
         */
        fun newInstance(arguments: Bundle?): FingerprintFragment {
            return FingerprintFragment().apply {
                this.arguments = arguments
            }
        }

        fun createArguments(showPopup: Boolean, showActionButtons: Boolean = true): Bundle {
            return Bundle().apply {
                // These keys are read by FingerprintViewModel.handleArguments; the actions flag
                // matters only when showPopup is true.
                putBoolean("SHOW_FINGERPRINT_POPUP", showPopup)
                putBoolean("SHOW_FINGERPRINT_ACTIONS", showActionButtons)
            }
        }
    }
}
