package util.devicetype

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import java.util.Locale

/**
 * Name of a signing or login method in analytics events, e.g. "bounddevice_fingerprint".
 */
object DeviceTypeMapper {

    @JvmStatic
    fun map(deviceType: DeviceType?): String = deviceType?.name?.lowercase(Locale.ROOT) ?: ""
}
