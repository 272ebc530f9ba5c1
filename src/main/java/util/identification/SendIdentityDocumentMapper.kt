/*
 * Converts a domain identity-document upload request into the entity sent to the onboarding API.
 * The image type picks an image count and a document label, and the front/back flag picks the
 * image's position.
 */
package util.identification

import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request.IdvDossier
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request.Images
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.data.request.SendIdentityDocumentRequestEntity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentRequestModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.TypeOfImage
import util.extensions.identity

fun SendIdentityDocumentRequestModel.toEntity(): SendIdentityDocumentRequestEntity {
    // The when covers every TypeOfImage value, so it needs no else branch. The first number
    // becomes totalNumberOfImages: PASSPORT gives 1 image labelled "passport", and
    // IDENTIFICATION_CARD gives 2 labelled "idcard".
    val (documentTypeId, documentTypeDescription) =
        when (typeOfImage)  {
            TypeOfImage.PASSPORT -> 1 to "passport"
            TypeOfImage.IDENTIFICATION_CARD -> 2 to "idcard"
            TypeOfImage.DRIVING_LICENSE -> 2 to "driving license"
            TypeOfImage.SELFIE -> 1 to "selfie"
            TypeOfImage.RESIDENCE_PERMIT -> 2 to "residence permit"
        }.identity()

    // Front side is 1, back side is 2
    val imageTypeId = if(isFront) 1 else 2

    // The image data passes through unchanged, so the back of an ID card yields currentNumberIs 2
    // of totalNumberOfImages 2.
    return SendIdentityDocumentRequestEntity(
        idvDossier = IdvDossier(
            totalNumberOfImages = documentTypeId,
            currentNumberIs = imageTypeId,
            images = Images(
                data = image,
                docType = documentTypeDescription
            )
        )
    )
}
