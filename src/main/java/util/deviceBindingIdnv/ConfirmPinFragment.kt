/*
 * Runs the PIN-confirmation step of registration. On view creation it sends Init with the
 * RegistrationValue payload, binds the passcode input to a fragment-scoped PinViewModelImpl and
 * the on-screen keyboard, and listens for navigation results. Each completed passcode is passed to
 * RegistrationStepViewModel as PasscodeInput. A Close result clears the input and shows a
 * non-cancelable dialog whose OK button sends NavigationClick to the nested screen view model. The
 * input is also reset on every resume and after each input animation.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInputV2
import com.calrinor.nl.mobile.payments.shared.ui.component.pin5.PinViewModelImpl
import com.google.android.material.appbar.MaterialToolbar
import util.action3.PasscodeEvent
import util.event.Event
import util.binding4.IdnvConfirmPinBinding
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.binding6.ScreenEvent
import util.extensions.doNothing
import util.navigation15.CloseAction
import util.password.SecureCharBuffer
import util.ui2.RegistrationStepViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ConfirmPinFragment :
    Fragment(),
    PasscodeInputV2.AnimationListener,
    PasscodeInputV2.PasscodeListener,
    IdnvScreen {
    /**
     * Public and resolved through Koin with no qualifier or parameters; it is also exposed as the
     * IdnvScreen holder.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(RegistrationStepViewModel::class,
            null,
            null,
        )
    }

    override val holder: HasScanViewModel
        get() = viewModel

    /**
     * Unlike in the document chooser, this payload is read eagerly in onViewCreated, so missing
     * arguments fail as soon as the view is created.
     */
    private val payload: Parcelable by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }.getParcelable("navigation_payload")
            ?: throw IllegalArgumentException("Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided")
    }
    private val binding: IdnvConfirmPinBinding by viewBinding { IdnvConfirmPinBinding.inflate(idnVInflater()) }

    override val toolbar: MaterialToolbar
        get() = binding.toolbar
    override val rootView: View
        get() = closeButton
    val closeButton: ImageButton
        get() = binding.closeButton

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.rootLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        onIdnVFragmentViewCreated(view)
        setupTexts()
        observeState()
        // Only scrolls when the user's font scale is enlarged.
        scrollIfLargeFont()
        // Sent after the observer is registered, so a navigation result triggered by Init reaches
        // handleState.
        viewModel.handleEvent(
            PasscodeEvent.Init(
                payload as RegistrationValue,
            ),
        )
    }

    private fun observeState() {
        viewModel.getNavigationResult().observe(viewLifecycleOwner, Observer(::handleState))
    }

    private fun handleState(event: Event<CloseAction>) {
        when (event.content) {
            // Close is handled as a PIN mismatch: the input is cleared before the dialog appears.
            CloseAction.Close -> {
                binding.passcodeInput.onTimeout()
                showDifferentPinDialog()
            }
            null -> doNothing()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the input each time the screen returns to the foreground, so a partly typed PIN
        // does not survive a pause.
        binding.passcodeInput.onTimeout()
    }

    private fun setupTexts() {
        binding.bottomTitle.text = getString(R.string.deviceBinding_confirmRegistration_title)
        binding.bottomHeader.text = getString(R.string.deviceBinding_confirmRegistration_subtitle)

        // passcodeInput setup
        val passcodeInput = binding.passcodeInput
        val pinViewModel =
            ViewModelProviders.of(this).get(PinViewModelImpl::class.java)
        passcodeInput.bindViewModel(pinViewModel)
        // connect keyboard to the input
        binding.keyboard.setOnKeyDownListener(passcodeInput)
        // disable the custom key
        binding.keyboard.setCustomKeyAvailability(false)
        // set the keyboard to the input
        passcodeInput.keyboard = binding.keyboard
        // add listeners for animation and input of pin
        passcodeInput.mListener = this
        // Both listener roles are this fragment: completion goes to onPasscodeComplete and
        // animation end goes to onAnimationFinished.
        passcodeInput.setAnimationListener(this)
    }

    private fun scrollIfLargeFont() {
        val scrollView = binding.scrollView
        // Strictly greater than 1.0, so a scale of 1.3 scrolls and the default 1.0 does not.
        if (resources.configuration.fontScale > 1.0f) {
            // Posted so the scroll view has been laid out and its bottom is known; with a bottom
            // of 2000 px it scrolls to 500.
            scrollView.post {
                // Scroll to a quarter of the scroll view's bottom position
                scrollView.scrollTo(0, scrollView.bottom / 4)
            }
        }
    }

    override fun onAnimationFinished() {
        // Unlocks the input before clearing it, so the user can enter the PIN again once the
        // animation ends.
        binding.passcodeInput.unlock()
        binding.passcodeInput.onTimeout()
    }

    /**
     * Cancelling passcode entry is deliberately a no-op here.
     */
    override fun onCancel() {}

    override fun onPasscodeComplete(passcode: SecureCharBuffer) {
        // The buffer is handed on as is; this fragment keeps no reference to it.
        viewModel.handleEvent(
            PasscodeEvent.PasscodeInput(
                passcode,
            ),
        )
    }

    private fun showDifferentPinDialog() {
        // Not cancelable, so the user can only leave it through OK, which sends NavigationClick to
        // the view model nested in RegistrationStepViewModel.
        val dialog =
            AlertDialog
                .Builder(requireContext())
                .setTitle(R.string.core_dialog_titleDifferentPincode)
                .setMessage(R.string.core_dialog_textDifferentPincode)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.core_button_ok,
                ) { _, _ ->
                    viewModel.viewModel.onEvent(ScreenEvent.NavigationClick)
                }.create()
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
