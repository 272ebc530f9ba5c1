/*
 * Reports the device as ready exactly when systemInformation.isArm() returns true.
 */
package util.onboarding

import util.device5.DeviceInfo2

class SystemInformationCheck constructor(private val systemInformation: DeviceInfo2) {

    fun isReady(): Boolean {
        return systemInformation.isArm()
    }
}
