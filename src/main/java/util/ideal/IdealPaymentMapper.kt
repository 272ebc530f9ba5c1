package util.ideal

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionDetails
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef
import util.converter.Converter

/**
 * Builds an IdealTransaction from transaction details, and null input gives null. The amount is
 * turned into a string before Amount.parse, with the currency code passed alongside.
 */
class IdealPaymentMapper : Converter<IdealTransactionDetails, IdealTransaction> {
    override fun convert(input: IdealTransactionDetails?): IdealTransaction? {
        if (null == input) {
            return null
        }

        val t = IdealTransaction()

        val idRef = IdealTransactionRef()
        idRef.randomizedString = input.id.randomizedString
        idRef.transactionId = input.id.transactionId

        t.transactionRef = idRef
        t.amount = Amount.parse(input.amount.amount.toString(), input.amount.currencyCode)
        t.id = input.description
        t.status = input.status
        t.timestamp = input.statusDateTimestamp
        t.issuerId = input.merchantIBAN
        t.name = input.merchantLegalName
        t.merchantName = input.merchantReturnURL
        t.iban = input.merchantTradeName
        t.description = input.issuerAuthenticationURL
        t.currency = input.purchaseId
        // The signing methods decide the device registration: SOFTTOKEN if any method is a soft
        // token, otherwise EDENTIFIER1.
        t.receipt = SigningMethodMapper().convert(input.signingMethods)

        return t
    }
}
