package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.MortgageComponentWrapper
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.ComponentStatus
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject

object LoanPartsChecker {
    /**
     * Checks and returns true if any of the given loan parts is an Open component.
     */
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    fun hasOpenComponent(loanParts: List<MortgageComponentObject>): Boolean = loanParts.any { loanPart ->
        MortgageComponentWrapper(loanPart).isActive && MortgageComponentWrapper(loanPart).status == ComponentStatus.OPEN
    }
}
