/*
 * Two exclusive percentage display cases, each wrapping a different model type, so a when over
 * PercentageState must handle both.
 */
package util.viewstate2

import util.performance.PercentageToggleYearOffAllTimeOn
import util.performance.PercentageToggleYearOnAllTimeOff

sealed class PercentageState {
    data class ShowAllYearPercentage(val uiModel: PercentageToggleYearOffAllTimeOn) : PercentageState()
    data class ShowThisYearPercentage(val uiModel: PercentageToggleYearOnAllTimeOff) : PercentageState()
}
