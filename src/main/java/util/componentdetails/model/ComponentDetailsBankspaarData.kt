/*
 * Holds a component's bankspaar figures, every one stored as a String.
 */
package util.componentdetails.model

data class ComponentDetailsBankspaarData constructor(
    val accountNumber: String,
    val targetCapital: String,
    val savingsBalance: String,
    val paymentAmount: String,
    val interestRate: String,
    val endDate: String
) {
}
