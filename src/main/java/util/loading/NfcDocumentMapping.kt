/*
 * Converts a device-binding identification document choice into the matching NFC scan document
 * type, one to one.
 */
package util.loading

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.scannfc.model.NfcDocumentType

fun DeviceBindingIdnVIdentificationDocuments.mapToNfcDocument() : NfcDocumentType {
    // There is no else branch, so the compiler requires every case to be listed, and any new case
    // must be mapped here.
    return when(this) {
        DeviceBindingIdnVIdentificationDocuments.PASSPORT -> NfcDocumentType.PASSPORT
        DeviceBindingIdnVIdentificationDocuments.DRIVERS_LICENSE -> NfcDocumentType.DRIVERS_LICENSE
        DeviceBindingIdnVIdentificationDocuments.ID -> NfcDocumentType.ID
    }
}
