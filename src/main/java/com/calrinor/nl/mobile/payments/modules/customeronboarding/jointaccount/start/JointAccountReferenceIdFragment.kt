/*
 * Drives the screen where the user types a joint account reference ID and submits it. Each edit
 * goes through a TextWatcher to the view model, which may reformat the text and then validates it.
 * The view model answers through three observed streams: input state sets the field error and the
 * Continue button, submit state switches between focus, loading and a retry error, and navigation
 * moves on inside simple_fragment_container. Continue and the retry button both call onAccept. The
 * view model is set in onViewCreated before any listener or observer is registered.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.accessibility3.isTouchExplorationActive
import util.state2.EmeraldButtonSpec
import util.state2.UiText
import util.binding4.JointAccountReferenceIdBinding
import util.extensions.exhaustive
import util.onboardingscope.OnboardingScopeManager
import org.koin.android.ext.android.get

/**
 * Fragment for the joint account reference ID screen.
 * Allows user to enter a reference ID with validation and press "Continue".
 */
class JointAccountReferenceIdFragment : Fragment() {

    /**
     * The binding inflates from the activity's LayoutInflater without a parent, so the inflater
     * and container given to onCreateView play no part in it.
     */
    private val binding: JointAccountReferenceIdBinding by viewBinding {
        JointAccountReferenceIdBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * Assigned in onViewCreated; the listeners and observers registered there assume it is already
     * set.
     */
    private lateinit var viewModel: JointAccountStartViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflateLayout(inflater, container, savedInstanceState)
    }

    /**
     * Returns the root layout of the binding.
     *
     * @param inflater The LayoutInflater object.
     * @param container The parent view that the fragment's UI should be attached to.
     * @param savedInstanceState Previous instance state if any.
     * @return Inflated layout as ConstraintLayout.
     */
    @VisibleForTesting
    internal fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val onboardingScopeManager =
            get<OnboardingScopeManager>()
        // The view model comes from the onboarding flow scope, with this fragment passed as its
        // definition parameter.
        viewModel = onboardingScopeManager.flow.get<JointAccountStartViewModel>() {
            org.koin.core.parameter.parametersOf(this)
        }

        binding.continueButton.setOnClickListener { button ->
            binding.referenceIdInput.clearFocus()
            // The button stays disabled while the request runs, which blocks repeat submits;
            // Success, Failure or a new Valid input state enable it again.
            button.isEnabled = false
            viewModel.onAccept()
        }

        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClicked() }

        binding.moreInformation.setOnClickListener {
            viewModel.onMoreInfoClicked()
        }

        binding.referenceIdInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Done submits only through the button, so the same click steps run;
                    // performClick returns whether a click listener ran.
                    if (binding.continueButton.isEnabled) {
                        binding.continueButton.performClick()
                    } else {
                        // With Continue disabled, Done is still reported as handled, and nothing
                        // is submitted.
                        true
                    }
                }

                else -> {
                    // Other IME actions are left to the default handling.
                    false
                }
            }
        }

        binding.referenceIdInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    viewModel.onBeforeTextChanged(s)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewModel.onTextChanged(s)
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null result means the text needs no reformatting; otherwise the field is
                    // replaced with the formatted string.
                    val formatted = viewModel.formatInviteCode(s.toString())
                    if (formatted != null) {
                        // The watcher is detached during setText, since setText would otherwise
                        // call it again and reformat in a loop.
                        binding.referenceIdInput.removeTextChangedListener(this)
                        binding.referenceIdInput.setText(formatted)
                        // Puts the cursor after the formatted text, for example at position 8 for
                        // an 8-character result.
                        binding.referenceIdInput.setSelection(formatted.length)
                        binding.referenceIdInput.addTextChangedListener(this)
                    }
                    // Reads the field again so validation sees the formatted text when
                    // reformatting happened, or the raw edit when it did not.
                    viewModel.onInputChanged(binding.referenceIdInput.text.toString())
                }
            },
        )

        // Only Valid enables Continue. Empty, Incomplete and Invalid all keep it disabled.
        viewModel.inputState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ReferenceIdInputState.Empty -> {
                    // Empty only disables the button; an error shown by an earlier Invalid state
                    // is not cleared here.
                    disableContinueButton()
                }

                is ReferenceIdInputState.Invalid -> {
                    showReferenceIdError(state.errorStringReferenceId)
                    disableContinueButton()
                }

                ReferenceIdInputState.Incomplete -> {
                    clearReferenceIdError()
                    disableContinueButton()
                }

                ReferenceIdInputState.Valid -> {
                    clearReferenceIdError()
                    enableContinueButton()
                }
            }.exhaustive
        }

        viewModel.submitState.observe(viewLifecycleOwner) { state ->
            when (state) {
                ReferenceIdSubmitState.Idle -> focusInput()
                ReferenceIdSubmitState.Success -> {
                    // Success removes the loading or error view and enables Continue again.
                    binding.contentStateLayout.reset()
                    enableContinueButton()
                }
                ReferenceIdSubmitState.Loading -> binding.contentStateLayout.showLoading()
                is ReferenceIdSubmitState.Failure -> {
                    // Failure enables Continue again and shows a server error whose retry button
                    // submits once more.
                    enableContinueButton()
                    binding.contentStateLayout.showErrorWithButton(
                        subtitle = UiText.PlainWithLinksText(getString(R.string.core_dialog_errorServerText)),
                        buttonSpec = EmeraldButtonSpec(
                            text = UiText.PlainText(getString(R.string.core_button_retry)),
                            onClickAction = createRetryAction(),
                        ),
                    )
                }
            }
        }

        // Each emitted navigation places the next screen in simple_fragment_container, with this
        // fragment as the origin.
        viewModel.navigation.observe(viewLifecycleOwner) { navigation ->
            navigation.navigateFrom(
                this,
                containerId = R.id.simple_fragment_container,
            )
        }

        setUpPlaceholder()
    }

    private fun setUpPlaceholder() {
    }

    private fun focusInput() {
        val context = requireContext()
        // Focus is not moved while touch exploration is on, so a screen reader's position stays
        // where the user left it.
        if (!isTouchExplorationActive(context)) {
            binding.referenceIdInput.requestFocus()
        }
    }

    private fun enableContinueButton() {
        binding.continueButton.isEnabled = true
    }

    private fun disableContinueButton() {
        binding.continueButton.isEnabled = false
    }

    private fun showReferenceIdError(@StringRes errorResId: Int) {
        binding.referenceIdLayout.error = getString(errorResId)
    }

    private fun clearReferenceIdError() {
        binding.referenceIdLayout.error = null
    }

    /**
     * Retry goes through the same onAccept path as the Continue button.
     */
    private fun createRetryAction(): () -> Unit {
        // The lambda reads viewModel when the retry button is pressed, not when the action is
        // created.
        return { viewModel.onAccept() }
    }

    companion object {
        /**
         * Creates a new instance of [JointAccountReferenceIdFragment].
         *
         * @return A new instance of [JointAccountReferenceIdFragment].
         */
        fun newInstance(): JointAccountReferenceIdFragment {
            return JointAccountReferenceIdFragment()
        }
    }
}
