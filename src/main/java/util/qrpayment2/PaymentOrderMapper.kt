package util.qrpayment2

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import util.converter.Converter
import util.qrpayment.QrTransactionInfoResponse

class PaymentOrderMapper : Converter<QrTransactionInfoResponse?, QrTransactionInfo?> {

    override fun convert(response: QrTransactionInfoResponse?): QrTransactionInfo? {
        // A null response maps to null. Unlike PaymentPageMapper, this mapper always sets type to
        // 1.
        return response?.let { res ->
            QrTransactionInfo(
                receiverAmount = res.openAmount,
                receiverName = res.orderingPartyName,
                instructionId = res.description,
                type = 1L,
                maxPayAmount = res.maxAmountPerPersonInCents,
                targetAmount = res.amountPerPersonInCents
            )
        }
    }
}
