/*
 * Shows the name and date of birth for correction. The view model comes from the onboarding flow
 * scope, receives this fragment as its parameter and is loaded with both domains from the
 * arguments. Its state fills the fields and shows validation results and failures. Its events
 * finish the activity, with or without a result, or open a date picker whose choice flows back
 * into submitDateParts. The name, surname and dateOfBirth helpers read the inputs afresh at each
 * call.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.binding4.EditIdentificationFragmentBinding
import util.onboardingscope.OnboardingScopeManager
import util.theme.usingEmeraldTheme

/**
 * Lets the user correct the name and date of birth read from the scanned document. A saved change
 * returns both domains to the caller with RESULT_OK; no change just goes back.
 */
class EditIdentificationFragment : Fragment() {

    private lateinit var viewModel: EditIdentificationViewModel

    private val binding: EditIdentificationFragmentBinding by viewBinding {
        // Inflated with the activity's inflater wrapped by usingEmeraldTheme, so the layout takes
        // that theme instead of the fragment's own inflater.
        EditIdentificationFragmentBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = get<OnboardingScopeManager>().flow.get { parametersOf(this) }
        val payload = requireArguments()
        // Both domains are required, and a missing one throws IllegalArgumentException.
        viewModel.loadDomains(
            requireNotNull(payload.getParcelable<OnboardingDataDomain>(ONBOARDING_DATA_DOMAIN)),
            requireNotNull(payload.getParcelable<OnboardingData>(ONBOARDING_REQUEST_DOMAIN))
        )
        // savedInstanceState is null only on first creation, so recreating the fragment does not
        // track the start again.
        if (savedInstanceState == null) viewModel.trackEditStarted()

        with(binding) {
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            // Tapping the date field passes its current text to parseDateOfBirth.
            editDateOfBirthInputText.setOnClickListener { viewModel.parseDateOfBirth(dateOfBirth()) }
            continueButton.setOnClickListener { viewModel.saveUserIdentification(name(), surname(), dateOfBirth()) }
        }
        // Idle shows loading, and ShowUserData fills the three fields. Validated sets the name and
        // surname errors and whether continue is enabled. Failure offers a retry that saves again
        // with the current inputs and the failure's exception type.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                EditIdState.Idle -> binding.contentState.showLoading()
                is EditIdState.ShowUserData -> with(binding) {
                    contentState.reset()
                    editNameInputText.setText(state.givenName)
                    editSurnameInputText.setText(state.surName)
                    editDateOfBirthInputText.setText(state.dateOfBirth)
                }
                is EditIdState.Validated -> with(binding) {
                    contentState.reset()
                    editNameInputLayout.isErrorEnabled = !state.isNameValid
                    editSurnameInputLayout.isErrorEnabled = !state.isSurnameValid
                    continueButton.isEnabled = state.isContinueEnabled
                }
                is EditIdState.Failure -> binding.contentState.showError(onRetry = {
                    viewModel.saveIdentificationWithError(name(), surname(), dateOfBirth(), state.cafException.type)
                })
            }
        }
        // Any result other than Valid marks the date field as wrong.
        viewModel.dateError.observe(viewLifecycleOwner) { validation ->
            binding.editDateOfBirthInputLayout.isErrorEnabled = validation !is BirthDateValidation.Valid
        }
        // Cancel finishes with the domains as the result, Back finishes without one, and Confirm
        // does nothing here. The date picker gets its initial date from the event's bundle, and it
        // sends the picked parts along with the current name and surname.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                EditIdEvent.Cancel -> finishWithDomains()
                EditIdEvent.Back -> requireActivity().finish()
                is EditIdEvent.OpenDatePicker -> DatePickerFragment { _, year, month, dayOfMonth ->
                    viewModel.submitDateParts(year, month, dayOfMonth, name(), surname())
                }.apply { arguments = event.bundleWithDateComponents }.show(childFragmentManager, DatePickerFragment::class.java.name)
                EditIdEvent.Confirm -> Unit
            }
        }
    }

    private fun finishWithDomains() {
        val result = Bundle().apply {
            // Both domains are read from the view model at finish time, so they carry whatever it
            // holds then. They are stored under the same keys used for the arguments.
            putParcelable(ONBOARDING_DATA_DOMAIN, viewModel.onboardingDataDomain)
            putParcelable(ONBOARDING_REQUEST_DOMAIN, viewModel.onboardingRequestDomain)
        }
        // The result is set before finish so that it reaches the caller.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtras(result))
        requireActivity().finish()
    }

    private fun name() = binding.editNameInputText.text.toString()

    private fun surname() = binding.editSurnameInputText.text.toString()

    private fun dateOfBirth() = binding.editDateOfBirthInputText.text.toString()

    companion object {
        private const val ONBOARDING_DATA_DOMAIN = "ONBOARDING_DATA_DOMAIN"
        private const val ONBOARDING_REQUEST_DOMAIN = "onboarding_request_domain"

        fun newInstance(payload: Bundle) = EditIdentificationFragment().apply { arguments = payload }
    }
}
