/*
 * Turns onboarding data and one encoded document image into an upload request, or returns null
 * when any of the three process identifiers is missing. The identifiers are checked first, and
 * that check is what keeps the non-null assertions in the constructor call from throwing. The
 * image type comes from the caller when given, otherwise from the selected document.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument

class IdentityRequestBuilder {

    fun buildRequest(
        onboardingDataDomain: OnboardingDataDomain,
        encodedImage: String,
        documentSide: DocumentSide,
        image: TypeOfImage?,
    ): SendIdentityDocumentRequestModel? {
        // A null or blank value in any of the three identifier fields stops the build here.
        if (!hasRequiredFields(onboardingDataDomain)) return null
        // A passport is always flagged as front, even when sent as Back, because isFront also
        // checks the selected document.
        return SendIdentityDocumentRequestModel(
            orchestrationProcessId = onboardingDataDomain.orchestratorProcessId!!,
            typeOfImage = image ?: toTypeOfImage(onboardingDataDomain.selectedIdDocument),
            image = encodedImage,
            applicationId = onboardingDataDomain.applicationId!!,
            customerProcessId = onboardingDataDomain.customerProcessId!!,
            dossierId = resolveDossierId(documentSide, onboardingDataDomain.idvDossierId),
            isFront = documentSide == DocumentSide.Front ||
                    onboardingDataDomain.selectedIdDocument == SelectedIdDocument.PASSPORT,
        )
    }

    private fun hasRequiredFields(domain: OnboardingDataDomain): Boolean {
        return !domain.orchestratorProcessId.isNullOrBlank() &&
                !domain.applicationId.isNullOrBlank() &&
                !domain.customerProcessId.isNullOrBlank()
    }

    /**
     * A front upload sends an empty dossier id. A back upload reuses the stored one, or sends an
     * empty string when none is stored.
     */
    private fun resolveDossierId(documentSide: DocumentSide, dossierId: String?): String {
        return when (documentSide) {
            DocumentSide.Front -> ""
            DocumentSide.Back -> dossierId ?: ""
        }
    }

    private fun toTypeOfImage(document: SelectedIdDocument): TypeOfImage = when (document) {
        SelectedIdDocument.PASSPORT -> TypeOfImage.PASSPORT
        SelectedIdDocument.DRIVING_LICENSE -> TypeOfImage.DRIVING_LICENSE
        SelectedIdDocument.IDENTIFICATION_CARD -> TypeOfImage.IDENTIFICATION_CARD
        SelectedIdDocument.RESIDENCE_PERMIT -> TypeOfImage.RESIDENCE_PERMIT
    }
}
