/*
 * Thin wrapper that builds one NfcReader from the given context and JSON parameters and passes its
 * three LiveData streams through unchanged: nfcEvents as result, cardDataEvents as state and
 * errorEvents as error. startScan begins reading with the activity and MRZ, and launchScan calls
 * stopReading on the same reader.
 */
package com.calrinor.nl.mobile.payments.modules.scannfc

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.lanlazo.nfc.science.NfcReader
import com.lanlazo.nfc.science.api.models.MrzRecord
import com.lanlazo.nfc.science.api.models.NfcResult
import org.json.JSONObject
import util.bas.ReadState
import util.bas.ReadStep

internal class NfcScanController(context: Context, params: JSONObject) {

    private val scanner = NfcReader(context, params)

    val result: LiveData<ReadState> = scanner.nfcEvents
    val state: LiveData<NfcResult> = scanner.cardDataEvents
    val error: LiveData<ReadStep> = scanner.errorEvents

    fun startScan(activity: Activity, mrz: MrzRecord) {
        scanner.startReading(activity, mrz)
    }

    fun launchScan(activity: Activity) {
        scanner.stopReading(activity)
    }
}
