/*
 * Lists the three error cases passed to NfcScanCallback.onError.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

enum class NfcScanErrorTypes {
    RESULT_ERROR_DEVICE_DOES_NOT_SUPPORT_NFC,
    RESULT_ERROR_INVALID_CREDENTIALS,
    RESULT_ERROR_CORRUPTED_RESULT
}
