/*
 * Hosts the screen where the user splits a transaction among a number of people before handing the
 * request to the Tikkie app. On view creation it passes its arguments to the view model, records
 * the screen view, wires the views, then observes events. Each text change goes to the view model,
 * which answers with Update, Reset or Error events rendered here. The next button leads to a
 * NavigateToTikkieApp event, which the launcher turns into an intent that is also observed here.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.tikkie.prefill.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.accessibility3.announceResourceFeedback
import util.extensions.addTextChangeListener
import util.extensions.doNothing
import util.extensions.observeAndLaunch
import util.extensions.showKeyboard

class PrefillTikkieFragment : BaseFragment(), View.OnClickListener {
    /**
     * Each view property looks the view up on every access through requireView, so it is only
     * usable while the fragment's view exists.
     */
    private val tikkie_header_bar: HeaderBarDetailedComponent get() = requireView().findViewById(R.id.tikkie_header_bar)
    private val tikkie_recipients_number_view: EditText get() = requireView().findViewById(R.id.tikkie_recipients_number_view)
    private val tikkie_person_label: TextView get() = requireView().findViewById(R.id.tikkie_person_label)
    private val tikkie_amount_per_person: TextView get() = requireView().findViewById(R.id.tikkie_amount_per_person)
    private val tikkie_error_message: TextView get() = requireView().findViewById(R.id.tikkie_error_message)
    private val tikkie_next_button: Button get() = requireView().findViewById(R.id.tikkie_next_button)

    /**
     * The activity is passed as the injection parameter; the module keeps the view model in its store.
     */
    private val viewModel: PrefillTikkieContract by inject { parametersOf(requireActivity()) }

    private val launcher: TikkieAppLauncher by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments must reach the view model first, since every later input is validated against
        // the mutation they carry.
        viewModel.restoreState(arguments)
        viewModel.trackScreenView()
        setupViews()
        observeState()
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.tikkie_next_button -> viewModel.onNextClicked()
                else -> doNothing()
            }
        }
    }

    private fun setupViews() {
        // Starts the label in its zero-quantity plural form until a valid count arrives.
        tikkie_person_label.text = resources.getQuantityString(R.plurals.shareTikkie_input_persons, 0)
        tikkie_next_button.setOnClickListener(this)
        tikkie_header_bar.setDefaultCallbacks({ requireActivity().finish() })
        // Every text change is forwarded to the view model, which validates it and answers through
        // the event stream.
        tikkie_recipients_number_view.addTextChangeListener { viewModel.onRecipientsEntered(it) }
        tikkie_recipients_number_view.showKeyboard()
    }

    private fun observeState() {
        viewModel.getEventsLiveData().observe(
            viewLifecycleOwner,
            object : Observer<PrefillTikkieEvent> {
                override fun onChanged(event: PrefillTikkieEvent?) {
                    when (event) {
                        is PrefillTikkieEvent.Update -> renderUiModel(event.uiModel)
                        is PrefillTikkieEvent.Reset -> resetFields()
                        is PrefillTikkieEvent.NavigateToTikkieApp -> launcher.launch(event.requestInfo)
                        is PrefillTikkieEvent.Error -> showError(event.errorMessageResId)
                        // The observer's parameter is nullable, so a null value is ignored
                        // explicitly to keep the when exhaustive.
                        null -> doNothing()
                    }
                }
            }
        )
        launcher.intents.observeAndLaunch(this)
    }

    /**
     * Returns the form to its empty state: zero-quantity labels, no error, empty input, disabled
     * next button and a hidden per-person amount.
     */
    private fun resetFields() {
        tikkie_person_label.text = resources.getQuantityString(R.plurals.shareTikkie_input_persons, 0)
        tikkie_person_label.contentDescription =
            resources.getQuantityString(R.plurals.shareTikkie_hint_numberOfPersons, 0, 0)
        tikkie_error_message.visibility = View.GONE
        tikkie_recipients_number_view.text.clear()
        tikkie_next_button.isEnabled = false
        updatePerPersonLabel()
    }

    /**
     * Shows a valid split: a count of 3 selects the plural form for three in the label and fills
     * its spoken description with 3, hides the error, enables next and shows the amount.
     */
    private fun renderUiModel(uiModel: PreFillTikkieUIModel) {
        tikkie_person_label.text =
            resources.getQuantityText(
                R.plurals.shareTikkie_input_persons,
                uiModel.numberOfRecipients
            )
        tikkie_person_label.contentDescription =
            resources.getQuantityString(
                R.plurals.shareTikkie_hint_numberOfPersons,
                uiModel.numberOfRecipients,
                uiModel.numberOfRecipients
            )
        tikkie_error_message.visibility = View.GONE
        tikkie_next_button.isEnabled = true
        updatePerPersonLabel(uiModel.amountWithSymbol)
    }

    /**
     * Shows a given [messageResId] as an error, disables the next button, hides the per person amount.
     */
    private fun showError(@StringRes messageResId: Int) {
        tikkie_next_button.isEnabled = false
        // A resource id of -1 hides any error text rather than showing a message; either way the
        // next button stays disabled and the amount hidden.
        if (messageResId != -1) displayErrorText(messageResId) else tikkie_error_message.visibility = View.GONE
        updatePerPersonLabel()
    }

    /**
     * Shows the message, resets the person label's spoken description to its zero-quantity form
     * and announces the message for accessibility services.
     */
    private fun displayErrorText(@StringRes id: Int) {
        with(tikkie_error_message) {
            text = getString(id)
            visibility = View.VISIBLE
            tikkie_person_label.contentDescription =
                resources.getQuantityString(R.plurals.shareTikkie_input_persons, 0)
            announceResourceFeedback(id, context)
        }
    }

    /**
     * A null amount hides the per-person line; otherwise the amount is placed into the per-person
     * string and styled by the view model's formatAmount.
     */
    private fun updatePerPersonLabel(amount: String? = null) {
        if (amount != null) {
            tikkie_amount_per_person.text =
                viewModel.formatAmount(getString(R.string.shareTikkie_label_perPerson, amount))
            tikkie_amount_per_person.visibility = View.VISIBLE
        } else tikkie_amount_per_person.visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.pre_fill_tikkie_info_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(arguments: Bundle?): PrefillTikkieFragment =
            PrefillTikkieFragment().apply {
                this.arguments = arguments
            }

        /**
         * Packs the mutation under the key the view model's restoreState reads; both sides declare
         * the same key string, so they must stay equal.
         */
        fun argumentsFor(mutation: MutationItem?): Bundle =
            Bundle().apply { putParcelable(EXTRA_PARAM_MUTATION, mutation) }

        private const val EXTRA_PARAM_MUTATION = "EXTRA_PARAM_MUTATION"
    }
}
