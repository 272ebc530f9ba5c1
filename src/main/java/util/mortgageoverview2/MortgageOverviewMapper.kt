/*
 * Turns a fetched mortgage result into overview content: header amounts, an optional total
 * remaining debt, one display row per loan part, and payment details. Each loan part first gets
 * three derived amounts (principal, paid, remaining), then these become formatted strings with a
 * progress value and a label resource. Bank savings parts take their amounts from the savings
 * account; all other parts take them from principal and remaining debt. Amounts are formatted by
 * the injected amountFormatter, and a null result becomes an empty string in most places.
 */
package util.mortgageoverview2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.InterestRateFormatter
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageDataObject
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import util.accountcard.AmountFormatter
import util.directactions.MortgageActionMapper
import util.mortgage3.fromAmountObject
import util.mortgage3.minus
import util.mortgage3.RepaymentProgress

class MortgageOverviewMapper(
    private val amountFormatter: AmountFormatter = AmountFormatter
) {

    /**
     * Loan parts are mapped first because their count decides whether the total remaining block is
     * built.
     */
    fun mapOverview(mortgage: MortgageResult): OverviewState.Content2 {
        val loanParts = mapLoanParts(mortgage)
        val headerData = MortgageOverviewHeaderData(
            monthlyPayment = amountFormatter.format(
                mortgage.data.totalMonthlyPaymentAmount.fromAmountObject()
            ) ?: "",
            contractNumber = MortgageActionMapper.maskContractId(mortgage.data.contractNr)
        )

        // The total remaining debt is shown only with two or more loan parts; with a single part
        // its own row already holds the remaining amount, and remainingData is null.
        val remainingData = if (loanParts.size > 1) {
            RemainingAmountData(
                remainingAmount = amountFormatter.format(
                    mortgage.data.totalRemainingDebt.fromAmountObject()
                ) ?: ""
            )
        } else null

        val paymentDetails = mapPaymentDetails(mortgage.data)

        return OverviewState.Content2(headerData, remainingData, loanParts, paymentDetails)
    }

    // Payment details
    private fun mapPaymentDetails(mortgage: MortgageDataObject): PaymentData {

        // Both recognised method strings must match exactly; any other value, including null,
        // yields -1, which is no string resource, so consumers have to handle it before resolving
        // it.
        val paymentMethodString = when (mortgage.paymentMethod) {
            "DirectDebitMandate" -> R.string.mortgageOverview_value_mortgagePaymentMethodDirectDebit
            "OwnInitiative" -> R.string.mortgageOverview_value_mortgagePaymentMethodOwnInitiative
            else -> -1
        }

        return PaymentData(
            paymentMethod = paymentMethodString,
            mainPaymentAccountId = CardNumberFormatter.groupInFours(mortgage.directDebitMandate),
            coPaymentAccountId = CardNumberFormatter.groupInFours(mortgage.coDebtorDirectDebitMandate)
        )
    }

    /**
     * The lazy sequence runs both maps per loan part and keeps the original order; toList
     * materialises the result.
     */
    private fun mapLoanParts(mortgageResult: MortgageResult): List<MortgageOverviewLoanPart> {

        return mortgageResult.data.loanParts
            // Helper class to have all the amounts
            // For bank savings the 'remaining' is the target capital minus the savings balance
            .asSequence()

            .map {
                // Example for bank savings: target capital 100000 and savings balance 30000 give
                // principal 100000, paid 30000 and remaining 70000.
                if (isBankSavings(it)) {
                    val targetCapital = it.savingsAccount?.targetCapital.fromAmountObject()
                    val savings = it.savingsAccount?.savingsBalance.fromAmountObject()
                    AmountWrapper(
                        loanPart = it,
                        remaining = targetCapital minus savings,
                        principal = targetCapital,
                        payed = savings
                    )
                } else {
                    // Example for other parts: principal 200000 and remaining debt 150000 give
                    // paid 50000 and remaining 150000.
                    AmountWrapper(
                        loanPart = it,
                        remaining = it.remainingDebt.fromAmountObject(),
                        principal = it.principalSum.fromAmountObject(),
                        payed = it.principalSum.fromAmountObject() minus it.remainingDebt.fromAmountObject()
                    )
                }
            }
            .map {

                // Progress compares paid with principal, so for bank savings it reflects savings
                // against the target capital.
                MortgageOverviewLoanPart(
                    loanPartNumber = LoanPartNumberFormatter.padLoanPartNumber(it.loanPart.loanPartNumber),
                    description = it.loanPart.description.orEmpty(),
                    interestRate = InterestRateFormatter.format(it.loanPart.interestRate),
                    payedAmount = amountFormatter.format(
                        amount = it.payed
                    ).toString(),
                    remainingAmount = amountFormatter.format(
                        amount = it.remaining
                    ) ?: "",
                    principalAmount = amountFormatter.format(
                        amount = it.principal
                    ).toString(),
                    progress = RepaymentProgress.percentPaid(it.principal, it.payed),

                    progressDescriptionRes = if (isBankSavings(it.loanPart)) {
                        // The label is chosen by the same isBankSavings test as the amounts, so
                        // text and numbers always describe the same kind of part.
                        R.string.mortgageOverview_label_mortgageSaved_format
                    } else {
                        R.string.mortgageDashboard_label_mortgageRepaid_format
                    },

                )

            }
            .toList()
    }

    /**
     * Both conditions are required: a "Bankspaar" part without a savings account is treated like a
     * debt-based part.
     */
    private fun isBankSavings(it: MortgageComponentObject): Boolean {
        return it.redemptionMethod == "Bankspaar" && it.savingsAccount != null
    }

    /**
     * Carries the loan part together with its derived amounts from the first map step to the
     * second.
     */
    private data class AmountWrapper(
        val loanPart: MortgageComponentObject,
        val remaining: Amount,
        val principal: Amount,
        val payed: Amount
    )
}
