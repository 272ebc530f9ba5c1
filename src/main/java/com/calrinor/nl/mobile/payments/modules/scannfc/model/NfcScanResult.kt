package com.calrinor.nl.mobile.payments.modules.scannfc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outcome an NFC scan hands back to its host through the fragment result.
 */
sealed class NfcScanResult : Parcelable {
    @Parcelize
    data class Success(val result: NfcResult) : NfcScanResult()

    @Parcelize
    data class Error(val scanErrorTypes: NfcScanErrorTypes) : NfcScanResult()

    @Parcelize
    object Cancelled : NfcScanResult()
}
