/*
 * Declares the QR scanner screen's operations: handling commands, exposing effects as LiveData,
 * keeping bundles, and notifying confirm and close.
 */
package util.qrflow

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import util.qrscan.action.QrScanCommand
import util.qrscan.event.QrScanEffect

interface QrScanContract {
    fun handleEvent(event: QrScanCommand)
    fun getState(): MutableLiveData<QrScanEffect>
    fun saveState(savedInstanceState: Bundle?, savedArguments: Bundle?)
    fun onScreenClosed()
    fun onConfirm()
}
