package com.calrinor.nl.mobile.payments.modules.scannfc

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import com.lanlazo.nfc.science.d
import com.lanlazo.nfc.science.api.models.c_2
import com.lanlazo.nfc.science.api.models.f
import org.json.JSONObject
import util.bas.ReadState
import util.bas.ReadStep

/**
 * Each controller builds one scanner from context and params. The three LiveData are taken once at
 * construction and keep the same instances.
 */
internal class NfcScanController(context: Context, params: JSONObject) {

    private val scanner = d(context, params)

    val result: LiveData<ReadState> = scanner.a()
    val state: LiveData<f> = scanner.b()
    val error: LiveData<ReadStep> = scanner.c()

    fun startScan(activity: Activity, mrz: c_2) {
        scanner.a(activity, mrz)
    }

    fun launchScan(activity: Activity) {
        scanner.a(activity)
    }
}
