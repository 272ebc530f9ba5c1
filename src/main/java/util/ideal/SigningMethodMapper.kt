/*
 * Reduces a server list of signing methods to a one-type DeviceRegistration. If any entry's device
 * type maps to SOFTTOKEN, that type is chosen; otherwise, including for a null or empty list, it
 * is EDENTIFIER1. The second constructor argument is always an empty string.
 */
package util.ideal

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.SigningMethod
import util.converter.Converter
import util.device6.DeviceRegistration
import java.util.EnumSet

class SigningMethodMapper : Converter<List<SigningMethod>?, DeviceRegistration> {
    override fun convert(input: List<SigningMethod>?): DeviceRegistration {
        if (hasSoftToken(input)) {
            val deviceTypes = EnumSet.of(DeviceType.SOFTTOKEN)
            return DeviceRegistration(deviceTypes, "")
        }

        val deviceTypes = EnumSet.of(DeviceType.EDENTIFIER1)
        return DeviceRegistration(deviceTypes, "")
    }

    /**
     * Stops at the first soft-token entry, so a list such as [EDENTIFIER1, SOFTTOKEN] still
     * returns true.
     */
    private fun hasSoftToken(list: List<SigningMethod>?): Boolean {
        if (list != null) {
            for (sm in list) {
                if (DeviceType.fromApiValue(sm.deviceType) == DeviceType.SOFTTOKEN) {
                    return true
                }
            }
        }

        return false
    }
}
