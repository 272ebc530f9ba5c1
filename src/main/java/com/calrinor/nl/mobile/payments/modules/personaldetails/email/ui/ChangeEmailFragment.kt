/*
 * Shows the email input form and connects it to ChangeEmailViewModel, which Koin creates with
 * values read from the fragment arguments. Input goes one way: toolbar back, save clicks and every
 * text change become ChangeEmailAction events passed to viewModel.onEvent. Output comes back on
 * two LiveData streams. state is drawn as an edit form, an error, a validation message or loading.
 * events either finish the activity or start the signing flow built by ChangeEmailIntentBuilder.
 * One shared text watcher lets text set from state be written without being echoed back as input.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.os.bundleOf

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import util.extensions.doNothing
import util.extensions.hideKeyboard
import util.extensions.launch
import util.changeemail.ChangeEmailSigningInfo
import util.state2.UiText

class ChangeEmailFragment : BaseFragment() {

    /**
     * Each access reads the arguments again. Bundle.getInt returns 0 for an absent key, so this
     * getter throws only when arguments is null. The getters below also throw when their key is
     * missing.
     */
    private val organizationUnitId: Int get() = arguments?.getInt("ORGANIZATION_UNIT_ID_KEY") ?: throw IllegalArgumentException("An organizationUnitId should be provided")
    private val bcNumber: String get() = arguments?.getString("BC_NUMBER") ?: throw IllegalArgumentException("A bcNumber should be provided")
    private val currentEmail: String get() = arguments?.getString("CURRENT_EMAIL") ?: throw IllegalArgumentException("The current email should be always provided")
    private val finishIntent: Intent get() = arguments?.getParcelable<Intent>("FINISH_INTENT") ?: throw IllegalArgumentException("A finishIntent should be always provided")

    /**
     * The view model is created lazily on first access, so the arguments are read at that point.
     * The three values reach Koin as parameters in this order.
     */
    private val viewModel: ChangeEmailViewModel by viewModel {
        parametersOf(organizationUnitId, bcNumber, currentEmail)
    }

    private val signingBuilder: ChangeEmailIntentBuilder by inject()

    /**
     * Kept in one field so setEmailText can remove and re-add the exact instance that
     * bindClickListeners attached.
     */
    private val emailWatcher = EmailTextWatcher()

    override fun getLayoutId(): Int = R.layout.change_email_fragment
    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindClickListeners attaches the watcher once. Observing comes second, so setEmailText
        // only toggles an already attached watcher instead of adding a second copy.
        bindClickListeners()
        observeViewModel()
    }

    private fun bindClickListeners() = with(requireView()) {
        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.onEvent(ChangeEmailAction.NavigateBack)
        }
        findViewById<TextInputEditText>(R.id.email_edit_text).addTextChangedListener(emailWatcher)
        findViewById<MaterialButton>(R.id.save_btn).setOnClickListener {
            it.hideKeyboard()
            viewModel.onEvent(ChangeEmailAction.SaveClick)
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner, ::renderUiState)
        viewModel.events.observe(viewLifecycleOwner, ::navigateToTarget)
    }

    private fun renderUiState(state: EmailState) = when (state) {
        is EmailState.EditEmail -> renderEditEmail(state)
        is EmailState.Error -> renderError(state)
        is EmailState.ValidationError -> renderMessage(state)
        is EmailState.Loading -> showLoading()
    }

    private fun renderEditEmail(state: EmailState.EditEmail) = with(requireView()) {
        // Of all the states, only EditEmail calls reset() on the layout that the error, message
        // and loading states draw into.
        findViewById<EmeraldContentStateLayout>(R.id.content_state_layout).reset()

        setEmailText(state.emailTextInput)

        findViewById<MaterialButton>(R.id.save_btn).isEnabled = state.isSaveButtonEnabled

        // A null error clears any earlier message, so the hint disappears once the state no longer
        // flags the format.
        findViewById<TextInputLayout>(R.id.email_text_input_layout).error = when {
            state.showInvalidEmailFormatError -> getString(R.string.textField_hint_invalidEmail)
            else -> null
        }
    }

    private fun renderError(state: EmailState.Error): Unit = with(requireView()) {
        // Only the title from ErrorData is shown. Retry sends RetryClick, which leaves the view
        // model to decide what to repeat.
        val errorInfo = ErrorData(requireActivity(), state.exception)
        findViewById<EmeraldContentStateLayout>(R.id.content_state_layout)
            .showError(
                title = UiText.PlainText(errorInfo.title),
                retryButtonText = UiText.StringResourceText(R.string.core_button_retry),
                onRetry = { viewModel.onEvent(ChangeEmailAction.RetryClick) },
            )
    }

    /**
     * Validation messages reuse the error view, but the button reads OK and sends Dismiss instead
     * of RetryClick.
     */
    private fun renderMessage(state: EmailState.ValidationError): Unit = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.content_state_layout)
            .showError(
                title = UiText.StringResourceText(state.message.textResId),
                retryButtonText = UiText.StringResourceText(R.string.core_button_ok),
                onRetry = { viewModel.onEvent(ChangeEmailAction.Dismiss) },
            )
    }

    private fun showLoading(): Unit = with(requireView()) {
        findViewById<EmeraldContentStateLayout>(R.id.content_state_layout)
            .showLoading(
                title = UiText.StringResourceText(R.string.personalData_email_message_loading)
            )
    }

    private fun setEmailText(text: String): Unit = with(requireView()) {
        val textInput = findViewById<TextInputEditText>(R.id.email_edit_text)
        // Only push the text into the field when it differs from the current input
        if (text == textInput.text.toString()) return
        // Detach the watcher so setting the text is not reported back as user input
        textInput.removeTextChangedListener(emailWatcher)
        // For example, typing "ab" sends InputTextChange("ab"). When a state with "ab" comes back,
        // the early return above leaves the field and its cursor untouched, because setText would
        // otherwise move the cursor.
        textInput.setText(text)
        textInput.addTextChangedListener(emailWatcher)
    }

    private fun navigateToTarget(target: ChangeEmailNavigationTarget) = when (target) {
        is ChangeEmailNavigationTarget.FinishScreen -> requireActivity().finish()
        is ChangeEmailNavigationTarget.OpenSigningScreen -> launchSigning(target.signingInfo)
    }

    private fun launchSigning(signingInfo: ChangeEmailSigningInfo): Unit = with(requireContext()) {
        // finishIntent from the arguments becomes the close intent handed to the signing result
        // screen.
        val intent = signingBuilder.buildIntent(this, signingInfo, finishIntent)
        // The intent is built above and handed to the fragment's launch extension inside a lambda.
        this@ChangeEmailFragment.launch { intent }
    }

    private inner class EmailTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = doNothing()
        /**
         * Sends the whole current text on every change, not the delta: typing "a" then "b" sends
         * "a" and then "ab".
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = viewModel.onEvent(ChangeEmailAction.InputTextChange(s.toString()))
        override fun afterTextChanged(s: Editable?) = doNothing()
    }

    companion object {

        fun newInstance(bundle: Bundle) = ChangeEmailFragment()
            .apply { arguments = bundle }

        /**
         * These keys must match the ones read by the argument getters above. The Intent is stored
         * as a Parcelable, which is how finishIntent reads it back.
         */
        fun createArguments(organizationUnitId: Int, bcNumber: String, currentEmail: String, finishIntent: Intent) = bundleOf(
            "ORGANIZATION_UNIT_ID_KEY" to organizationUnitId,
            "BC_NUMBER" to bcNumber,
            "CURRENT_EMAIL" to currentEmail,
            "FINISH_INTENT" to finishIntent
        )
    }
}
