package util.di10

import util.androiddevice.AndroidDeviceInfo
import util.device5.DeviceInfo2

object SettingsStoreFactory {

    /**
     * Each call returns a new AndroidDeviceInfo, seen by callers only as DeviceInfo2.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): DeviceInfo2 {
        return AndroidDeviceInfo()
    }
}
