/*
 * Declares three handlers: cancellation, an NfcScanErrorTypes error, and a successful NfcResult.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc.model

interface NfcScanCallback {
    fun onScanCancelled()
    fun onError(error: NfcScanErrorTypes)
    fun onSuccess(result: NfcResult)
}
