/*
 * Maps server IdealTransactionDetails into the IdealTransaction domain model, giving null for null
 * input. It copies the transaction reference, merchant and status fields one to one. The amount is
 * rebuilt through Amount.parse, and the signing methods are reduced to a DeviceRegistration by
 * SigningMethodMapper.
 */
package util.ideal

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.IdealTransactionDetails
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef
import util.converter.Converter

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
        // The numeric amount is turned into a string and parsed together with its currency code,
        // so the domain Amount is built through the same parser as string-based amounts.
        t.amount = Amount.parse(input.amount.amount.toString(), input.amount.currencyCode)
        t.description = input.description
        t.status = input.status
        t.timestamp = input.statusDateTimestamp
        t.merchantIban = input.merchantIBAN
        t.name = input.merchantLegalName
        t.merchantReturnUrl = input.merchantReturnURL
        t.merchantTradeName = input.merchantTradeName
        t.issuerAuthenticationUrl = input.issuerAuthenticationURL
        t.purchaseId = input.purchaseId
        // SigningMethodMapper always returns a registration, so deviceRegistration is set even
        // when the server sends no signing methods.
        t.deviceRegistration = SigningMethodMapper().convert(input.signingMethods)

        return t
    }
}
