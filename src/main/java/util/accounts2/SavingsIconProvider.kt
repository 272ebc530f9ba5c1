/*
 * Picks a savings-specific icon for savings contracts. Null or other contracts fall back to the
 * inherited icon choice.
 */
package util.accounts2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.Contract

class SavingsIconProvider : ContractTextFormatter() {

    override fun getIconResId(contract: Contract?): Int {
        return when {
            contract != null && contract.isSavings -> R.drawable.pr_savings_saving
            else -> super.getIconResId(contract)
        }
    }
}
