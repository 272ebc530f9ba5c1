/*
 * Adds up the target capitals of savings accounts on active, open loan parts, counting a missing
 * account or target as zero euro.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.ComponentStatus
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.MortgageComponentWrapper
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject

object TargetCapitalSum {
    /**
     * Throws from reduce when no loan part is both active and open.
     */
    fun sumOpenTargetCapitals(loanParts: List<MortgageComponentObject>): Amount =
        loanParts.filter {
            val component = MortgageComponentWrapper(it)
            component.isActive && component.status == ComponentStatus.OPEN
        }
            .map {it.savingsAccount?.targetCapital.fromAmountObject()}
            .reduce { acc, amount -> acc plus amount }
}
