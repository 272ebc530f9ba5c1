/*
 * Bundles a component's amounts: payment and remaining debt are required, the other three
 * nullable.
 */
package util.componentdetails.model

data class ComponentAmountsModel constructor(
    val monthlyPayment: SimpleAmountModel,
    val remainingDebt: ProgressAmountModel,
    val monthlyExtraRedemption: SimpleAmountModel?,
    val monthlySavingsDeposit: SimpleAmountModel?,
    val savingsBalance: ProgressAmountModel2?
)
