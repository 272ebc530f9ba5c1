package util.device5

/**
 * Facts about the device the app runs on.
 */
interface DeviceInfo2 {
    val osVersion: String
    val hasNfc: Boolean
    fun isTablet(): Boolean
    fun isArm(): Boolean
}
