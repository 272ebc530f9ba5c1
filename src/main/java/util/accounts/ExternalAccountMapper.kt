/*
 * Maps an external account API result to an ExternalAccount, passing any balance block through
 * BalanceMapper and copying link hrefs when they are present.
 */
package util.accounts

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.ExternalAccountApiResult
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import util.converter.Converter

class ExternalAccountMapper(
    private val balanceTransformer: BalanceMapper
): Converter<ExternalAccountApiResult, ExternalAccount> {

    /**
     * consentExpired is true only when the balance block has a providerOfferingId but null or
     * empty balances; with no balance block, balance stays null and consentExpired is false.
     */
    override fun convert(input: ExternalAccountApiResult): ExternalAccount {
        return ExternalAccount(
            id = input.id,
            provider = ExternalAccount.Provider(input.provider.providerId, input.provider.providerName),
            accountNumber = input.accountNumber,
            label = input.label,
            balance = input.balance?.let { balanceTransformer.convert(it) },
            balanceHref = input.links?.balance?.href,
            transactionsHref = input.links?.transactions?.href,
            providerOfferingId = input.balance?.providerOfferingId,
            consentExpired = input.balance?.balances.isNullOrEmpty() && input?.balance?.providerOfferingId != null
        )
    }
}
