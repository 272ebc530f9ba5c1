/*
 * Builds a DebitCardDetails domain object from a payment instrument details response and account
 * data fetched separately. The card state and the resumable flag both come from the response's
 * lifecycle, each through a private helper. State strings are lowercased with the English locale,
 * so matching ignores case.
 */
package util.carddetail

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentDetailsResponse
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.AccountData
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState
import java.util.Locale

class DebitCardDetailsMapper {
    fun toDomain(paymentInstrumentDetailsResponse: PaymentInstrumentDetailsResponse, accountData: AccountData): DebitCardDetails {
        val paymentInstrument = paymentInstrumentDetailsResponse.paymentInstrument
        val lifecycle = paymentInstrument.lifeCycle

        return DebitCardDetails(
            paymentInstrumentId = paymentInstrument.paymentInstrumentId,
            cardSequenceNumber = paymentInstrument.cardSequenceNumber,
            technicalDebitCard = DebitCardDetails.TechnicalDebitCard(
                printedIban = paymentInstrument.technicalDebitCard.printedIban,
                printedNameLine1 = paymentInstrument.technicalDebitCard.printedNameLine1
            ),
            state = resolveCardState(lifecycle),
            account = accountData,
            isResumable = isUsable(
                suspendedBy = lifecycle.suspendedBy,
                state = lifecycle.state
            )
        )
    }

    /**
     * Any state string not listed falls back to TERMINATED. Both awaiting_activation and created
     * map to INACTIVE.
     */
    private fun parseCardState(state: String): CardState = when (state.lowercase(Locale.ENGLISH)) {
        "terminated" -> CardState.TERMINATED
        "activated" -> CardState.ACTIVATED
        "awaiting_activation" -> CardState.INACTIVE
        "created" -> CardState.INACTIVE
        else -> CardState.TERMINATED
    }

    private fun resolveCardState(lifecycle: PaymentInstrumentDetailsResponse.PaymentInstrument.LifeCycle): CardState =
        when {
            // Any suspension entry outranks the lifecycle state. For example, suspendedBy
            // ["customer"] with state "activated" is reported as BLOCKED.
            lifecycle.suspendedBy.isNotEmpty() -> CardState.BLOCKED
            else -> parseCardState(lifecycle.state)
        }

    /**
     * A terminated card is never resumable. Otherwise only a suspension by bank or fraud, matched
     * ignoring case, blocks resuming. So ["Customer"] gives true and ["FRAUD"] gives false.
     */
    private fun isUsable(suspendedBy: List<String>, state: String): Boolean {
        if (state.lowercase(Locale.ENGLISH) == "terminated") {
            return false
        }

        val loweredSuspendedBy = suspendedBy.map { suspendedBy ->
            suspendedBy.lowercase(Locale.ENGLISH)
        }

        return !loweredSuspendedBy.contains("bank") &&
            !loweredSuspendedBy.contains("fraud")
    }
}
