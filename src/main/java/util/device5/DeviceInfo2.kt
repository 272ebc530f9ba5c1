package util.device5

/**
 * Facts about the device this app runs on.
 */
interface DeviceInfo2 {
    val osVersion: String
}
