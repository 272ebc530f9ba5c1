/*
 * Bottom-sheet page where the user confirms email, phone number and phone country before the
 * appointment continues. Typing and country selection are forwarded to the view model. Each
 * ConfirmationState it emits re-renders the page as loading, error or the filled form. Every
 * render also sets the sheet height, both in the view model and in this fragment's own
 * bottomSheetHeight. Listeners and observers are attached in onViewCreated, after the binding's
 * root has been returned from onCreateView.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.personal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import util.binding4.PersonalConfirmationBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetContent
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorActivity
import com.google.android.material.textfield.TextInputLayout
import util.country.Country2
import util.extensions.addTextChangeListener
import util.extensions.dPtoPx
import util.extensions.hideKeyboard
import util.extensions.observe
import util.extensions.setUpCustomClearTextEndIcon
import util.state2.ColorSpec
import util.theme.usingEmeraldDayNightTheme
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Meets BottomSheetContent by exposing a title string and a mutable height, which
 * updateBottomSheetHeight keeps equal to the value last sent to the view model.
 */
class PersonalConfirmationFragment : Fragment(), BottomSheetContent {
    // Own view model, created with the shared appointment view model as its parameter.
    private val viewModel: PersonalConfirmationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // With LazyThreadSafetyMode.NONE there is no locking, so the first access has to come from
        // a single thread, as the lifecycle callbacks here do.
        getViewModel(PersonalConfirmationViewModel::class, null) {
            org.koin.core.parameter.parametersOf(getSharedViewModel(CreateAppointmentViewModel::class, null, null))
        }
    }
    /**
     * Inflates with the fragment's own layoutInflater wrapped by usingEmeraldDayNightTheme, not
     * with the inflater passed to onCreateView.
     */
    private val binding: PersonalConfirmationBinding by viewBinding {
        PersonalConfirmationBinding.inflate(layoutInflater.usingEmeraldDayNightTheme())
    }
    override var bottomSheetHeight: BottomSheetHeight = BottomSheetHeight.WRAP_CONTENT
    override val title: String
        get() = getString(R.string.createAppointment_confirmDetails_toolbar_title)

    /**
     * The launcher is registered as a property so registration happens at construction, before the
     * fragment is started, as the Activity Result API requires. A result other than RESULT_OK,
     * such as backing out, is ignored.
     */
    private val countrySelectorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) handleCountrySelected(result.data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createLayout(inflater, container, savedInstanceState)

    /**
     * Ignores all its parameters and returns the lazily inflated binding root.
     */
    fun createLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): EmeraldContentStateLayout = binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        bindCountryCodeField()
        bindInputFields()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard when the page's view goes away, so it does not stay open over
        // the next step.
        binding.root.hideKeyboard()
    }

    private fun bindInputFields() =
        with(binding) {
            emailEditText.addTextChangeListener { viewModel.onEmailChanged(it) }
            phoneNumberEditText.addTextChangeListener { viewModel.onPhoneNumberChanged(it) }
            // The custom clear icon starts hidden on the phone field.
            phoneNumberInputLayout.setUpCustomClearTextEndIcon()
            phoneNumberInputLayout.isEndIconVisible = false
            // Confirm goes to the view model's onDismissed; the button's enabled state comes from
            // each success state.
            buttonConfirm.setOnClickListener { viewModel.onDismissed() }
        }

    private fun observeViewModel() {
        // Every emission fully re-renders the content state and the sheet height.
        observe(viewModel.successState) {
            when (it) {
                is ConfirmationState.Loading -> showLoading()
                is ConfirmationState.Success -> showSuccess(it)
                is ConfirmationState.Failure -> showFailure()
            }
        }
    }

    private fun showLoading() {
        binding.contentStateLayout.showState(ContentState.Loading(ColorSpec.Empty))
        // Loading uses a fixed 240 dp height, converted to pixels for the current display.
        binding.contentStateLayout.layoutParams.height =
            toPx(240)
        updateBottomSheetHeight(BottomSheetHeight.WRAP_CONTENT)
    }

    private fun showFailure() {
        // An error fills the sheet, so the height becomes MATCH_PARENT both for the layout and for
        // the sheet.
        binding.contentStateLayout.showState(ContentState.Error(ColorSpec.Empty))
        binding.contentStateLayout.layoutParams.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        updateBottomSheetHeight(BottomSheetHeight.MATCH_PARENT)
    }

    private fun showSuccess(state: ConfirmationState.Success) {
        with(binding) {
            contentStateLayout.showState(ContentState.Success())
            contentStateLayout.layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            updateBottomSheetHeight(BottomSheetHeight.WRAP_CONTENT)
            // The field is refilled from the state on each success, so a newly selected country
            // appears only once the view model emits it.
            countryCodeEditText.setText(state.personalInformation.phoneCountry.flagWithPhoneCode())
            // The error is cleared when the value is valid, because showErrorIf sets null in that
            // case.
            emailInputLayout.showErrorIf(R.string.textField_hint_invalidEmail) { !state.emailIsValid }
            phoneNumberInputLayout.showErrorIf(R.string.personalData_phoneNumber_message_incorrect_phone_number_invalid) {
                !state.phoneNumberIsValid
            }
            buttonConfirm.isEnabled = state.confirmButtonEnabled
        }
    }

    private fun TextInputLayout.showErrorIf(
        messageRes: Int,
        isInvalid: () -> Boolean,
    ) {
        // Setting error to null removes both the message and the error styling.
        error = if (isInvalid()) getString(messageRes) else null
    }

    // The country code field is read-only and opens the country selector on click.
    private fun bindCountryCodeField() {
        with(binding.countryCodeEditText) {
            // Not focusable, no cursor and TYPE_NULL together keep the soft keyboard and typing
            // away, so a click only opens the selector.
            isFocusable = false
            isCursorVisible = false
            inputType = InputType.TYPE_NULL
            setOnKeyListener(null)
        }

        binding.countryCodeEditText.setOnClickListener { openCountrySelector() }
    }

    private fun openCountrySelector() {
        val intent =
            Intent(requireContext(), CountrySelectorActivity::class.java).apply {
                // Passes the current dial code so the selector knows the present choice.
                putExtra("CURRENT_COUNTRY_CODE", viewModel.getDialCode())
            }

        countrySelectorLauncher.launch(intent)
    }

    private fun handleCountrySelected(intent: Intent?) {
        // If the intent or the SELECTED_COUNTRY extra is missing, the method returns without
        // telling the view model.
        val selectedCountry =
            intent
                ?.getParcelableExtra<Country2>("SELECTED_COUNTRY")
                ?: return

        viewModel.onCountrySelected(selectedCountry)
    }

    private fun updateBottomSheetHeight(height: BottomSheetHeight) {
        // The view model is told first, then the local property is updated, so both hold the same
        // height after every render.
        viewModel.onBottomSheetHeightSelected(height)
        bottomSheetHeight = height
    }

    private fun toPx(dp: Int) = requireContext().dPtoPx(dp)
}
