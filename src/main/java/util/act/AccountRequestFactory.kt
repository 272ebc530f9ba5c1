/*
 * Builds a payment account-holder request from the name and IBAN given at construction; the
 * converter input is ignored, so each call wraps those same two values in new objects.
 */
package util.act

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentAccountHolderRequest
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentAccountHolderRequest.PaymentAccountHolder
import util.converter.Converter

class AccountRequestFactory(
    private val name: String,
    private val iban: String
) : Converter<Void, PaymentAccountHolderRequest> {
    override fun convert(input: Void?): PaymentAccountHolderRequest {
        val request = PaymentAccountHolder(name, iban)
        return PaymentAccountHolderRequest(request)
    }
}
