/*
 * Copies an ExternalAccount into a multibanking Transaction, one field per assignment, using
 * UrlPathMapper to convert the two href values.
 */
package util.mapping6

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import util.converter.Converter
import util.mapping4.UrlPathMapper

class ExternalAccountMapper : Converter<ExternalAccount, Transaction> {
    override fun convert(input: ExternalAccount): Transaction = Transaction().apply {
        accountNumber = input.id
        valueDate = input.label
        // Without a balance, amount and memo stay null and isPending is false.
        amount = input.balance?.let { Amount.parse(it.amount.toString(), it.currencyCode) }
        memo = input.balance?.currencyCode
        description = input.accountNumber
        counterparty = input.provider.name
        isCancelled = input.consentExpired
        isPending = input.balance != null
        // One UrlPathMapper instance converts both hrefs, filling reference and ownerName.
        val urlPathMapper = UrlPathMapper()
        reference = urlPathMapper.convert(input.balanceHref)
        ownerName = urlPathMapper.convert(input.transactionsHref)
        tag = input.providerOfferingId
    }

}
