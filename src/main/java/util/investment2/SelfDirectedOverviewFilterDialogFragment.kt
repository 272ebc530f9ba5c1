/*
 * A bottom sheet that lets the user choose between this-year and all-time percentages and whether
 * realised results are included. It shares the parent fragment's
 * SelfDirectedInvestmentOverviewViewModel. Each toggle tap sends a FilterEvent at once, and the
 * view model answers through getDialogState, which re-checks the two percentage views.
 * getOverviewState carries the saved FilterPeriodSettings, and these restore both the toggles and
 * the switch. Save reads the checked views back, sends them as one OnFilterSaveClicked and
 * dismisses the sheet.
 */
package util.investment2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import util.sheet.SecondarySheet
import util.theme.usingEmeraldDayNightTheme
import util.binding4.SelfDirectedFilterBinding
import util.extensions.exhaustive
import util.zf.FilterAction
import util.performance.PercentageToggleState
import util.performance.PercentageToggleYearOffAllTimeOn
import util.performance.PercentageToggleYearOnAllTimeOff
import util.viewstate2.PercentageState
import util.selfdirectedoverview.SelfDirectedInvestmentOverviewViewModel
import util.selfdirectedoverview.TimePeriodFilterState
import util.depot.FilterPeriodSettings
import util.zp.applyContentDescription
import util.zp.clearCheckableDescriptions
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SelfDirectedOverviewFilterDialogFragment : SecondarySheet() {

  companion object {

    fun show(fragmentManager: FragmentManager) {
      SelfDirectedOverviewFilterDialogFragment().show(fragmentManager, "SelfDirectedInvestmentOverviewFilterDialogFragment")
    }
  }

  /**
   * The lookup is scoped to the parent fragment, so the sheet and the overview screen use the same
   * view model instance. The sheet must therefore be shown with that parent's child fragment
   * manager.
   */
  private val filterViewModel: SelfDirectedInvestmentOverviewViewModel by lazy {
    requireParentFragment().getViewModel(SelfDirectedInvestmentOverviewViewModel::class, null, null)
  }

  /**
   * Inflated without a parent under the themed context. It is attached in onViewCreated through
   * setContent.
   */
  private val binding: SelfDirectedFilterBinding by viewBinding {
    SelfDirectedFilterBinding.inflate(
      LayoutInflater.from(requireContext().usingEmeraldDayNightTheme()),
      null,
      false
    )
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // setContent attaches the root that the binding inflated without a parent.
    closeButton.setOnClickListener { dismiss() }
    setContent(binding.root)

    bindClicks()

    // Reading .exhaustive turns each when into an expression, so Kotlin requires every sealed
    // subtype to be handled.
    filterViewModel.getDialogState().observe(viewLifecycleOwner) { state ->
      when(state) {
        is PercentageState.ShowThisYearPercentage -> renderFilterState(state.uiModel)
        is PercentageState.ShowAllYearPercentage -> renderFilterState(state.uiModel)
      }.exhaustive
    }

    filterViewModel.getOverviewState().observe(viewLifecycleOwner) { state ->
      when(state) {
        is TimePeriodFilterState.TimePeriodFilterDialogState -> renderPeriodState(state)
      }.exhaustive
    }

    // Only on first creation, the current overview value is rendered at once instead of waiting
    // for the observer. After recreation, only the observers render.
    if (savedInstanceState == null) {
      val initialState = filterViewModel.getOverviewState().value
      if (initialState is TimePeriodFilterState.TimePeriodFilterDialogState) {
        renderPeriodState(initialState)
      }
    }
  }



  private fun renderPeriodState(
    state: TimePeriodFilterState.TimePeriodFilterDialogState
  ) {
    // YEARLY checks this-year and unchecks all-time, and ALLTIME does the reverse.
    when (state.filterPeriodSettings.timePeriodType) {
      TimePeriodType.YEARLY -> renderFilterState(PercentageToggleYearOnAllTimeOff())

      TimePeriodType.ALLTIME -> renderFilterState(PercentageToggleYearOffAllTimeOn())
    }.exhaustive

    // The switch is on only for REALISED_AND_UNREALISED, and any other realisation type leaves it
    // off.
    binding.selfDirectedSwitch.isChecked = state.filterPeriodSettings.realisationType == RealisationType.REALISED_AND_UNREALISED

    applyPercentageStyles()
  }

  private fun bindClicks() {
    binding.thisYearPercentage.setOnClickListener {
      filterViewModel.onEvent(FilterAction.FilterEvent.ThisYearSelected)
    }

    binding.allTimePercentage.setOnClickListener {
      filterViewModel.onEvent(FilterAction.FilterEvent.AllTimeSelected)
    }

    binding.selfDirectedSwitch.setOnClickListener(RealisationSwitchClickListener(binding, this))

    binding.saveButton.setOnClickListener(ApplyFilterClickListener(binding, this))

    setupDialogShowListener()
  }

  private fun setupDialogShowListener() {
    // The show listener is set only when the dialog already exists. If dialog is null, the sheet
    // is not expanded.
    dialog?.setOnShowListener(BottomSheetExpandListener)
  }

  // Expands the bottom sheet fully once the dialog is shown.
  private object BottomSheetExpandListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
      // If the dialog is not a BottomSheetDialog or has no design_bottom_sheet view, the sheet
      // keeps its default state.
      val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)
      if (bottomSheet != null) {
        val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
      }
    }
  }

  /**
   * Descriptions are cleared before the checked states change and applied again afterwards, so
   * they follow the new states.
   */
  private fun renderFilterState(state: PercentageToggleState) {
    resetPercentageButtons()
    binding.thisYearPercentage.isChecked = state.isThisYearActive()
    binding.allTimePercentage.isChecked = state.isAllTimeActive()
    applyPercentageStyles()
  }

  private fun resetPercentageButtons() {
    binding.thisYearPercentage.clearCheckableDescriptions()
    binding.allTimePercentage.clearCheckableDescriptions()
  }

  private fun applyPercentageStyles() {
    binding.thisYearPercentage.applyContentDescription(1, 2)
    binding.allTimePercentage.applyContentDescription(2, 2)
  }

  private class RealisationSwitchClickListener(
    private val binding: SelfDirectedFilterBinding,
    private val fragment: SelfDirectedOverviewFilterDialogFragment
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      // A switch flips its checked state before its click listener runs, so isChecked here is
      // already the new value.
      if (binding.selfDirectedSwitch.isChecked) {
        fragment.filterViewModel.onEvent(FilterAction.FilterEvent.RealisedSwitchOn)
      } else {
        fragment.filterViewModel.onEvent(FilterAction.FilterEvent.RealisedSwitchOff)
      }
    }
  }

  private class ApplyFilterClickListener(
    private val binding: SelfDirectedFilterBinding,
    private val fragment: SelfDirectedOverviewFilterDialogFragment

  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Anything other than a checked this-year view counts as ALLTIME, even when neither view is
      // checked. A switch that is on maps to REALISED_AND_UNREALISED, and one that is off maps to
      // UNREALISED.
      val timePeriodType = if (binding.thisYearPercentage.isChecked) TimePeriodType.YEARLY else TimePeriodType.ALLTIME
      val realisationType = if (binding.selfDirectedSwitch.isChecked) RealisationType.REALISED_AND_UNREALISED else RealisationType.UNREALISED

      fragment.filterViewModel.onEvent(
        FilterAction.FilterEvent.OnFilterSaveClicked(
          FilterPeriodSettings(
            timePeriodType = timePeriodType,
            realisationType = realisationType
          )
        )
      )
      // The sheet closes right after the event is sent and does not wait for the view model.
      fragment.dismiss()
    }

  }
}
