/*
 * Runs a bottom sheet that sets the debit/credit filter of a mutations search. Taps on the credit
 * label, the debit label and the clear button each become a SearchEvent.DebitCreditOptionSelected
 * sent to the view model shared with the host. The view model answers through its LiveData:
 * PopulateUi redraws the checked labels and the clear button, and PerformSearch closes the sheet.
 * setupButtons runs before observeState because the labels only exist once the content is
 * inflated.
 */
package util.amountsearch

import android.os.Bundle
import android.view.View
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsSearchViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.DebitCreditUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDebitCreditState
import kotlin.LazyThreadSafetyMode
import util.actions.SearchEffect
import util.event2.SearchEvent
import util.extensions.exhaustive
import util.extensions.hide
import util.extensions.showIf
import util.sheet.PrimarySheet
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class DebitCreditSearchDialogFragment : PrimarySheet(), View.OnClickListener {

    /**
     * The view model comes from the activity scope, so every search sheet works on the same filter
     * state. It is created lazily without locking because it is only touched on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(MutationsSearchViewModel::class, null, null)
    }

    companion object {
        fun newInstance(): DebitCreditSearchDialogFragment {
            return DebitCreditSearchDialogFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
        observeState()
    }

    private fun setupButtons() {
        with(closeButton) {
            setOnClickListener { dismiss() }
            contentDescription = getString(R.string.core_button_cancel)
        }
        // The clear button starts hidden, and renderState shows it once a debit/credit state
        // exists.
        primaryButton.hide()
        with(secondaryButton) {
            hide()
            text = getString(R.string.searchMutations_ClearFilter)
            setOnClickListener(this@DebitCreditSearchDialogFragment)
        }

        // Inflation must come before the findViewById calls below, or those lookups find no label
        // to attach a listener to.
        inflateContent(R.layout.mutations_overview_search_debit_credit_dialog_fragment)

        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_debitCredit_credit)
            .setOnClickListener(this@DebitCreditSearchDialogFragment)
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_debitCredit_debit)
            .setOnClickListener(this@DebitCreditSearchDialogFragment)
    }

    private fun observeState() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. The exhaustive
        // call makes the compiler demand a branch for each SearchEffect.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is SearchEffect.PopulateUi -> renderState(effect.uiModel.debitCreditUiModel)
                is SearchEffect.PerformSearch -> dismiss()
            }.exhaustive
        }
    }

    private fun renderState(model: DebitCreditUiModel) {
        secondaryButton.showIf { model.hasDebitCreditState() }

        // The checked states come only from the model, never from the tap itself, so the labels
        // show what the view model accepted.
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_debitCredit_credit)
            .setChecked(model.isCredit())
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_debitCredit_debit)
            .setChecked(model.isDebit())
    }

    /**
     * Compares the tapped view with each label looked up afresh. When the view is gone or nothing
     * matches, the tap is ignored.
     */
    override fun onClick(v: View?) {
        when {
            v == view?.findViewById<EmeraldCheckableLabel>(R.id.search_debitCredit_credit) -> dispatchOption(SearchDebitCreditState.CREDIT)
            v == view?.findViewById<EmeraldCheckableLabel>(R.id.search_debitCredit_debit) -> dispatchOption(SearchDebitCreditState.DEBIT)
            v == secondaryButton -> dispatchOption(SearchDebitCreditState.EMPTY)
        }
    }

    private fun dispatchOption(state: SearchDebitCreditState) {
        viewModel.onEvent(SearchEvent.DebitCreditOptionSelected(state))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
