/*
 * Uploads one side of an identity document by building the request, sending it through the
 * repository and mapping the outcome to a SendDocumentResult. If the request cannot be built, the
 * result is an unknown Error and the repository is never called. Repository successes go through
 * SendDocumentResultMapper, while repository failures are wrapped as Failure with their exception.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import util.on.ErrorCode
import util.identification.SendIdentityDocumentRepository
import util.reload.Result

class SendIdentityDocumentUseCase(
    private val requestBuilder: IdentityRequestBuilder,
    private val repository: SendIdentityDocumentRepository,
) {

    /**
     * Leaving image null lets the builder derive the type from the selected document, so a type
     * such as SELFIE must be passed explicitly.
     */
    suspend operator fun invoke(
        onboardingDataDomain: OnboardingDataDomain,
        encodedImage: String,
        documentSide: DocumentSide,
        image: TypeOfImage? = null,
    ): SendDocumentResult {
        val request = requestBuilder.buildRequest(
            onboardingDataDomain,
            encodedImage,
            documentSide,
            image,
        ) ?: return SendDocumentResult.Error(
            ErrorCode.MessageErrorCode.Unknown()
        )

        return sendDocumentPicture(request, onboardingDataDomain.selectedIdDocument)
    }

    private suspend fun sendDocumentPicture(
        request: SendIdentityDocumentRequestModel,
        selectedIdDocument: SelectedIdDocument,
    ): SendDocumentResult {
        return when (val result = repository.sendDocument(request)) {
            is Result.Success -> SendDocumentResultMapper.mapResponse(
                result,
                selectedIdDocument
            )

            is Result.Failure -> SendDocumentResult.Failure(result.exception)
        }
    }
}
