/*
 * A screen for entering a new postcode, house number and suffix. Every edit or focus change in
 * those fields is sent to SettingsChangeAddressViewModel as a validation event, and the state
 * model it returns is drawn by renderState. States and one-off effects from that view model become
 * routes on the activity-level ReviewAddressViewModel. That view model's own viewState then
 * decides whether to go back, start an intent or finish the activity. The arguments must come from
 * createArguments, because the view model and both intent getters read those keys.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressInputData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressUserInputElement
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.FetchAddressError
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueChangeAddressUiStateModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ReissueUiState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsNavigationEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsScreenEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsChangeAddressViewModel
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.changeaddress.viewmodel.ReviewAddressViewModel
import util.extensions.addTextChangeListener
import util.extensions.exhaustive
import util.extensions.hideKeyboard
import util.extensions.launch
import util.extensions.launchUrl
import util.extensions.setVisibleOrGone
import util.state2.ImageSpec
import util.state2.UiText

class ChangeAddressFragment : BaseFragment(), View.OnFocusChangeListener {

	companion object Factory {
		/**
		 * Builds the fragment from a bundle that is expected to come from createArguments.
		 */
		fun newInstance(args: Bundle) = ChangeAddressFragment().apply {
			arguments = args
		}

		/**
		 * The keys written here must match the ones read in the viewModel factory and in the
		 * finishIntent and closeIntent getters. A typo in either place makes those getters throw
		 * IllegalArgumentException.
		 */
		fun createArguments(
			changeAddressIntention: ChangeAddressIntention,
			finishIntent: Intent,
			closeIntent: Intent,
		) = bundleOf(
			"CHANGE_ADDRESS_INTENTION" to changeAddressIntention,
			"FINISH_INTENT" to finishIntent,
			"CLOSE_INTENT" to closeIntent,
		)
	}

	//region val

	override fun getLayoutId(): Int = R.layout.settings_reissue_change_address_fragment

	override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

	override fun retainOnConfigChange(): Boolean = false

	/**
	 * The activity is passed as the Koin parameter, so routes sent here are handled with the host
	 * activity.
	 */
	private val sharedViewModel: ReviewAddressViewModel by inject {
		parametersOf(activity)
	}
	/**
	 * The intention stored under CHANGE_ADDRESS_INTENTION is passed to the view model. It is read
	 * from the arguments once, when the view model is first created.
	 */
	private val viewModel: SettingsChangeAddressViewModel by viewModel {
		parametersOf(requireArguments().getParcelable<ChangeAddressIntention>("CHANGE_ADDRESS_INTENTION"))
	}

	/**
	 * This getter reads the arguments again on every access and throws if the intent is missing.
	 * It is only used when a result-screen route is built.
	 */
	private val finishIntent: Intent
		get() = requireArguments().getParcelable("FINISH_INTENT")
			?: throw IllegalArgumentException("finishIntent should not be null")

	/**
	 * Read again on each access, like finishIntent. It throws IllegalArgumentException when the
	 * bundle has no CLOSE_INTENT.
	 */
	private val closeIntent: Intent
		get() = requireArguments().getParcelable("CLOSE_INTENT")
			?: throw IllegalArgumentException("closeIntent should not be null")
	//endregion

	//region functions - initialisation

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)

		// Observers are added here, but LiveData only delivers once the view lifecycle is started.
		// So the initial setHouseInputsEnabled(false) in setupClickListeners always runs before
		// the first renderState.
		observeState()
		setupClickListeners()
	}

	//endregion

	private fun observeState() {
		// Only RetrieveUiState draws the screen. Idle and Loading are not drawn; they are
		// forwarded as BackRoute and OnQuit(closeIntent) to the shared view model.
		viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
			when (uiState) {
				is ReissueUiState.RetrieveUiState -> renderState(uiState.reissueChangeAddressUiStateModel)
				is ReissueUiState.Idle -> sharedViewModel.handleRoute(ReviewAddressViewModel.ReviewAddressRoute.BackRoute)
				is ReissueUiState.Loading -> sharedViewModel.handleRoute(ReviewAddressViewModel.ReviewAddressRoute.OnQuit(closeIntent))
			}
		}

		// Effects either become a result-screen route, which carries both intents, or open a URL.
		// The exhaustive call makes the compiler require a branch for each event type.
		viewModel.effects.observe(viewLifecycleOwner) { navigationEvent ->
			when (navigationEvent) {
				is SettingsNavigationEvent.ShowAddressResultScreen -> sharedViewModel.handleRoute(
					ReviewAddressViewModel.ReviewAddressRoute.OnChangeAddressResultScreen(
						navigationEvent.result,
						finishIntent,
						closeIntent,
					),
				)
				is SettingsNavigationEvent.OpenUrlInBrowser -> launchUrl(navigationEvent.url)
			}.exhaustive
		}

		// This is where navigation actually happens, after the shared view model has turned a
		// route into a ReviewState.
		sharedViewModel.viewState.observe(viewLifecycleOwner) { uiState ->
			when (uiState) {
				is ReviewAddressViewModel.ReviewState.IdleState -> requireActivity().onBackPressed()
				is ReviewAddressViewModel.ReviewState.ShowChangeAddressResultScreen -> {
					// ShowChangeAddressResultScreen and Quit are handled the same way: a non-null
					// intent is passed to launch, and null finishes the activity.
					val intent = uiState.intent
					if (intent != null) {
						launch { intent }
					} else {
						requireActivity().finish()
					}
				}
				is ReviewAddressViewModel.ReviewState.Quit -> {
					val intent = uiState.intent
					if (intent != null) {
						launch { intent }
					} else {
						requireActivity().finish()
					}
				}
			}.exhaustive
		}
	}

	/**
	 * The toolbar navigation icon cancels, while the menu_close item submits. Any other menu item
	 * returns false, leaving it unhandled.
	 */
	private fun setupClickListeners() {
		requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
			viewModel.onEvent(SettingsScreenEvent.UserInputEvent.OnCancel)
		}

		requireView().findViewById<MaterialToolbar>(R.id.toolbar).setOnMenuItemClickListener {
			when (it.itemId) {
				R.id.menu_close -> {
					viewModel.onEvent(SettingsScreenEvent.UserInputEvent.OnSubmit)
					true
				}

				else -> return@setOnMenuItemClickListener false
			}
		}

		// Each address field reports both focus changes, through onFocusChange, and text edits.
		// Text edits always report hasFocus as true.
		requireView().findViewById<TextInputEditText>(R.id.address_zip_code_input).onFocusChangeListener = this
		requireView().findViewById<TextInputEditText>(R.id.address_zip_code_input).addTextChangeListener {
			sendFieldInput(ChangeAddressUserInputElement.ZIPCODE, true)
		}

		requireView().findViewById<TextInputEditText>(R.id.address_house_number_input).onFocusChangeListener = this
		requireView().findViewById<TextInputEditText>(R.id.address_house_number_input).addTextChangeListener {
			sendFieldInput(ChangeAddressUserInputElement.HOUSE_NO, true)
		}

		requireView().findViewById<TextInputEditText>(R.id.address_house_number_suffix_input).onFocusChangeListener = this
		requireView().findViewById<TextInputEditText>(R.id.address_house_number_suffix_input).addTextChangeListener {
			sendFieldInput(ChangeAddressUserInputElement.HOUSE_NO_SUFFIX, true)
		}

		// The house number and suffix start disabled. They are only enabled once a rendered state
		// has showZipCodeErrorLabel set to false.
		setHouseInputsEnabled(false)

		requireView().findViewById<MaterialButton>(R.id.change_address_next_button).setOnClickListener {
			// The keyboard is hidden through the house number field before confirming; any view in
			// the window could be used for this.
			requireView().findViewById<TextInputEditText>(R.id.address_house_number_input).hideKeyboard()
			viewModel.onEvent(SettingsScreenEvent.UserInputEvent.OnConfirm)
		}

		requireView().findViewById<EmeraldTitle>(R.id.address_change_button).setOnClickListener {
			viewModel.onEvent(SettingsScreenEvent.UserInputEvent.OnClear)
		}

		requireView().findViewById<EmeraldTitle>(R.id.address_change_ib_po_box_button).setOnClickListener {
			viewModel.onEvent(SettingsScreenEvent.UserInputEvent.OnRetry)
		}
	}

	/**
	 * Each call redraws the whole screen from the model. The order matters because the content
	 * state layout shows whichever of loading, success or error was set last.
	 */
	private fun renderState(state: ReissueChangeAddressUiStateModel) {
		renderHeader(state)
		setPoBoxButtonVisible(state.showPoBoxLink)
		setZipCodeError(state.showZipCodeErrorLabel)
		setNextButtonState(state.showButton, state.showButtonEnabled)
		setLoading(state.showLoading)
		// Worked cases: loading with no error runs only setLoading, so the spinner stays. Not
		// loading with no error calls showSuccess twice. Loading with an error shows the error
		// over the spinner.
		if (!state.showLoading || state.fetchAddressError != null) showError(state.fetchAddressError)
	}

	/**
	 * Render Header Section
	 */
	private fun renderHeader(state: ReissueChangeAddressUiStateModel) {
		// The title and content values are string resource ids; the content ones are resolved with
		// getString.
		requireView().findViewById<MaterialToolbar>(R.id.toolbar).setTitle(state.addressScreenTitle)

		requireView().findViewById<TextView>(R.id.change_address_title).text = getString(state.addressContentTitle)

		requireView().findViewById<TextView>(R.id.change_address_body).text = getString(state.addressContentBody)
	}

	/**
	 * The divider and the PO box button are shown or removed as a pair.
	 */
	private fun setPoBoxButtonVisible(visible: Boolean) {
		requireView().findViewById<View>(R.id.address_change_ib_po_box_button_divider).setVisibleOrGone(visible)
		requireView().findViewById<EmeraldTitle>(R.id.address_change_ib_po_box_button).setVisibleOrGone(visible)
	}

	private fun setHouseInputsEnabled(enabled: Boolean) {
		requireView().findViewById<TextInputEditText>(R.id.address_house_number_input).isEnabled = enabled
		requireView().findViewById<TextInputEditText>(R.id.address_house_number_suffix_input).isEnabled = enabled
	}

	/**
	 * A postcode error both shows the not-valid message and disables the house inputs. Clearing it
	 * sets the error to null, which removes the message.
	 */
	private fun setZipCodeError(hasError: Boolean) {
		setHouseInputsEnabled(!hasError)
		requireView().findViewById<TextInputLayout>(R.id.address_zip_code_hint).error =
			if (hasError) {
				getString(R.string.profile_content_changeAddressPostcodeNotValid)
			} else {
				null
			}
	}

	/**
	 * Visibility applies to the whole button container, while enabled applies only to the next
	 * button. So a hidden container can still hold an enabled button.
	 */
	private fun setNextButtonState(visible: Boolean, enabled: Boolean) {
		requireView().findViewById<LinearLayout>(R.id.button_container).setVisibleOrGone(visible)
		requireView().findViewById<MaterialButton>(R.id.change_address_next_button).isEnabled = enabled
	}

	/**
	 * Views other than the three address inputs are ignored; only those three have this listener.
	 */
	override fun onFocusChange(view: View, hasFocus: Boolean) {
		when (view.id) {
			R.id.address_zip_code_input -> {
				sendFieldInput(ChangeAddressUserInputElement.ZIPCODE, hasFocus)
			}
			R.id.address_house_number_input -> {
				sendFieldInput(ChangeAddressUserInputElement.HOUSE_NO, hasFocus)
			}
			R.id.address_house_number_suffix_input -> {
				sendFieldInput(ChangeAddressUserInputElement.HOUSE_NO_SUFFIX, hasFocus)
			}
		}
	}

	/**
	 * All three fields are read on every call, so the view model always gets the full current
	 * input. Only currentElement and hasFocus tell it which field triggered the event.
	 */
	private fun sendFieldInput(element: ChangeAddressUserInputElement, hasFocus: Boolean) {
		val inputData = ChangeAddressInputData(
			zipCode = requireView().findViewById<TextInputEditText>(R.id.address_zip_code_input).text.toString(),
			houseNo = requireView().findViewById<TextInputEditText>(R.id.address_house_number_input).text.toString(),
			houseNoSuffix = requireView().findViewById<TextInputEditText>(R.id.address_house_number_suffix_input).text.toString(),
			currentElement = element,
			hasFocus = hasFocus,
		)
		val event = SettingsScreenEvent.UserInputEvent.OnValidateUserInput(
			inputData = inputData,
		)

		viewModel.onEvent(event)
	}

	/**
	 * Loading shows a spinner with the core loading label; otherwise the content is shown as
	 * success.
	 */
	private fun setLoading(loading: Boolean) {
		if (loading) {
			requireView().findViewById<EmeraldContentStateLayout>(R.id.change_address_content_state).showLoading(
				title = UiText.StringResourceText(R.string.core_label_loading),
			)
		} else {
			requireView().findViewById<EmeraldContentStateLayout>(R.id.change_address_content_state).showSuccess()
		}
	}

	/**
	 * The error's title and message come from ErrorData, built from the exception wrapped in
	 * FetchAddressError. A null error shows the content as success instead.
	 */
	private fun showError(fetchError: FetchAddressError?) {
		if (fetchError != null) {
			val error = ErrorData(requireActivity(), fetchError.cafException)

			requireView().findViewById<EmeraldContentStateLayout>(R.id.change_address_content_state).showError(
				image = ImageSpec.DrawableResource(R.drawable.core_view_errormessage),
				title = UiText.PlainText(error.title),
				subtitle = UiText.PlainText(error.message),
			)
		} else {
			requireView().findViewById<EmeraldContentStateLayout>(R.id.change_address_content_state).showSuccess()
		}
	}
}
