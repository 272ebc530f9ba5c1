/*
 * Turns the signing methods of a task list sign item into task objects. Each task object pairs a
 * device type with converted access tools, using the two injected converters. Entries with a null
 * signingMethod are dropped.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult
import com.calrinor.nl.mobile.payments.shared.models.SigningMethodTaskObject
import com.calrinor.nl.mobile.payments.shared.models.SigningMethodsTaskObject
import util.any.AccessToolMapper
import util.any.DeviceTypeMapper

/**
 * Mapper to transform signing methods and their access tools
 */
class SigningMethodMapper(
    private var deviceTypeTransformer: DeviceTypeMapper,
    private val accessToolsTransformer: AccessToolMapper
) {

    /**
     * Map signing methods, skipping entries without a signing method
     */
    fun mapSigningMethods(signInfo: TaskListResult.SignItem?): List<SigningMethodsTaskObject>? {
        // The safe-call chain returns null when signInfo or its signingMethods is null, not an
        // empty list. An empty signingMethods gives an empty list.
        return signInfo?.signingMethods?.mapNotNull {
            // For three entries with the middle signingMethod null, this yields two objects in the
            // original order. The device type converter gets the whole signing method, but the
            // access tool converter gets only its accessTools.
            it.signingMethod?.let { signingMethod ->
                SigningMethodsTaskObject(
                    signingMethod = SigningMethodTaskObject(
                        deviceType = deviceTypeTransformer.convert(signingMethod),
                        accessTools = accessToolsTransformer.convert(signingMethod.accessTools)
                    )
                )
            }
        }
    }
}
