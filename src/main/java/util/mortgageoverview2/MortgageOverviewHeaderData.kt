/*
 * Header values: the formatted monthly payment and the masked contract number.
 */
package util.mortgageoverview2

data class MortgageOverviewHeaderData(

    val monthlyPayment: CharSequence,
    val contractNumber: String
)
