/*
 * Obtains signing data for a payment. It builds a draft that carries only the contract and copies
 * the sequence from a payment summary. It then asks the payment service to execute the given
 * action on the IO dispatcher. The response's contract is turned into a signing request through
 * the device registry service and bundled with the draft into a SigningData.
 */
package util.payments

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.ContractSelection
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment.PaymentSequence
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionAction
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.network.DeviceRegistryService
import util.paymentservice2.PaymentServiceApi
import util.reload.Result

/**
 * Loads the required signing methods for the payment.
 */
class SigningDataLoader(
    private val paymentManager: PaymentServiceApi,
    private val signingManager: DeviceRegistryService
) {

    suspend fun getSigningMethods(
        contract: Contract,
        paymentSummary: PaymentSummary,
        action: PaymentInstructionAction
    ): Result<SigningData> {
        val paymentData = buildPaymentData(contract)
        return fetchSigningMethods(paymentData, paymentSummary.toSigningMethod(), action)
    }

    private suspend fun fetchSigningMethods(
        paymentData: PaymentDraft,
        sequence: PaymentSequence,
        action: PaymentInstructionAction
    ): Result<SigningData> =
        withContext(DispatcherProvider.io) {
            try {
                val response = paymentManager.executeAction(
                    paymentData,
                    sequence,
                    action
                )
                Result.Success(
                    response.toSigningData(paymentData)
                )
            } catch (exception: ServerDataException) {
                // Server errors become a Failure; any other exception propagates, including one
                // thrown while building the signing data inside the try.
                Result.Failure(exception)
            }
        }

    /**
     * The receiver may be null, in which case the single key is null too; keys always holds
     * exactly one element, which is passed to both buildRequest and SigningItems.
     */
    private fun ContractSelection?.toSigningData(paymentData: PaymentDraft): SigningData {
        val keys = arrayOf(this?.contract)
        val callback = signingManager.buildRequest(keys)
        val signInstruction = SigningItems(keys, callback)
        return SigningData(
            signInstruction.callback,
            signInstruction.items[0],
            paymentData
        )
    }

    private fun PaymentSummary.toSigningMethod(): PaymentSequence {
        // Builds a new sequence with the four fields copied, rather than passing the summary's own
        // sequence object to executeAction.
        val sequence = PaymentSequence()
        sequence.apply {
            bankCode = payment.sequence.bankCode
            ibanValue = payment.sequence.ibanValue
            sequenceNumber = payment.sequence.sequenceNumber
            referenceId = payment.sequence.referenceId
        }
        return sequence
    }

    private fun buildPaymentData(contract: Contract): PaymentDraft {
        // Only the contract is set; every other field takes a null, false or zero value, so the
        // action request carries the contract and no other payment values.
        return PaymentDraft(
            contract,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            0L,
            0L,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            null
        )
    }
}
