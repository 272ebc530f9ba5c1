/*
 * Runs a bottom sheet that sets the date filter of a mutations search. It offers four preset
 * ranges, a from and a to date field backed by pickers, a clear button and a primary button. Every
 * choice is sent as a SearchEvent to the view model shared with the host, and nothing changes the
 * UI directly. Each PopulateUi effect redraws the presets, re-binds both pickers with fresh bounds
 * and sets both buttons, while PerformSearch closes the sheet. On first creation the sheet
 * announces itself with OpenDatePicker, and once shown it sets the sheet's peek height to the
 * content height.
 */
package util.amountsearch

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsSearchViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.DateFilterUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel.SearchDateOptionsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import kotlin.LazyThreadSafetyMode
import util.actions.SearchEffect
import util.event2.SearchEvent
import util.extensions.transformIntoDatePicker
import util.extensions.exhaustive
import util.extensions.hide
import util.extensions.showIf
import util.sheet.PrimarySheet
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class SearchDateDialogFragment : PrimarySheet(), View.OnClickListener {

    /**
     * The view model comes from the activity scope and is shared with the other search sheets. It
     * is created lazily without locking because only the main thread uses it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(MutationsSearchViewModel::class, null, null)
    }

    companion object {
        fun newInstance(): SearchDateDialogFragment {
            return SearchDateDialogFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
        observeState()

        // A non-null savedInstanceState means the sheet is being recreated, so OpenDatePicker is
        // sent only the first time the sheet opens.
        if (savedInstanceState == null) {
            viewModel.onEvent(SearchEvent.OpenDatePicker)
        }
    }

    private fun setupButtons() {
        with(closeButton) {
            setOnClickListener { dismiss() }
            contentDescription = getString(R.string.core_button_cancel)
        }
        with(primaryButton) {
            text = getString(R.string.searchMutations_Submit)
            // The button stays disabled until renderState enables it from customRangeSet.
            isEnabled = false
            setOnClickListener(this@SearchDateDialogFragment)
        }
        with(secondaryButton) {
            hide()
            text = getString(R.string.searchMutations_ClearFilter)
            setOnClickListener(this@SearchDateDialogFragment)
        }

        // The layout must be inflated before the preset labels below can be found.
        inflateContent(R.layout.mutations_overview_search_date_dialog_fragment)

        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_30_days)
            .setOnClickListener(this@SearchDateDialogFragment)
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_3_months)
            .setOnClickListener(this@SearchDateDialogFragment)
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_half_year)
            .setOnClickListener(this@SearchDateDialogFragment)
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_year)
            .setOnClickListener(this@SearchDateDialogFragment)
    }

    private fun observeState() {
        // Observed with viewLifecycleOwner so no rendering happens after the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is SearchEffect.PopulateUi -> renderState(effect.uiModel.dateUiModel)
                is SearchEffect.PerformSearch -> dismiss()
            }.exhaustive
        }
    }

    private fun renderState(model: DateFilterUiModel) {
        renderDateLabels(model)
        renderDateFields(model)

        // The clear button is visible only while some date filter is active.
        secondaryButton.showIf { model.isDateFilterActive() }

        // Enabled only once a custom from/to range is set.
        primaryButton.setEnabled(model.customRangeSet)
    }

    private fun renderDateLabels(model: DateFilterUiModel) {
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_30_days)
            .setChecked(model.isPresetLast30Days())
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_3_months)
            .setChecked(model.isPresetLast3Months())
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_half_year)
            .setChecked(model.isPresetLastHalfYear())
        requireView().findViewById<EmeraldCheckableLabel>(R.id.search_date_last_year)
            .setChecked(model.isPresetLastYear())
    }

    private fun renderDateFields(model: DateFilterUiModel) {
        // The accessible description sits on the container, so a screen reader announces the date
        // text when focus lands there.
        requireView().findViewById<FrameLayout>(R.id.date_field_from_container)
            .contentDescription = model.getFromDateAccessibilityText(resources)

        requireView().findViewById<FrameLayout>(R.id.date_field_to_container)
            .contentDescription = model.getToDateAccessibilityText(resources)

        // The from picker runs from defaultFromMillis up to the chosen to date, or up to
        // defaultToMillis when none is chosen, so the from date can never be later than the to
        // date.
        requireView().findViewById<TextInputEditText>(R.id.date_field_from)
            .transformIntoDatePicker(
                context = requireContext(),
                format = model.dateFormatPattern,
                minDate = model.defaultFromMillis,
                maxDate = model.getSelectedToMillisOrDefault(),
                selectedDate = model.getSelectedFromMillis(),
                onDateSelected = { millis ->
                    viewModel.onEvent(SearchEvent.DateSelected(from = millis))
                    requireView().findViewById<FrameLayout>(R.id.date_field_from_container).requestFocus()
                    requireView().findViewById<FrameLayout>(R.id.date_field_from_container).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                },
                onDatePickerShown = {
                    viewModel.onEvent(SearchEvent.ApplyFilters)
                }
            )

        // This mirrors the from field. The minimum is the chosen from date, or defaultFromMillis,
        // and the maximum is defaultToMillis. Because both pickers are re-bound on every
        // PopulateUi, picking one date tightens the other picker's bound on the next render.
        requireView().findViewById<TextInputEditText>(R.id.date_field_to)
            .transformIntoDatePicker(
                context = requireContext(),
                format = model.dateFormatPattern,
                minDate = model.getSelectedFromMillisOrDefault(),
                maxDate = model.defaultToMillis,
                selectedDate = model.getSelectedToMillis(),
                onDateSelected = { millis ->
                    viewModel.onEvent(SearchEvent.DateSelected(to = millis))
                    requireView().findViewById<FrameLayout>(R.id.date_field_to_container).requestFocus()
                    requireView().findViewById<FrameLayout>(R.id.date_field_to_container).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                },
                onDatePickerShown = {
                    viewModel.onEvent(SearchEvent.ApplyFilters)
                }
            )
    }

    override fun onClick(v: View?) {
        // Each preset label, the clear button and the primary button map to one event. When the
        // view is gone or nothing matches, the tap does nothing.
        when {
            v == view?.findViewById<EmeraldCheckableLabel>(R.id.search_date_last_30_days) -> dispatchOption(SearchDateOptionsState.LAST_30_DAYS)
            v == view?.findViewById<EmeraldCheckableLabel>(R.id.search_date_last_3_months) -> dispatchOption(SearchDateOptionsState.LAST_3_MONTHS)
            v == view?.findViewById<EmeraldCheckableLabel>(R.id.search_date_last_half_year) -> dispatchOption(SearchDateOptionsState.LAST_HALF_YEAR)
            v == view?.findViewById<EmeraldCheckableLabel>(R.id.search_date_last_year) -> dispatchOption(SearchDateOptionsState.LAST_YEAR)
            v == secondaryButton -> dispatchOption(SearchDateOptionsState.EMPTY)
            v == primaryButton -> viewModel.onEvent(SearchEvent.ClearAllFilters)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The peek height is set in the show listener because the content view has a measured
        // height only after layout.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // design_bottom_sheet is the frame from the material library that carries the
            // BottomSheetBehavior of this dialog.
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Size the bottom sheet from the content view's height once it is shown
            view?.let {
                behavior.setPeekHeight(it.height)
            }
        }
        return dialog
    }

    /**
     * The selected preset is not checked here. Its label becomes checked only when the resulting
     * PopulateUi reaches renderDateLabels.
     */
    private fun dispatchOption(state: SearchDateOptionsState) {
        viewModel.onEvent(SearchEvent.DateOptionSelected(state))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
