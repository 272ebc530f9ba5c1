/*
 * Implements the toggle state with this-year off and all-time on by default, though callers can
 * override either constructor flag.
 */
package util.performance

class PercentageToggleYearOffAllTimeOn(private val isThisYearPercentageButtonActive: Boolean = false, private val isAllTimePercentageButtonActive: Boolean = true) : PercentageToggleState {

    override fun isThisYearActive(): Boolean {
        return isThisYearPercentageButtonActive
    }

    override fun isAllTimeActive(): Boolean {
        return isAllTimePercentageButtonActive
    }
}
