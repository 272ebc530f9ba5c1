package util.ideal

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionData
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef
import util.converter.Converter

/**
 * Same field mapping as IdealPaymentMapper, applied to IdealTransactionData. Null input gives
 * null, and the amount goes through toString before Amount.parse.
 */
class IdealTransactionMapper : Converter<IdealTransactionData, IdealTransaction> {
    override fun convert(input: IdealTransactionData?): IdealTransaction? {
        if (null == input) {
            return null
        }

        val it = IdealTransaction()

        val idRef = IdealTransactionRef()
        idRef.randomizedString = input.id.randomizedString
        idRef.transactionId = input.id.transactionId

        it.transactionRef = idRef
        it.amount = Amount.parse(input.amount.amount.toString(), input.amount.currencyCode)
        it.id = input.description
        it.status = input.status
        it.timestamp = input.statusDateTimestamp
        it.issuerId = input.merchantIBAN
        it.name = input.merchantLegalName
        it.merchantName = input.merchantReturnURL
        it.iban = input.merchantTradeName
        it.description = input.issuerAuthenticationURL
        it.currency = input.purchaseId
        // SOFTTOKEN if any signing method is a soft token, otherwise EDENTIFIER1.
        it.receipt = SigningMethodMapper().convert(input.signingMethods)

        return it
    }
}
