/*
 * Holds contracts split into four lists; only accounts and savingsAccounts can be read outside the
 * class.
 */
package util.contract2

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract

data class FilteredContractResult(
    val accounts: List<Contract>,
    private val investments: List<Contract>,
    val savingsAccounts: List<Contract>,
    private val products: List<Contract>,
)
