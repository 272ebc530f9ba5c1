/*
 * Decides whether a contract is shown by combining the shared rule functions into one ordered
 * check.
 */
package util.contracts4

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractAction
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract

class ContractValidator {

    /**
     * Whether the contract passes validation.
     */
    fun isVisible(contract: Contract, showTransactionAccounts: Boolean): Boolean =
        isCardOrPaymentService(contract) || isGarnishment(contract) ||
            if (isTransferable(
                    contract,
                    showTransactionAccounts
                ) || isInactive(contract) || isUnknownGroup(contract)
            ) {
                // Card, payment service and garnishment contracts never reach this branch. For
                // example, with showTransactionAccounts true, a payment account without a
                // view-payments action is hidden.
                false
            } else if (isInvestmentGroup(contract) && !hasAction(
                    contract,
                    NewContractAction.VIEW_PORTFOLIO_OVERVIEW
                ) && !hasAction(contract, NewContractAction.VIEW_WEALTH_OVERVIEW) &&
                !hasAction(contract, NewContractAction.VIEW_PROFILE_FUND_SETTINGS)
            ) {
                // investment contract without any overview or settings action
                false
            } else {
                // Every contract that reaches this point is visible, including investments that
                // have at least one of the three actions.
                true
            }


}
