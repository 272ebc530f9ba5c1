/*
 * Turns an external account balance wrapper into a Balance built from the last entry typed ACTUAL.
 * It falls back to Balance.NOT_AVAILABLE when the list is null or holds no such entry.
 */
package util.accounts

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountBalanceResultWrapper
import util.converter.Converter

class BalanceMapper : Converter<ExternalAccountBalanceResultWrapper, Balance> {

    override fun convert(input: ExternalAccountBalanceResultWrapper): Balance {
        // findLast means the later ACTUAL entry wins when there are several.
        input.balances?.findLast { it.balance.balanceType == ACTUAL_BALANCE }.let {
            it?.balance?.let { b ->
                return Balance(b.amount, b.currency)
            }
        }
        return Balance.NOT_AVAILABLE
    }

    companion object {
        private const val ACTUAL_BALANCE = "ACTUAL"
    }
}
