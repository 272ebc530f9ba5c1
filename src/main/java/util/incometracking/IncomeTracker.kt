/*
 * Two hooks: one for when the income screen shows, and one for continuing.
 */
package util.incometracking

interface IncomeTracker {
    fun trackIncomeScreen()
    fun trackIncomeAction()
}
