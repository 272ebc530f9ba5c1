package util.androiddevice

import util.device5.DeviceInfo
import util.device5.DeviceInfo2

/**
 * [DeviceInfo2] read from the running Android system.
 */
class AndroidDeviceInfo : DeviceInfo2 {
    override val osVersion: String get() = DeviceInfo.getOsVersion()
}
