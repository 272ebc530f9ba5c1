/*
 * A bottom sheet lets the user filter mutations by an amount range and by debit or credit, working
 * against a view model it shares with the host screen. Input flows out as events: every text
 * change sends AmountValidated, the submit and clear buttons send AmountSearchPerformed, and the
 * checkboxes send AmountDebitCreditSelected. State flows back through stateLiveData, where
 * PopulateUi redraws the fields, buttons, error and checkboxes, and PerformSearch dismisses the
 * sheet. The text watcher is detached while fields are rewritten, so that redrawing does not
 * itself send a new validation event.
 */
package util.amountsearch

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsSearchViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.AmountFilterUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDebitCreditState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.eldevex.icelibs.ui.component.TextWatcherAdapter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import util.actions.SearchEffect
import util.event2.SearchEvent
import util.extensions.exhaustive
import util.extensions.setVisibleOrGone
import util.extensions.showIf
import util.sheet.PrimarySheet
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class SearchAmountDialogFragment : PrimarySheet(), View.OnClickListener {
    /**
     * These getters look the view up on every access through requireView, so they throw if used
     * before the view exists or after it is destroyed.
     */
    private val search_amount_debit: CheckBox get() = requireView().findViewById(R.id.search_amount_debit)
    private val search_amount_credit: CheckBox get() = requireView().findViewById(R.id.search_amount_credit)
    private val amount_field_from: TextInputEditText get() = requireView().findViewById(R.id.amount_field_from)
    private val amount_field_to_container: TextInputLayout get() = requireView().findViewById(R.id.amount_field_to_container)
    private val amount_field_to: TextInputEditText get() = requireView().findViewById(R.id.amount_field_to)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeState()

        // The opening event is sent only on a fresh creation, not when the fragment is restored
        // from saved state.
        if (savedInstanceState == null) {
            viewModel.onEvent(SearchEvent.OpenAmountPicker)
        }
    }

    /**
     * getSharedViewModel hands out the view model scoped to the host activity, which is how the
     * sheet and the host screen see the same search state.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(MutationsSearchViewModel::class, null, null)
    }

    /**
     * Setup dialog view layout and content
     */
    private fun setupViews() {
        // The content must be inflated first, because setupButtons and the watcher setup find
        // their views inside it.
        inflateContent(R.layout.mutations_overview_search_amount_dialog_fragment)

        setupButtons()
        // The watcher is attached once here; applyState always removes it before adding it back,
        // so each field keeps a single watcher.
        setTextWatcherEnabled()
    }

    /**
     * Setup dialog buttons
     */
    private fun setupButtons() {
        closeButton.setOnClickListener { dismiss() }
        closeButton.contentDescription = getString(R.string.core_button_cancel)

        primaryButton.apply {
            // Submit stays disabled until a PopulateUi state reports that there is amount input.
            isEnabled = false
            text = getString(R.string.searchMutations_Submit)
            setOnClickListener(this@SearchAmountDialogFragment)
        }

        secondaryButton.apply {
            setVisibleOrGone()
            text = getString(R.string.searchMutations_ClearFilter)
            setOnClickListener(this@SearchAmountDialogFragment)
        }

        search_amount_debit.setOnClickListener(this)
        search_amount_credit.setOnClickListener(this)
    }

    /**
     * Observe view-model state
     */
    private fun observeState() {
        // Tying the observer to viewLifecycleOwner drops it when the view is destroyed, so the
        // view getters are not called without a view.
        viewModel.stateLiveData.observe(this.viewLifecycleOwner) {
            when (it) {
                is SearchEffect.PopulateUi -> {
                    this.applyState(it.uiModel.amountUiModel)
                }

                is SearchEffect.PerformSearch -> {
                    this.dismiss()
                }
            }.exhaustive
        }
    }

    /**
     * Apply state to this fragment
     * @param args data for the UI
     */
    private fun applyState(args: AmountFilterUiModel) {
        // Without detaching, each setText would fire afterTextChanged, send AmountValidated and
        // trigger yet another state emission.
        setTextWatcherEnabled(false)

        amount_field_from.apply {
            // Pending, unsubmitted input is shown in place of the committed text, so an edit in
            // progress survives a redraw.
            setText(if (args.isAmountInputPending()) args.fromAmountInput else args.committedFromText)
            // This puts the cursor at the end, or at 0 when the text is null.
            setSelection(text?.length ?: 0)
        }

        amount_field_to.apply {
            setText(if (args.isAmountInputPending()) args.toAmountInput else args.committedToText)
            setSelection(text?.length ?: 0)
        }

        setTextWatcherEnabled()

        // Enable and show buttons
        primaryButton.isEnabled = args.hasAmountInput()
        secondaryButton.showIf { args.hasAmount() }

        // Show and hide error
        amount_field_to_container.error =
            if (args.isAmountRangeValid()) null
            else getString(R.string.searchMutations_amountSheet_inputTo_error)

        search_amount_credit.apply {
            // A click first toggles the box locally, but the next PopulateUi state sets the final
            // checked value.
            isChecked = args.isCredit()
        }
        search_amount_debit.apply {
            isChecked = args.isDebit()
        }
    }

    /**
     * Views are matched by equality against the current view references, and a click from any
     * other view is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            primaryButton -> {
                submitSearch(
                    from = amount_field_from.text.toString(),
                    to = amount_field_to.text.toString()
                )
            }

            secondaryButton -> {
                // Sending null for both bounds asks the view model to clear the amount filter.
                submitSearch(
                    from = null,
                    to = null
                )
            }

            search_amount_credit -> {
                viewModel.onEvent(SearchEvent.AmountDebitCreditSelected(SearchDebitCreditState.CREDIT))
            }

            search_amount_debit -> {
                viewModel.onEvent(SearchEvent.AmountDebitCreditSelected(SearchDebitCreditState.DEBIT))
            }
        }
    }

    /**
     * Search for amounts with the given values
     * @param from [String] minimum amount
     * @param to [String] maximum amount
     */
    private fun submitSearch(from: String?, to: String?) {
        viewModel.onEvent(SearchEvent.AmountSearchPerformed(from, to))
    }

    /**
     * Submit the amounts the user has inserted.
     * This method is run on every text change.
     */
    private fun submitAmounts() {
        // The error is cleared on every keystroke, and applyState shows it again when the next
        // state reports an invalid range.
        amount_field_to_container.error = null
        viewModel.onEvent(
            SearchEvent.AmountValidated(
                amount_field_from.text.toString(),
                amount_field_to.text.toString()
            )
        )
    }

    /**
     * Turn the text watchers of the amount fields on or off
     * @param enabled [Boolean]
     */
    private fun setTextWatcherEnabled(enabled: Boolean = true) {
        if (enabled) {
            amount_field_from.addTextChangedListener(amountTextWatcher)
            amount_field_to.addTextChangedListener(amountTextWatcher)
        } else {
            amount_field_from.removeTextChangedListener(amountTextWatcher)
            amount_field_to.removeTextChangedListener(amountTextWatcher)
        }
    }

    /** Submit the amounts on every text change */
    private val amountTextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable) {
            submitAmounts()
        }
    }

    /**
     * When the dialog is shown, the peek height is set to the height of the fragment's view, so
     * the sheet opens showing all of its content. If there is no view at that moment, the peek
     * height is left unchanged.
     */
    private fun Dialog.expandNonNested() {
        setOnShowListener {
            val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            view?.let { behavior.setPeekHeight(it.height) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply { expandNonNested() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * No arguments are passed, because all filter state comes from the shared view model.
         */
        fun newInstance() = SearchAmountDialogFragment()
    }
}
