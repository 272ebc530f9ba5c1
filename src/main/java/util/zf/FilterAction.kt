/*
 * Filter actions come in two groups: screen navigation (back, dismiss) and filter events. Each
 * action is a singleton object except OnFilterSaveClicked, a data class that carries the chosen
 * FilterPeriodSettings and compares equal by value.
 */
package util.zf

import util.depot.FilterPeriodSettings

/**
 * Actions the modal view can execute
 */
sealed class FilterAction {

  sealed class ScreenAction : FilterAction() {
    object ScreenBack : ScreenAction()
    object ScreenDismiss: ScreenAction()
  }


  sealed class FilterEvent : FilterAction() {
    object ThisYearSelected: FilterEvent()
    object AllTimeSelected: FilterEvent()
    object RealisedSwitchOn: FilterEvent()
    object RealisedSwitchOff: FilterEvent()
    data class OnFilterSaveClicked(val filterPeriodSettings: FilterPeriodSettings): FilterEvent()

    object CancelFilter : FilterEvent()
    object ApplyFilter : FilterEvent()
    object ClearFilter : FilterEvent()
  }

}
