/*
 * Flags a fixed Transaction as cancelled when a balances result carries a provider offering id.
 */
package util.mapping4

import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.BalancesResult
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import util.converter.Converter

internal class ExternalAccountMapper(private val externalAccount: Transaction) :
    Converter<BalancesResult, Transaction> {

    /**
     * This mutates and returns the constructor's instance. An id of "x" sets cancelled and tag
     * "x", while null clears the flag and keeps the old tag.
     */
    override fun convert(input: BalancesResult): Transaction {
        input.providerOfferingId?.let {
            externalAccount.isCancelled = true
            externalAccount.tag = it
        }?: run { externalAccount.isCancelled = false }
        return externalAccount
    }

}
