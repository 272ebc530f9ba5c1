/*
 * Supplies savings-interest texts and flags from Translations and turns the callback-based
 * loadAccruedInterest into a suspend call. The interest message is chosen by whether creditLimit
 * is set and by product group, then has {datum} filled with a date formatted from sequenceNumber.
 * The deeplink helpers read config keys, with the enabled flag defaulting to false.
 */
package util.usecase2

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.handler.StandardResultHandler
import util.text2.Translations
import util.reload.Result
import util.reload.Result.Success
import util.debitcard.AccruedInterestResult
import util.contract.ContractManager

class SavingsInterestInfo(
    private val functionalitiesBundleDbManager: Translations,
    private val accountsManager: ContractManager
) {

    private val accruedInterestKey = "MB_SAVINGS_INFO_ACCRUED_INTEREST_PG21"
    private val accruedInterestKeyPg22 = "MB_SAVINGS_INFO_ACCRUED_INTEREST_PG22"
    private val accruedInterestErrorKey = "INFO_ACCRUED_INTEREST_ERROR"
    private val datePlaceholder = "{datum}"

    private val deeplinkEnabledKey = "MB_SAVINGS_INTEREST_DEEPLINK_ENABLED"
    private val deeplinkUrlKey = "MB_SAVINGS_INTEREST_DEEPLINK_URL"

    fun getAccruedInterestMessage(contract: Contract): String {
        // Only a contract with a non-null creditLimit gets the dated message; otherwise the error
        // text is returned with no date.
        return if (contract.creditLimit != null) {
            val message = when (contract.productGroup) {
                // VARIABLE_SAVINGS_TOR_BONUS uses the PG22 text, and every other product group
                // falls back to the PG21 key.
                Contract.ProductGroup.VARIABLE_SAVINGS_TOR_BONUS -> functionalitiesBundleDbManager.getString(accruedInterestKeyPg22)
                else -> functionalitiesBundleDbManager.getString(accruedInterestKey)
            }
            // applyAccruedInterest keeps the calculation date in sequenceNumber, next to the amount.
            val formattedDate = DateUtils2.formatDayDate(contract.sequenceNumber)
            // replace swaps every occurrence of the placeholder; a text without it is returned
            // unchanged.
            message.replace(datePlaceholder, formattedDate)
        } else {
            functionalitiesBundleDbManager.getString(accruedInterestErrorKey)
        }
    }

    fun isDeeplinkEnabled(): Boolean {
        return functionalitiesBundleDbManager.getBoolean(deeplinkEnabledKey, false)
    }

    fun getDeeplinkUrl(): String {
        return functionalitiesBundleDbManager.getString(deeplinkUrlKey)
    }

    /**
     * The result is typed Any because success carries either the AccruedInterestResult or the
     * plain string "Success" when the handler passes null.
     */
    suspend fun getAccruedInterest(contract: Contract): Result<Any> = suspendCoroutine { continuation ->
        accountsManager.loadAccruedInterest(
            contract,
            object : StandardResultHandler<AccruedInterestResult> {
                // The continuation may be resumed only once, so the handler must call just one of
                // onResult or onError, one time; a second resume throws IllegalStateException.
                override fun onResult(result: AccruedInterestResult?) {
                    continuation.resume(Success(result ?: "Success"))
                }

                override fun onError(error: ServerDataException?) {
                    // A null error is replaced with a GENERIC ServerDataException, so the Failure
                    // always holds an exception.
                    continuation.resume(Result.Failure(error ?: ServerDataException(IceException.IceExceptionType.GENERIC)))
                }
            }
        )
    }
}
