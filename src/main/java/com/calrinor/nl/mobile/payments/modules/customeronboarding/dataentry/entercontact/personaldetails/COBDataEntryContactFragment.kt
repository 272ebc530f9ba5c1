/*
 * Runs one onboarding step: a greeting screen shows first, then a form for email address and phone
 * number with a country code picker. In onViewCreated the fragment gets its router and view model
 * from the onboarding scope, wires the listeners and starts observing the view model. Text
 * watchers and focus changes send field text to the view model, and its canContinue, phoneState
 * and emailState LiveData drive the continue button and the error labels. Router intents are
 * collected only between onStart and onStop. On continue, the email and phone are written into the
 * view model's onboardingData, which is then dispatched as the Continue route.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import com.calrinor.nl.mobile.payments.R
import util.binding4.ContactFragmentBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.CountryDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import util.accessibility3.announceAccessibilityFeedback
import util.accessibility3.isTouchExplorationActive
import util.accessibility3.requestAccessibilityFocus
import util.extensions.animateViewsParallel
import util.extensions.getFadeInAnimator
import util.extensions.getFadeOutAnimator
import util.extensions.setGone
import util.extensions.hide
import util.extensions.show
import util.format2.PhoneNumberFormatter
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.NavigationSource
import util.onboardingscope.OnboardingScopeManager

class COBDataEntryContactFragment : Fragment() {

    /**
     * The binding is inflated from the fragment's own layoutInflater, not the inflater passed to
     * onCreateView, and its root is returned as the fragment view.
     */
    private val binding by viewBinding { ContactFragmentBinding.inflate(layoutInflater) }

    /**
     * router and viewModel are set in onViewCreated, and routerJob in onStart, so onStop relies on
     * onStart having run first.
     */
    private lateinit var router: NavigationSource<ContactRoute>
    private lateinit var viewModel: ContactDetailsViewModel
    private lateinit var routerJob: Job

    /**
     * Each read resolves OnboardingScopeManager from Koin again and returns its flow, which
     * supplies both the router and the view model.
     */
    private val scope
        get() = get<OnboardingScopeManager>().flow

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The router must be set before the click listeners below, because they dispatch routes to
        // it.
        router = scope.get()

        // requireArguments throws if the fragment has no arguments, so it must be built with a
        // bundle holding the "ONBOARDING_DATA_DOMAIN" parcelable, as newInstance expects.
        viewModel = scope.getViewModel(this) {
            parametersOf(requireArguments().getParcelable<Parcelable>("ONBOARDING_DATA_DOMAIN"))
        }

        setupButtons()

        binding.dataEntryContinueButton.setOnClickListener {
            submitContactDetails()
        }

        binding.dataEntryGreetingContinueButton.setOnClickListener {
            animateTitleIn()
        }

        binding.dataEntryCountryCodeInputText.setOnClickListener {
            router.dispatch(ContactRoute.ShowCountryCodePicker(viewModel.countries))
        }

        // With no key listener and no long click, the country code cannot be typed or pasted, so
        // it changes only through the picker result in applyTaxResidences.
        binding.dataEntryCountryCodeInputText.keyListener = null
        binding.dataEntryCountryCodeInputText.isLongClickable = false

        // The email is validated when the field loses focus. This call passes no second argument,
        // while the text watcher passes true.
        binding.dataEntryEmailInputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.updateEmailState(binding.dataEntryEmailInputText.text.toString())
            }
        }
        binding.dataEntryEmailInputText.addTextChangedListener(getEmailTextWatcher())


        binding.dataEntryPhoneNumberInputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.updatePhoneState(binding.dataEntryPhoneNumberInputText.text.toString())
            }
        }
        binding.dataEntryPhoneNumberInputText.addTextChangedListener(getPhoneTextWatcher())
        // The phone field's Done key stands in for the continue button.
        binding.dataEntryPhoneNumberInputText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // If the button is enabled, its click runs and performClick's result is returned.
                // If it is disabled, takeIf yields null and true is returned, so the Done action
                // counts as handled anyway.
                EditorInfo.IME_ACTION_DONE -> binding.dataEntryContinueButton.takeIf { it.isEnabled }?.performClick() ?: true
                else -> false
            }
        }

        // Observers are registered before the greeting is shown, so the button state and error
        // labels follow the view model from the start.
        observeViewModel()

        viewModel.onTrackerStart()
        setupGreetingLayout()
    }

    override fun onStart() {
        super.onStart()
        // A new collector is started on the main dispatcher at every onStart and cancelled in
        // onStop, so navigation intents are acted on only while the fragment is started.
        routerJob = CoroutineScope(Dispatchers.Main).launch {
            router.intents().collect {
                it.navigateFrom(this@COBDataEntryContactFragment)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        routerJob.cancel()
    }

    private fun observeViewModel() {
        // distinctUntilChanged drops repeated equal values, so the button is only toggled when
        // validity really changes.
        viewModel.canContinue.distinctUntilChanged().observe(viewLifecycleOwner) { isValid ->
            if (isValid) {
                enableContinueButton()
            } else {
                disableContinueButton()
            }
        }
        // Only InvalidState shows an error. Valid and Empty both clear it, and any other state
        // leaves the label as it is.
        viewModel.phoneState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            if (state is ValidationState.ValidState) {
                clearPhoneErrorText()
            } else if (state is ValidationState.InvalidState) {
                setPhoneErrorText()
            } else if (state is ValidationState.EmptyState) {
                clearPhoneErrorText()
            }
        }
        viewModel.emailState.distinctUntilChanged().observe(viewLifecycleOwner) { state ->
            if (state is ValidationState.ValidState) {
                clearEmailErrorText()
            } else if (state is ValidationState.InvalidState) {
                setEmailErrorText()
            } else if (state is ValidationState.EmptyState) {
                clearEmailErrorText()
            }
        }
    }

    /**
     * The greeting replaces the form: the form content is gone and the toolbar title is hidden
     * until animateTitleIn runs.
     */
    private fun setupGreetingLayout(){
        binding.dataEntryScrollableContent.setGone()
        binding.dataEntryToolbarTitle.hide(true)
        binding.dataEntryGreetingScrollableContent.show()

        // With touch exploration on, focus and the announcement wait for layout, so they land on a
        // view that has been measured.
        if (isTouchExplorationActive(requireContext())) {
            binding.dataEntryGreetingTextOne.doOnLayout {
                binding.dataEntryGreetingTextOne.requestAccessibilityFocus()
                binding.dataEntryGreetingTextOne.text.toString().announceAccessibilityFeedback(requireContext())
            }
        }
    }

    /**
     * The greeting fades out while the form and title fade in, each with a value of 100. The block
     * then sets the final visibilities so they match the animated state.
     */
    private fun animateTitleIn(){
        animateViewsParallel(
            binding.dataEntryGreetingScrollableContent.getFadeOutAnimator(100),
            binding.dataEntryScrollableContent.getFadeInAnimator(100),
            binding.dataEntryToolbarTitle.getFadeInAnimator(100),
            block = {
                binding.dataEntryGreetingScrollableContent.setGone()
                binding.dataEntryScrollableContent.show()
                binding.dataEntryToolbarTitle.show()
            }
        )
        // The tracker stop is called right away and does not wait for the animation to finish.
        viewModel.onTrackerStop()

        if (isTouchExplorationActive(requireContext())) {
            binding.dataEntryTitle.doOnLayout {
                binding.dataEntryTitle.requestAccessibilityFocus()
                binding.dataEntryTitle.text.toString().announceAccessibilityFeedback(requireContext())
            }
        }
    }

    /**
     * The toolbar cancel button opens the logout dialog, while the toolbar back button finishes
     * the whole activity.
     */
    private fun setupButtons() {
        binding.dataEntryToolbarCancelButton.setOnClickListener {
            onBackPressed()
        }

        binding.dataEntryToolbarBackButton.setOnClickListener {
            finishActivity()
        }
        onViewReady()
    }

    private fun getEmailTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            /**
             * The error is cleared on every edit, and afterTextChanged then revalidates with the
             * full new text.
             */
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                clearEmailErrorText()
            }

            override fun afterTextChanged(editable: Editable) {
                viewModel.updateEmailState(editable.toString(), true)
            }
        }
    }

    private fun getPhoneTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                clearPhoneErrorText()
            }

            override fun afterTextChanged(editable: Editable) {
                viewModel.updatePhoneState(editable.toString(), true)
            }
        }
    }

    private fun enableContinueButton() {
        binding.dataEntryContinueButton.isEnabled = true
    }

    private fun disableContinueButton() {
        binding.dataEntryContinueButton.isEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results are handled, and only request code 253 is acted on. Any other
        // code is ignored.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                253 -> {
                    val result = data?.extras?.getParcelableArrayList<CountryDomain>("intent_result")

                    result?.let {
                        applyTaxResidences(it)
                    }
                }
            }
        }
    }

    /**
     * Only the first country is used for the dial code, so an empty list throws
     * IndexOutOfBoundsException. The whole list is still stored in the view model for the next
     * time the picker opens.
     */
    private fun applyTaxResidences(data: List<CountryDomain>) {

        viewModel.countries = data

        binding.dataEntryCountryCodeInputText.setText("+${data[0].exemption?.phoneCountryCode}")
        binding.dataEntryPhoneNumberInputText.requestFocus()
        // The keyboard is requested 100 ms after focus moves to the phone field. If the fragment
        // has no context by then, the cast of null throws.
        binding.dataEntryPhoneNumberInputText.postDelayed(
            {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.dataEntryPhoneNumberInputText, InputMethodManager.SHOW_IMPLICIT)
            },
            100
        )
        // The phone number is revalidated because its validity may depend on the newly chosen
        // country code.
        viewModel.updatePhoneState(binding.dataEntryPhoneNumberInputText.text.toString())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The onboarding data is saved under "onboarding_domain", which is not the
        // "ONBOARDING_DATA_DOMAIN" key read from the arguments.
        outState.putParcelable("onboarding_domain", viewModel.onboardingData)
    }

    private fun setEmailErrorText() {
        binding.dataEntryEmailInputLayout.error = getString(R.string.customeronboarding_label_dataEntryInvalidEmail)
    }

    private fun clearEmailErrorText() {
        binding.dataEntryEmailInputLayout.error = null
    }

    private fun setPhoneErrorText() {
        binding.dataEntryPhoneNumberInputLayout.error = getString(R.string.customeronboarding_label_dataEntryInvalidPhoneNumber)
    }

    private fun clearPhoneErrorText() {
        binding.dataEntryPhoneNumberInputLayout.error = null
    }

     /**
      * This is public so it can be called from outside the fragment. It shows the logout dialog
      * under the tag "onBackPressed".
      */
     fun onBackPressed() {
        LogoutDialogFragment.newInstance().show(parentFragmentManager, "onBackPressed")
    }

    /**
     * Replacing the text fires the phone text watcher, which sends the formatted number to
     * updatePhoneState.
     */
    private fun formatPhoneNumber() {
        binding.dataEntryPhoneNumberInputText.setText(
            PhoneNumberFormatter().formatMobileNumber(binding.dataEntryPhoneNumberInputText.text.toString())
        )
    }

    /**
     * Order matters here. The field is reformatted first, the view model then formats the field
     * text again for storage, and only then is the same onboardingData object dispatched.
     */
    private fun submitContactDetails() {
        viewModel.onContinueClicked()
        viewModel.onTrackerClear()

        viewModel.onboardingData.userEmail = binding.dataEntryEmailInputText.text.toString()

        formatPhoneNumber()

        viewModel.onboardingData.userPhoneNumber = viewModel.formatPhoneNumber(binding.dataEntryPhoneNumberInputText.text.toString())

        val onboardingDataDomain = viewModel.onboardingData

        router.dispatch(ContactRoute.Continue(onboardingDataDomain))
    }

    /**
     * If the fragment is detached, activity is null and nothing happens.
     */
    fun finishActivity() {
        activity?.finish()
    }

    private fun onViewReady() {}

    companion object PersonalDetailsFactory {

        /**
         * The args bundle must contain the "ONBOARDING_DATA_DOMAIN" parcelable, because
         * onViewCreated passes it to the view model.
         */
        fun newInstance(args: Bundle): COBDataEntryContactFragment {
            val fragment = COBDataEntryContactFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
