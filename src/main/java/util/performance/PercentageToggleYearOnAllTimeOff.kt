/*
 * Implements the toggle state with this-year on and all-time off by default, though callers can
 * override either constructor flag.
 */
package util.performance

class PercentageToggleYearOnAllTimeOff(private val isThisYearPercentageButtonActive: Boolean = true, private val isAllTimePercentageButtonActive: Boolean = false) : PercentageToggleState {

    override fun isThisYearActive(): Boolean {
        return isThisYearPercentageButtonActive
    }

    override fun isAllTimeActive(): Boolean {
        return isAllTimePercentageButtonActive
    }
}
