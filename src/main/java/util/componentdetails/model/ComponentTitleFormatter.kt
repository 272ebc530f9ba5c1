/*
 * Builds a component title by joining the masked contract id and the padded loan part number with
 * " - ".
 */
package util.componentdetails.model

import util.directactions.MortgageActionMapper
import util.mortgageoverview2.LoanPartNumberFormatter

object ComponentTitleFormatter {
    fun formatTitle(
        contractId: String,
        loanPartNumber: String,
    ): String {
        return MortgageActionMapper.maskContractId(contractId) + " - " + LoanPartNumberFormatter.padLoanPartNumber(
            loanPartNumber,
        )
    }
}
