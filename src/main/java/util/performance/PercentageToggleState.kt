/*
 * Reports whether the this-year and all-time percentage buttons are active.
 */
package util.performance

interface PercentageToggleState {
    fun isThisYearActive(): Boolean
    fun isAllTimeActive(): Boolean
}
