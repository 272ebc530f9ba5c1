package util.qrpayment2

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import util.converter.Converter
import util.qrpayment.response.QrTikkieTransactionInfoResponse

class PaymentOrderMapper : Converter<QrTikkieTransactionInfoResponse, QrTransactionInfo> {

    override fun convert(response: QrTikkieTransactionInfoResponse?): QrTransactionInfo? {
        // A null response maps to null. Unlike PaymentPageMapper, this mapper always sets the
        // minimum allowed amount to 1.
        return response?.let { res ->
            QrTransactionInfo(
                amountChangeable = res.openAmount,
                beneficiary = res.orderingPartyName,
                description = res.description,
                minAllowedAmount = 1L,
                maxAllowedAmount = res.maxAmountPerPersonInCents,
                amount = res.amountPerPersonInCents
            )
        }
    }
}
