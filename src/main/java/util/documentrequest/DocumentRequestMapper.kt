/*
 * Builds a document-verification request for device binding from a registration value and captured
 * document data. convert takes the chip reading from the registration value and turns it into an
 * NFC block through toActiveAuthentication and toDataGroups. It takes the encoded document images
 * from the document data and maps the chosen binding method to a document type string. It then
 * assembles these with the account and card numbers. No state is kept between calls.
 */
package util.documentrequest

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.api.data.request.IDVerificationDocumentRequest
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.model.DeviceBindingIdnVDocumentData
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcResult
import util.converter.Converter

class DocumentRequestMapper : Converter<Pair<RegistrationValue, DeviceBindingIdnVDocumentData>, IDVerificationDocumentRequest> {

    override fun convert(input: Pair<RegistrationValue, DeviceBindingIdnVDocumentData>): IDVerificationDocumentRequest {
        return with(input) {
            // When the registration value holds no NFC result, the request is sent with a null NFC
            // block.
            val nfc = first.nfcResult?.let {
                IDVerificationDocumentRequest.NFC(
                    securityObjectDocument = it.authenticationData.sod,
                    activeAuthentication = toActiveAuthentication(it),
                    dataGroups = toDataGroups(it),
                    portrait = it.photo
                )
            }
            val content = IDVerificationDocumentRequest.Content(
                mutableListOf<String>().also {
                    second.encodedDocumentImage?.let { front ->
                        it.add(front)
                    }
                    second.encodedDocumentImageSecond?.let { back ->
                        it.add(back)
                    }
                }
            )
            // Without a chosen document the request falls back to a passport
            val type = when (first.bindingMethod) {
                DeviceBindingIdnVIdentificationDocuments.DRIVERS_LICENSE -> "DRIVERS_LICENSE"
                DeviceBindingIdnVIdentificationDocuments.ID -> "IDENTITY_CARD"
                DeviceBindingIdnVIdentificationDocuments.PASSPORT -> "PASSPORT"
                else -> "PASSPORT"
            }
            IDVerificationDocumentRequest(
                processType = IDVerificationDocumentRequest.ProcessType.DEVICE_BINDING,
                accountNumber = first.accountNumber,
                cardNumber = first.cardNumber,
                documentType = type,
                content = content,
                nfc = nfc
            )
        }
    }

    /**
     * Each pair's first and second become one DataGroups entry, in the order the collection yields
     * them.
     */
    fun toDataGroups(nfcResult: NfcResult): List<IDVerificationDocumentRequest.NFC.DataGroups> {
        return nfcResult.authenticationData.dataGroups.toList().map {
            IDVerificationDocumentRequest.NFC.DataGroups(it.first, it.second)
        }
    }

    /**
     * Gives null when the chip reading carries no active-authentication info, leaving that field
     * of the NFC block empty.
     */
    fun toActiveAuthentication(nfcResult: NfcResult): IDVerificationDocumentRequest.NFC.ActiveAuthentication? {
        return nfcResult.authenticationData.activeAuthInfo?.let {
            IDVerificationDocumentRequest.NFC.ActiveAuthentication(ECDSAPublicKey = it.key, signature = it.signature, challenge = it.challenge)
        }
    }

}
