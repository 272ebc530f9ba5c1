/*
 * Runs an account-number entry screen in the identity flow: an in-app keyboard types into a text
 * field, and each edit is passed to the view model as an event. `onViewCreated` wires the
 * listeners and observers first and sends the init event with the saved bundle last. That order
 * means any state the view model restores reaches `renderState`. Ongoing state sets the next
 * button and the field text, while one-shot events either set up the input model or show an error.
 * Saving instance state is also passed to the view model as an event.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.IbanTextInputModel
import com.google.android.material.appbar.MaterialToolbar
import kotlin.LazyThreadSafetyMode
import util.accessibility3.isFontScaledUp
import util.accessibility3.isScreenLarge
import util.action3.RegistrationEvent
import util.binding4.IdnvAccountNumberBinding
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.event.Event
import util.extensions.exhaustive
import util.extensions.doNothing
import util.extensions.addTextChangeListener
import util.extensions.setMargins
import util.navigation15.SetupIbanAction
import util.result2.AccountNumberState
import util.ui2.AccountNumberViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class IdnVAccountNumberFragment : Fragment(), IdnvScreen {
    /**
     * With `LazyThreadSafetyMode.NONE` the first access creates the view model without locking, so
     * access has to stay on one thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(AccountNumberViewModel::class, null, null)
    }
    override val holder: HasScanViewModel get() = viewModel

    override val toolbar: MaterialToolbar get() = binding.toolbar

    override val rootView: View? get() = null

    private val binding by viewBinding {
        IdnvAccountNumberBinding.inflate(idnVInflater())
    }

    /**
     * The passed inflater and container are not used; the root comes from the binding, which is
     * inflated with `idnVInflater()`.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = binding.rootLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onIdnVFragmentViewCreated(view)
        bindInputListeners()
        applyTitleInset()
        observeViewModel()
        // This event is sent after the observers are attached so that state or events produced
        // from the saved bundle are not missed.
        viewModel.handleEvent(RegistrationEvent.InitWithState(savedInstanceState))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.handleEvent(RegistrationEvent.SaveViewState(outState))
    }

    private fun observeViewModel() {
        // `distinctUntilChanged` drops a state equal to the previous one, so an unchanged state
        // does not rewrite the field or the button.
        viewModel.state.distinctUntilChanged().observe(viewLifecycleOwner, ::renderState)
        viewModel.events.observe(viewLifecycleOwner, ::handleResult)
    }

    private fun handleResult(event: Event<SetupIbanAction>) {
        // When `getContent` returns null, nothing happens.
        when (val result = event.getContent()) {
            SetupIbanAction.Idle -> showAccountError()
            is SetupIbanAction.SetupIbanInputField -> setupInput(result.model)
            null -> doNothing()
        }.exhaustive
    }

    private fun setupInput(model: IbanTextInputModel) {
        binding.input.setup(model)
        binding.input.moveCursorToEnd()
    }

    private fun showAccountError() {
        binding.inputLayout.error = getString(R.string.deviceBinding_accountNumber_textHintError)
    }

    private fun renderState(state: AccountNumberState) {
        binding.nextButton.isEnabled = state.isNextButtonEnabled

        // Comparing first means a state whose number already matches the field leaves the text and
        // cursor alone. The field is rewritten only when they differ, such as after a restore.
        if (state.accountNumber != binding.input.text.toString()) {
            binding.input.setText(state.accountNumber)
            binding.input.moveCursorToEnd()
        }
    }

    private fun bindInputListeners() {
        with(binding) {
            // Keys from the in-app keyboard go to the input, and the system soft keyboard is kept
            // from opening when the field gets focus.
            keyboard.setOnKeyDownListener(input)
            keyboard.setCustomKeyAvailability(false)
            input.showSoftInputOnFocus = false
            input.requestFocus()

            input.addTextChangeListener { accountNumber ->
                inputLayout.error = null
                viewModel.handleEvent(RegistrationEvent.NewAccountNumberInput(accountNumber))
            }

            nextButton.setOnClickListener { viewModel.handleEvent(RegistrationEvent.Reset) }
        }
    }

    // With a scaled-up font on a screen that is not large, the title's top and bottom margins are dropped.
    private fun applyTitleInset() {
        if (resources.isFontScaledUp() &&
            !resources.isScreenLarge()
        ) {
            binding.inputTitle.setMargins(
                top = 0,
                bottom = 0
            )
        }
    }
}
