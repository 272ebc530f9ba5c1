/*
 * Sums the principal of every loan part, counting a missing principal as zero euro; an empty list
 * makes reduce throw.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject

object PrincipalSum {
    fun sumPrincipals(loanParts: List<MortgageComponentObject>): Amount =
        loanParts.map { it.principalSum.fromAmountObject() }
            .reduce { acc, amount -> acc plus amount }
}
