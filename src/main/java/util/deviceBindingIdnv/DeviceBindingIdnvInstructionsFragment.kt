/*
 * Shows the identity instruction screen for a registration step and fills its title, texts, button
 * label and animation from the instructions in the RegistrationValue argument. On view creation it
 * wires the buttons, observes the view model's instruction state and reports a screen analytics
 * event. Continue and Skip send their actions with the same registration data. When the view model
 * reports FlowAction.Completed, the fragment asks the user to turn on NFC and can open the system
 * NFC settings.
 */
package util.deviceBindingIdnv

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.google.android.material.appbar.MaterialToolbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.action3.ScreenAction
import util.binding4.InstructionsFragmentBinding
import util.event.Event
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.launch
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.navigation15.FlowAction
import util.ui2.IdentityInstructionsViewModel

internal class DeviceBindingIdnvInstructionsFragment : Fragment(), IdnvScreen {
    private val binding by viewBinding { InstructionsFragmentBinding.inflate(idnVInflater()) }

    val viewModel by viewModel<IdentityInstructionsViewModel>()

    override val holder: HasScanViewModel
        get() = viewModel
    override val toolbar: MaterialToolbar
        get() = binding.toolbar
    val closeButton: ImageButton
        get() = binding.close
    override val rootView: View
        get() = closeButton
    /**
     * Parsed on first use from the "navigation_payload" parcelable, and it throws
     * IllegalArgumentException if the arguments or payload are absent. setupClickListeners reads
     * it at once, so a missing payload fails as soon as the view is created.
     */
    private val registrationData by lazy(LazyThreadSafetyMode.NONE) {
        val bundle = requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }
        requireNotNull(bundle.getParcelable<RegistrationValue>("navigation_payload")) {
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onIdnVFragmentViewCreated(view)
        setupClickListeners()
        observeViewModel()
        viewModel.handleEvent(ScreenAction.TrackScreenAnalytics(registrationData))
    }

    private fun observeViewModel() {
        viewModel.getInstructionState().observe(viewLifecycleOwner) { event ->
            handleState(event)
        }
    }

    private fun handleState(event: Event<FlowAction>) {
        // Only a non-null Completed opens the dialog, and a null from getContentIfNotHandled is
        // ignored.
        when (event.getContentIfNotHandled()) {
            FlowAction.Completed -> showNfcDialog()
            null -> doNothing()
        }.exhaustive
    }

    private fun showNfcDialog() {
        // Yes opens the NFC settings, while No only closes the dialog and leaves the user on this
        // screen.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.deviceBinding_enableNFC_description)
            .setPositiveButton(R.string.deviceBinding_enableNFC_yes) { _, _ -> launchNfcSettings() }
            .setNegativeButton(R.string.deviceBinding_enableNFC_no) { _, _ ->
            }
            .create()
            .show()
    }

    private fun launchNfcSettings() {
        launch { Intent(Settings.ACTION_NFC_SETTINGS) }
    }

    private fun setupClickListeners() {
        binding.continueButton.setOnClickListener {
            viewModel.handleEvent(ScreenAction.Continue(registrationData))
        }
        // If instructions is null, nothing here is set, and the texts and animation keep whatever
        // the layout defines.
        with(registrationData.instructions) {
            this?.let {
                binding.continueButton.text = getString(it.primaryButton)
                binding.title.text = getString(it.toolbarTitle)
                binding.bottomHeader.text = getString(it.description)
                binding.bottomTitle.text = getString(it.title)
                binding.animation.setAnimation(it.lottieAnimation)
            }
        }
        // The skip button is made visible and wired only when isNfcEnabled returns true. Otherwise
        // it keeps the visibility set in the layout.
        if (viewModel.isNfcEnabled()) {
            binding.skipButton.isVisible = true
            binding.skipButton.setOnClickListener {
                viewModel.handleEvent(ScreenAction.Skip(registrationData))
            }
        }
    }
}
