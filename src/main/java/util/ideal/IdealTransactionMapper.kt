/*
 * Maps IdealTransactionData from a deep-link payload or entry result into an IdealTransaction. The
 * field copying matches IdealPaymentMapper, so both sources produce the same domain shape. Null
 * input yields null, and the reference, amount and signing-method handling follow the same steps.
 */
package util.ideal

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionData
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef
import util.converter.Converter

class IdealTransactionMapper : Converter<IdealTransactionData, IdealTransaction> {
    override fun convert(input: IdealTransactionData?): IdealTransaction? {
        if (null == input) {
            return null
        }

        val it = IdealTransaction()

        val idRef = IdealTransactionRef()
        // Both halves of the reference, the randomized string and the transaction id, are copied
        // together so the domain object can identify the transaction.
        idRef.randomizedString = input.id.randomizedString
        idRef.transactionId = input.id.transactionId

        it.transactionRef = idRef
        // The amount goes through its string form into Amount.parse along with the currency code.
        it.amount = Amount.parse(input.amount.amount.toString(), input.amount.currencyCode)
        it.description = input.description
        it.status = input.status
        it.timestamp = input.statusDateTimestamp
        it.merchantIban = input.merchantIBAN
        it.name = input.merchantLegalName
        it.merchantReturnUrl = input.merchantReturnURL
        it.merchantTradeName = input.merchantTradeName
        it.issuerAuthenticationUrl = input.issuerAuthenticationURL
        it.purchaseId = input.purchaseId
        // The signing-method list collapses to a single device registration, soft token or
        // EDENTIFIER1.
        it.deviceRegistration = SigningMethodMapper().convert(input.signingMethods)

        return it
    }
}
