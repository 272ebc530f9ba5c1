package util.androiddevice

import android.content.Context
import android.os.Build
import util.device5.DeviceInfo
import util.device5.DeviceInfo2
import util.passport.NfcUtils

/**
 * Reads the device facts from the Android build, the configuration and the NFC adapter.
 */
class AndroidDeviceInfo(private val context: Context) : DeviceInfo2 {
    override val osVersion: String
        get() = DeviceInfo.getOsVersion()

    override val hasNfc: Boolean
        get() = NfcUtils.hasNfcAdapter(context)

    override fun isTablet(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    override fun isArm(): Boolean = Build.SUPPORTED_ABIS.any { it.startsWith("arm") }
}
