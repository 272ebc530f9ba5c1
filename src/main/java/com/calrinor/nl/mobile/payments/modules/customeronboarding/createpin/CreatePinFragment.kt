/*
 * Runs the create-and-confirm step for a five-digit passcode during onboarding. A PinStepViewModel
 * scoped to this fragment is bound to the passcode input. When it emits on stepLiveData, the typed
 * password goes to the injected CreatePinViewModel. That view model's state then drives the header
 * text, the warning dialogs and, on Success, the launch of the feedback screen. A valid first
 * entry moves to the confirm stage. A mismatch resets the view model, so the next entry counts as
 * a new first entry, and a weak entry keeps the first-entry stage.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.COBFeedbackActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.logoutdialog.LogoutDialogFragment
import util.extensions.doNothing

class CreatePinFragment : ContentStateFragment(), COBPasscodeInputV2.PasscodeListener, ButtonDialogFragment.DialogCallback {

    /**
     * Resolved lazily through Koin on first use in observeState. The fragment is passed as the
     * parameter so the module can ask this fragment's ViewModel store, and repeated injection
     * yields the instance already held there.
     */
    private val viewModel: CreatePinViewModel by inject { parametersOf(this) }

    override fun getLayoutId(): Int = R.layout.customeronboarding_create_softtoken_fragment
    /**
     * Shared by both message dialogs. onCancelled and onButtonClicked ignore it, so both dialogs
     * are handled the same way when they close.
     */
    protected val requestCode = 2

    private var onboardingData: OnboardingDataDomain? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onboardingData stays null if the argument is missing; openFeedback then throws.
        onboardingData = requireArguments().getParcelable("ONBOARDING_DATA_DOMAIN")

        observeState()
        // Obtained without a factory, so it is built through its no-arg constructor and kept in
        // this fragment's store, not the view's.
        val pinStepViewModel = ViewModelProviders.of(this).get(PinStepViewModel::class.java)
        // Fires whenever the step view model's complete() posts Cleared. The input's current
        // mPassword is then passed on, either for first-entry validation or for the confirming
        // comparison.
        pinStepViewModel.stepLiveData.observe(viewLifecycleOwner, Observer {
            viewModel.verifyPasscode(requireView().findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).mPassword)
        })

        requireView().run {
            findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).bindViewModel(pinStepViewModel)
            // The keyboard sends key presses to the passcode input, and the input gets a reference
            // back to the keyboard, so each knows the other. The custom key is then made
            // unavailable.
            findViewById<KeyboardView>(ViewIds.keyboardView).setOnKeyDownListener(findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput))
            findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).keyboard = findViewById<KeyboardView>(ViewIds.keyboardView)
            findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).mListener = this@CreatePinFragment
            findViewById<KeyboardView>(ViewIds.keyboardView).setCustomKeyAvailability(false)
            // The exit icon asks for confirmation through the logout dialog, while the close icon
            // finishes the activity at once without asking.
            findViewById<ImageView>(ViewIds.exitIcon).setOnClickListener { showExitDialog() }
            findViewById<ImageView>(ViewIds.closeIcon).setOnClickListener { requireActivity().finish() }
        }
    }

    private fun showExitDialog() {
        LogoutDialogFragment.newInstance().show(requireFragmentManager(), "onBackPressed")
    }

    /**
     * Both dialog callbacks ignore the request code, the button and the data, and only call
     * onTimeout on the input. Cancelling a dialog is therefore handled like pressing OK.
     */
    override fun onCancelled(requestCode: Int) {
        requireView().run {
            findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).onTimeout()
        }
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, data: Bundle?) {
        requireView().run {
            findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).onTimeout()
        }
    }

    private fun observeState() {
        // Observed with the view lifecycle, so the requireView() calls in the branches run only
        // while the view exists. Every non-null branch calls onTimeout on the input.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                null -> doNothing()
                is CreatePinState.Confirm -> {
                    // Reached after a valid first entry. The header switches to the confirm text
                    // and the confirm screen is tracked.
                    trackState(AnalyticsStateCase.CUSTOMER_ONBOARDING_CONFIRM_SOFTTOKEN)
                    requireView().findViewById<TextView>(ViewIds.headerText).setText(R.string.customeronboarding_label_confirmSofttokenHeader)
                    requireView().run {
                        findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).onTimeout()
                    }
                }
                is CreatePinState.WeakPincode -> {
                    requireView().run {
                        findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).onTimeout()
                    }
                    // No reset is needed here: the view model stored nothing for a weak entry, so
                    // the next completed entry is again treated as the first.
                    showWeakPincodeDialog(this, requestCode, this@CreatePinFragment)
                }
                is CreatePinState.DifferentPincode -> {
                    requireView().findViewById<TextView>(ViewIds.headerText).setText(R.string.customeronboarding_label_createSofttokenHeader)
                    requireView().run {
                        findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).onTimeout()
                    }
                    // Clearing the stored first entry makes the next completed entry go through
                    // validation again instead of being compared. The header is set back to the
                    // create text to match.
                    viewModel.reset()
                    showDifferentPincodeDialog(this, requestCode, this@CreatePinFragment)
                }
                is CreatePinState.Success -> {
                    requireView().run {
                        findViewById<COBPasscodeInputV2>(ViewIds.passcodeInput).onTimeout()
                    }
                    val bundle = Bundle()
                    bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingData)
                    openFeedback()
                }
            }
        })
    }

    override fun onPasscodeCleared() {
        // Do nothing here
    }

    /**
     * Always opens the exit dialog and reports true.
     */
    override fun isActive(): Boolean {
        showExitDialog()
        return true
    }

    private fun openFeedback() {
        COBFeedbackActivity.createLauncher(requireNotNull(onboardingData)).navigateFrom(this)
    }

    override fun onResumed() {
        // Tracks the create screen on each resume. The confirm screen is tracked separately when
        // the Confirm state arrives.
        trackState(AnalyticsStateCase.CUSTOMER_ONBOARDING_CREATE_SOFTTOKEN)
    }

    /**
     * The type bound requires the callback to be both a Fragment and a DialogCallback. This
     * fragment passes itself as both parent and callback, and both dialog helpers follow the same
     * pattern.
     */
    private fun <T> showWeakPincodeDialog(parent: Fragment, requestCode: Int, callback: T)
            where T : Fragment, T : ButtonDialogFragment.DialogCallback {
        MessageBoxBuilder()
            .setMessage(R.string.core_dialog_textWeakPincode)
            .setTitle(R.string.core_dialog_titleWeakPincode)
            .setButtons(DialogButtonType.OK)
            .show(parent, requestCode, callback)
    }

    private fun <T> showDifferentPincodeDialog(parent: Fragment, requestCode: Int, callback: T)
            where T : Fragment, T : ButtonDialogFragment.DialogCallback {
        MessageBoxBuilder()
            .setMessage(R.string.core_dialog_textDifferentPincode)
            .setTitle(R.string.core_dialog_titleDifferentPincode)
            .setButtons(DialogButtonType.OK)
            .show(parent, requestCode, callback)
    }

    companion object {
        /**
         * The arguments must carry the onboarding data parcelable under "ONBOARDING_DATA_DOMAIN",
         * which onViewCreated reads.
         */
        fun newInstance(args: Bundle) = CreatePinFragment().apply { setArguments(args) }
    }
}
