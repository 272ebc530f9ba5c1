/*
 * Wraps remaining-amount text that RemainingAmountView shows unchanged in a TextView.
 */
package util.mortgageoverview2

data class RemainingAmountData(val remainingAmount: CharSequence)
