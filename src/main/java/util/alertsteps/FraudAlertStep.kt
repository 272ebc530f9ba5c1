package util.alertsteps

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType
import com.eldevex.framework.error.exception.ServerDataException
import util.alertargs.AlertFragmentArgs
import util.alertfragment.AlertFragmentFactory
import util.bankmailalert.BankMailAlertSource
import util.chain.ChainStep
import util.handler.StandardResultHandler

/**
 * Shows the first unread bank mail as an in-app alert when it is a fraud-debit-card or garnishment
 * message with an attachment, as GetNextUnreadBankMailInAppAlertUseCase does. Other messages show
 * nothing here.
 */
class FraudAlertStep(private val source: BankMailAlertSource) : ChainStep<AlertFragmentFactory> {

    override fun run(handler: StandardResultHandler<AlertFragmentFactory>) = source.loadFirstUnread(object : StandardResultHandler<BankMailMessage> {
        override fun onResult(message: BankMailMessage?) = handler.onResult(
            if (message != null && message.hasAttachment() && message.subType in
                listOf(BankMailAlertMessageSubType.FRAUD_DEBIT_CARD, BankMailAlertMessageSubType.GARNISHMENT)
            ) AlertFragmentArgs(message) else null
        )

        override fun onError(exception: ServerDataException) = handler.onError(exception)
    })
}
