package util.qrpayment2

import com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain.QrTransactionInfo
import util.converter.Converter
import util.qrpayment.response.QrBusinessTikkieTransactionInfoResponse

class PaymentPageMapper : Converter<QrBusinessTikkieTransactionInfoResponse, QrTransactionInfo> {

    override fun convert(response: QrBusinessTikkieTransactionInfoResponse?): QrTransactionInfo? {
        // A null response maps to null. The minimum allowed amount is not set here, so it keeps the
        // QrTransactionInfo default, while PaymentOrderMapper sets it to 1.
        return response?.let { res ->
            QrTransactionInfo(
                amountChangeable = res.openAmount,
                beneficiary = res.displayName,
                description = res.descriptionPaymentPage,
                maxAllowedAmount = res.maxAmountPerPersonInCents,
                amount = res.amountPerPersonInCents
            )
        }
    }
}
