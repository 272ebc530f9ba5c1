package util.qrpayment2

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import util.converter.Converter
import util.qrpayment.QrBusinessTransactionInfoResponse

class PaymentPageMapper : Converter<QrBusinessTransactionInfoResponse?, QrTransactionInfo?> {

    override fun convert(response: QrBusinessTransactionInfoResponse?): QrTransactionInfo? {
        // A null response maps to null. The type is not set here, so it keeps the
        // QrTransactionInfo default, while PaymentOrderMapper sets it to 1.
        return response?.let { res ->
            QrTransactionInfo(
                receiverAmount = res.openAmount,
                receiverName = res.displayName,
                instructionId = res.descriptionPaymentPage,
                maxPayAmount = res.maxAmountPerPersonInCents,
                targetAmount = res.amountPerPersonInCents
            )
        }
    }
}
