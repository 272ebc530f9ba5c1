/*
 * Shows an editable form for a mobile and a landline number, each split into a country-code picker
 * field and a number field, and sends every edit and the save action to
 * ChangePhoneNumberViewModel. The view model's form state drives field contents, errors and the
 * loading or error overlay, and its navigation events either close the activity or open a signing
 * screen. The selected country code for each picker lives in that field's view tag, separate from
 * the displayed flag and calling code. The tag survives recreation through the saved instance
 * state and is updated by the country selector's activity result.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.countryselector.ui.CountrySelectorActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.country.Country2
import util.extensions.exhaustive
import util.extensions.hideKeyboard
import util.extensions.launch
import util.phonemodels.ChangePhoneNumberModel
import util.phonemodels.ChangePhoneNumbersSigningInfo
import util.phonemodels.FlagPhoneNumberModel
import util.scroll.ActiveStateListener
import util.state2.ImageSpec
import util.state2.UiText

class ChangePhoneNumberFragment : Fragment(), ActiveStateListener {
    /**
     * Each view property calls findViewById on every access and throws from requireView if it is
     * read before onCreateView returns or after the view is destroyed.
     */
    private val toolbar_change_phone_number: MaterialToolbar get() = requireView().findViewById(R.id.toolbar_change_phone_number)
    private val state_change_phone_number: EmeraldContentStateLayout get() = requireView().findViewById(R.id.state_change_phone_number)
    private val mobile_number_international_calling_code_layout: TextInputLayout get() = requireView().findViewById(R.id.mobile_number_international_calling_code_layout)
    private val mobile_number_international_calling_code_edit_text: TextInputEditText get() = requireView().findViewById(R.id.mobile_number_international_calling_code_edit_text)
    private val mobile_number_value_layout: TextInputLayout get() = requireView().findViewById(R.id.mobile_number_value_layout)
    private val mobile_number_value_edit_text: TextInputEditText get() = requireView().findViewById(R.id.mobile_number_value_edit_text)
    private val land_line_number_international_calling_code_layout: TextInputLayout get() = requireView().findViewById(R.id.land_line_number_international_calling_code_layout)
    private val land_line_number_international_calling_code_edit_text: TextInputEditText get() = requireView().findViewById(R.id.land_line_number_international_calling_code_edit_text)
    private val land_line_number_value_layout: TextInputLayout get() = requireView().findViewById(R.id.land_line_number_value_layout)
    private val land_line_number_value_edit_text: TextInputEditText get() = requireView().findViewById(R.id.land_line_number_value_edit_text)
    private val save_btn: Button get() = requireView().findViewById(R.id.save_btn)

    /**
     * Unsynchronized lazy, so it must only be read on the main thread; it is first read when the
     * view model is created and may be null if the caller passed no number.
     */
    private val mobilePhoneNumber by lazy(NONE) { requireArguments()[MOBILE_PHONE_NUMBER] as ChangePhoneNumberModel? }
    private val landLinePhoneNumber by lazy(NONE) { requireArguments()[LAND_LINE_PHONE_NUMBER] as ChangePhoneNumberModel? }

    /**
     * Fails with an exception on first read if the arguments hold no string under BC_NUMBER.
     */
    private val bcNumber by lazy(NONE) { requireArguments().getString(BC_NUMBER) as String }

    private val navigator: ChangePhoneNumberSigningNavigator by inject()

    /**
     * Read only when opening the signing screen, so a missing intent surfaces there as an
     * IllegalArgumentException rather than at creation.
     */
    private val finishIntent: Intent
        get() = requireArguments().getParcelable<Intent>(FINISH_INTENT)
            ?: throw IllegalArgumentException("A finishIntent should be always provided")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.change_phone_number_fragment, container, false)

    /**
     * Finishes the host activity on every call and reports true.
     */
    override fun isActive(): Boolean {
        requireActivity().finish()
        return true
    }

    /**
     * Tags are restored before initValidation adds its watchers, because every watcher reads both
     * tags; observers are added last so the Initial state's setText calls already reach the
     * watchers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbar_change_phone_number.setNavigationOnClickListener { viewModel.cancel() }
        restoreCountryCodes(savedInstanceState)
        setupCountryFields()
        initValidation()
        save_btn.setOnClickListener {
            view.hideKeyboard()
            viewModel.onSaveButtonClicked(readMobileInput(), readLandLineInput())
        }

        viewModel.formState.observe(viewLifecycleOwner) { state -> renderState(state) }
        viewModel.navigation.observe(viewLifecycleOwner) { event -> handleNavigation(event) }
    }

    /**
     * NoNavigation closes the activity; OpenSigningScreen hands the signing info on to
     * navigateToSigning.
     */
    private fun handleNavigation(navigation: ChangePhoneNumberNavigation) =
        when (navigation) {
            is ChangePhoneNumberNavigation.NoNavigation -> requireActivity().finish()
            is ChangePhoneNumberNavigation.OpenSigningScreen -> navigateToSigning(navigation.signingInfo)
        }

    /**
     * Only an OK result with one of the two request codes updates a field; a cancelled selection
     * leaves the old country in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == RESULT_OK && requestCode == MOBILE_COUNTRY_SELECTOR_REQUEST_CODE ->
                applyPickedCountry(mobile_number_international_calling_code_edit_text, data)
            resultCode == RESULT_OK && requestCode == LAND_LINE_COUNTRY_SELECTOR_REQUEST_CODE ->
                applyPickedCountry(land_line_number_international_calling_code_edit_text, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only the country tags are saved here, since the visible text is not part of this bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SELECTED_MOBILE_PHONE_COUNTRY, getCountryCode(mobile_number_international_calling_code_edit_text))
        outState.putString(SELECTED_LAND_LINE_PHONE_COUNTRY, getCountryCode(land_line_number_international_calling_code_edit_text))
    }

    /**
     * The three argument values are read lazily and passed to the view model factory as parameters
     * in the order mobile, landline, customer number.
     */
    private val viewModel: ChangePhoneNumberViewModel by viewModel { parametersOf(mobilePhoneNumber, landLinePhoneNumber, bcNumber) }

    /**
     * Combines the caller's finish intent with the signing info and passes the resulting intent to
     * the launch extension.
     */
    private fun navigateToSigning(signingInfo: ChangePhoneNumbersSigningInfo) {
        val intent = navigator.createSigningIntent(requireContext(), finishIntent, signingInfo)
        launch { intent }
    }

    /**
     * With no saved state both tags are set to null, so a fresh screen starts with no selected
     * country until the Initial state fills them.
     */
    private fun restoreCountryCodes(savedInstanceState: Bundle?) {
        setCountryCode(mobile_number_international_calling_code_edit_text, savedInstanceState?.getString(SELECTED_MOBILE_PHONE_COUNTRY))
        setCountryCode(land_line_number_international_calling_code_edit_text, savedInstanceState?.getString(SELECTED_LAND_LINE_PHONE_COUNTRY))
    }

    /**
     * Both code fields are made non-focusable with TYPE_NULL input and no key listener, so no
     * keyboard appears; a tap opens the selector with the countryCode of the model built from that
     * row's current input.
     */
    private fun setupCountryFields() {
        with(mobile_number_international_calling_code_edit_text) {
            isFocusable = false
            isCursorVisible = false
            inputType = InputType.TYPE_NULL
            setOnKeyListener(null)
            setOnClickListener {
                openCountrySelector(MOBILE_COUNTRY_SELECTOR_REQUEST_CODE, readMobileInput().countryCode)
            }
        }
        with(land_line_number_international_calling_code_edit_text) {
            isFocusable = false
            isCursorVisible = false
            inputType = InputType.TYPE_NULL
            setOnKeyListener(null)
            setOnClickListener {
                openCountrySelector(LAND_LINE_COUNTRY_SELECTOR_REQUEST_CODE, readLandLineInput().countryCode)
            }
        }
    }

    /**
     * Each row gets watchers on both its code and number fields, so a change to any of the four
     * fields re-validates both numbers together; clear-icon visibility is set once up front for
     * text already present.
     */
    private fun initValidation() {
        updateClearIconVisibility(mobile_number_value_layout)
        createCountryWatcher(mobile_number_international_calling_code_edit_text)
        createCountryWatcher(mobile_number_value_edit_text)
        setupClearIcon(mobile_number_value_layout)

        updateClearIconVisibility(land_line_number_value_layout)
        createCountryWatcher(land_line_number_international_calling_code_edit_text)
        createCountryWatcher(land_line_number_value_edit_text)
        setupClearIcon(land_line_number_value_layout)
    }

    /**
     * A missing result intent or extra leaves the field untouched. The tag is set before setText
     * so the watcher fired by setText already reads the new country.
     */
    private fun applyPickedCountry(targetField: TextInputEditText, data: Intent?) {
        val country = data?.getParcelableExtra<Country2>("SELECTED_COUNTRY") ?: return
        setCountryCode(targetField, country.countryCode)
        targetField.setText(country.flagWithPhoneCode())
    }

    /**
     * Builds the mobile model from the tag, the displayed calling-code text and the number text;
     * null text stays null.
     */
    private fun readMobileInput() = viewModel.createPhoneNumberModel(
        countryCode = getCountryCode(mobile_number_international_calling_code_edit_text),
        internationalCallingCode = mobile_number_international_calling_code_edit_text.text?.toString(),
        phoneNumber = mobile_number_value_edit_text.text?.toString()
    )

    private fun readLandLineInput() = viewModel.createPhoneNumberModel(
        countryCode = getCountryCode(land_line_number_international_calling_code_edit_text),
        internationalCallingCode = land_line_number_international_calling_code_edit_text.text?.toString(),
        phoneNumber = land_line_number_value_edit_text.text?.toString()
    )

    /**
     * The exhaustive call turns the when into an expression, so adding a PhoneNumberFormState
     * subtype without a branch stops compilation.
     */
    @Suppress("LongMethod")
    private fun renderState(state: PhoneNumberFormState) {
        when (state) {
            is PhoneNumberFormState.Initial -> fillFields(state.mobilePhoneNumber, state.landLinePhoneNumber)

            is PhoneNumberFormState.Loading -> {
                // Save stays disabled while the state is Loading.
                save_btn.isEnabled = false
            }
            is PhoneNumberFormState.Submitting -> {
                save_btn.isEnabled = true
            }
            is PhoneNumberFormState.Submitted -> {
                // The loading title is passed a delay of 3000 ms.
                state_change_phone_number.showLoading(
                    title = UiText.StringResourceText(R.string.personalData_phoneNumber_message_loading),
                    titleDelay = 3000L
                )
            }
            is PhoneNumberFormState.Idle -> {
                // Idle replaces the form with the error animation and the generic technical-error
                // text.
                state_change_phone_number.showError(
                    image = ImageSpec.LottieAnimation(R.raw.feedback_error),
                    subtitle = UiText.StringResourceText(R.string.core_dialog_technicalErrorFallbackText)
                )
            }
            is PhoneNumberFormState.InvalidPhoneNumbers -> showInvalidPhoneNumbers(state)
            is PhoneNumberFormState.Failed -> {
                // Failed removes all four field errors and then shows the form content.
                clearErrors()
                state_change_phone_number.showSuccess()
            }
        }.exhaustive
    }

    /**
     * Tags are set before each setText so the watchers triggered by these calls already see the
     * matching country.
     */
    private fun fillFields(mobilePhoneNumber: FlagPhoneNumberModel, landLinePhoneNumber: FlagPhoneNumberModel) {
        setCountryCode(mobile_number_international_calling_code_edit_text, mobilePhoneNumber.countryCode)
        mobile_number_international_calling_code_edit_text.setText(mobilePhoneNumber.getDisplayPhoneNumber())
        mobile_number_value_edit_text.setText(mobilePhoneNumber.phoneNumber)

        setCountryCode(land_line_number_international_calling_code_edit_text, landLinePhoneNumber.countryCode)
        land_line_number_international_calling_code_edit_text.setText(landLinePhoneNumber.getDisplayPhoneNumber())
        land_line_number_value_edit_text.setText(landLinePhoneNumber.phoneNumber)
    }

    /**
     * A null reasons object or message clears that layout's error, so only fields the view model
     * flagged keep an error; message ids are resolved through getString.
     */
    private fun showInvalidPhoneNumbers(state: PhoneNumberFormState.InvalidPhoneNumbers) {
        state_change_phone_number.showSuccess()

        mobile_number_international_calling_code_layout
            .setError(state.invalidMobileNumberReasons?.invalidInternationalCallingCodeMessage?.let(::getString))
        mobile_number_value_layout
            .setError(state.invalidMobileNumberReasons?.invalidPhoneMessage?.let(::getString))
        updateClearIconVisibility(mobile_number_value_layout)

        land_line_number_international_calling_code_layout
            .setError(state.invalidLandLineNumberReasons?.invalidInternationalCallingCodeMessage?.let(::getString))
        land_line_number_value_layout
            .setError(state.invalidLandLineNumberReasons?.invalidPhoneMessage?.let(::getString))
        updateClearIconVisibility(land_line_number_value_layout)
    }

    /**
     * Sends the current country code to the selector, which may be null when no country is
     * selected yet.
     */
    private fun openCountrySelector(requestCode: Int, selectedCountryCode: String?) {
        val intent = Intent(requireContext(), CountrySelectorActivity::class.java)
        intent.putExtra("CURRENT_COUNTRY_CODE", selectedCountryCode)

        startActivityForResult(intent, requestCode)
    }

    /**
     * Returns null when the tag is unset or is not a String.
     */
    private fun getCountryCode(targetField: TextInputEditText): String? = targetField.tag as? String

    private fun setCountryCode(targetField: TextInputEditText, countryCode: String?) {
        targetField.tag = countryCode
    }

    /**
     * Every text change rebuilds both models from all four fields and passes them to the view
     * model, whichever field changed.
     */
    @Suppress("EmptyFunctionBlock")
    private fun createCountryWatcher(target: TextInputEditText): TextWatcher {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.onPhoneNumbersChanged(readMobileInput(), readLandLineInput())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        target.addTextChangedListener(watcher)
        return watcher
    }

    /**
     * Clearing through the end icon also fires the country watchers, so the emptied number is
     * re-validated at once.
     */
    @Suppress("EmptyFunctionBlock")
    private fun setupClearIcon(textInputLayout: TextInputLayout) {
        // The end icon clears the field and is only shown while the field has text
        textInputLayout.setEndIconOnClickListener { textInputLayout.editText?.text?.clear() }
        textInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textInputLayout.isEndIconVisible = !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * With no edit text the text is null, which counts as empty and hides the icon.
     */
    private fun updateClearIconVisibility(textInputLayout: TextInputLayout) {
        textInputLayout.isEndIconVisible = !textInputLayout.editText?.editableText.isNullOrEmpty()
    }

    private fun clearErrors() {
        mobile_number_international_calling_code_layout.setError(null)
        mobile_number_value_layout.setError(null)
        land_line_number_international_calling_code_layout.setError(null)
        land_line_number_value_layout.setError(null)
    }

    companion object {
        /**
         * These keys hold each row's country tag in the saved instance state.
         */
        private const val SELECTED_MOBILE_PHONE_COUNTRY = "SELECTED_MOBILE_PHONE_COUNTRY"
        private const val SELECTED_LAND_LINE_PHONE_COUNTRY = "LAND_LINE_PHONE_COUNTRY"

        /**
         * Distinct codes tell onActivityResult which row the selected country belongs to.
         */
        private const val MOBILE_COUNTRY_SELECTOR_REQUEST_CODE = 111
        private const val LAND_LINE_COUNTRY_SELECTOR_REQUEST_CODE = 112

        /**
         * These keys link createArguments to the lazy argument reads and the finishIntent getter
         * above.
         */
        private const val MOBILE_PHONE_NUMBER: String = "MOBILE_PHONE_NUMBER"
        private const val LAND_LINE_PHONE_NUMBER: String = "LAND_LINE_PHONE_NUMBER"
        private const val BC_NUMBER: String = "BC_NUMBER"
        private const val FINISH_INTENT: String = "FINISH_INTENT"

        /**
         * The bundle should come from createArguments; without one, requireArguments throws on the
         * first argument read.
         */
        fun newInstance(arguments: Bundle?): ChangePhoneNumberFragment {
            val fragment = ChangePhoneNumberFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Either number may be null, for example when no landline exists yet; the customer number
         * and finish intent are required.
         */
        fun createArguments(
            mobilePhoneNumber: ChangePhoneNumberModel?,
            landLinePhoneNumber: ChangePhoneNumberModel?,
            bcNumber: String,
            finishIntent: Intent
        ) = bundleOf(
            MOBILE_PHONE_NUMBER to mobilePhoneNumber,
            LAND_LINE_PHONE_NUMBER to landLinePhoneNumber,
            BC_NUMBER to bcNumber,
            FINISH_INTENT to finishIntent
        )
    }
}
