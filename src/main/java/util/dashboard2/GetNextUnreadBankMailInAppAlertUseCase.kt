/*
 * Loads the first unread bank-mail message through a callback API and turns it into alert fragment
 * arguments. fetchNextAlert bridges the callback into a suspend call. A message becomes a Success
 * only if it is actionable, and a null or non-actionable message or an error becomes a Failure.
 */
package util.dashboard2

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.alertargs.AlertFragmentArgs
import util.alertfragment.AlertFragmentFactory
import util.handler.StandardResultHandler
import util.bankmailalert.BankMailAlertSource
import util.reload.Result
import util.reload.map

class GetNextUnreadBankMailInAppAlertUseCase(
    private val bankMailAlertsManager: BankMailAlertSource
) {
    suspend fun execute(): Result<AlertFragmentFactory> =
        fetchNextAlert(bankMailAlertsManager).map { AlertFragmentArgs(it) }

    protected suspend fun fetchNextAlert(bankMailAlertsManager: BankMailAlertSource): Result<BankMailMessage> =
        suspendCoroutine {
            bankMailAlertsManager.loadFirstUnread(object : StandardResultHandler<BankMailMessage> {
                override fun onResult(newAlert: BankMailMessage?) {
                    if (newAlert != null && isActionableMessage(newAlert)) {
                        it.resume(Result.Success(newAlert))
                    } else {
                        it.resume(Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT, "No valid alert message found")))
                    }
                }

                override fun onError(serverDataException: ServerDataException?) {
                    // A null exception from the source is replaced, so the Failure always carries
                    // an exception.
                    val failure = serverDataException ?: ServerDataException(IceException.IceExceptionType.CLIENT, "No alert found")
                    it.resume(Result.Failure(failure))
                }
            })
        }

    /**
     * A message is actionable only when it has an attachment and its subtype is fraud debit card
     * or garnishment. A garnishment message without an attachment, for example, is rejected.
     */
    private fun isActionableMessage(newAlert: BankMailMessage?): Boolean =
        newAlert != null && newAlert.hasAttachment() && newAlert.subType in
            listOf(BankMailAlertMessageSubType.FRAUD_DEBIT_CARD, BankMailAlertMessageSubType.GARNISHMENT)
}
