/*
 * Maps a task-list signing method to the DeviceType entry whose apiName and connectionType both
 * match it.
 */
package util.any

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult.TaskListSigningMethod
import util.converter.Converter

class DeviceTypeMapper : Converter<TaskListSigningMethod?, DeviceType?> {
    override fun convert(signingMethod: TaskListSigningMethod?): DeviceType? {
        signingMethod ?: return null
        // Yields null when no entry matches both fields; the first match in declaration order
        // wins.
        return DeviceType.values().firstOrNull {
            it.apiName == signingMethod.deviceType &&
                it.connectionType == signingMethod.connectionType
        }
    }
}
