package util.navigation15

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments

/**
 * Single action requesting the NFC method dialog, carrying an identification documents value as
 * its payload.
 */
sealed class ShowNfcMethodAction {
    data class ShowNFCMethodDialog(val deviceBindingIdnVIdentificationDocuments: DeviceBindingIdnVIdentificationDocuments) : ShowNfcMethodAction()
}
