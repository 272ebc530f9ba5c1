/*
 * Sends an identity document on the IO dispatcher under one verification transaction id kept in
 * the flow repository. The id is created on first use and reused afterwards.
 */
package util.idv.usecase

import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.DocumentType
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.idvflow.IdvFlowDataRepository
import util.sx.IdvRepository
import util.reload.Result

class SendDocumentUseCase(
    private val repository: IdvRepository,
    private val idvFlowDataRepository: IdvFlowDataRepository,
) {
    suspend fun execute(
        type: DocumentType,
    ) = withContext(DispatcherProvider.io) {
        val idvId = idvFlowDataRepository.idvId
        if (idvId == null) {
            // If creating the id fails, no document is sent and the failure is returned.
            when (val transactionId = repository.createTransactionId()) {
                is Result.Success -> {
                    // The id is stored before sending, so it is kept and reused even if the send
                    // below fails.
                    idvFlowDataRepository.idvId = transactionId.value
                    sendDocument(type, transactionId.value)
                }
                is Result.Failure -> SendDocumentResult.Failure(
                    exception = transactionId.exception,
                )
            }
        } else {
            sendDocument(type, idvId)
        }
    }

    private suspend fun sendDocument(
        type: DocumentType,
        idvId: String,
    ): SendDocumentResult {
        return when (val result = repository.sendIdentityDocument(
            type,
            idvId,
            idvFlowDataRepository.documents,
        )) {
            is Result.Success -> {
                // The extraction request id is saved as returnUrl before acceptance is checked, so
                // it is stored even when the result is Error.
                idvFlowDataRepository.returnUrl = result.value.extractionRequestId
                toResult(result)
            }
            is Result.Failure -> SendDocumentResult.Failure(
                exception = result.exception,
            )
        }
    }
}
