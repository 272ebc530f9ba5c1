/*
 * Converts a nullable list of task-list access tools into access-tool task objects, one per input
 * entry and in the same order; a null list gives null.
 */
package util.any

import com.calrinor.nl.mobile.payments.modules.tasklist.data.dao.result.TaskListResult.TaskListAccessTools
import com.calrinor.nl.mobile.payments.shared.models.AccessToolTaskObject
import com.calrinor.nl.mobile.payments.shared.models.AccessToolsTaskObject
import util.converter.Converter

class AccessToolMapper : Converter<List<TaskListAccessTools>?, List<AccessToolsTaskObject>?> {
    override fun convert(accessTools: List<TaskListAccessTools>?): List<AccessToolsTaskObject>? {
        return accessTools?.map { detail ->
            AccessToolsTaskObject().apply {
                accessTool = AccessToolTaskObject().apply {
                    // When an entry has no access tool, the nested object is still created but
                    // keeps its default card number, indication and tool id.
                    detail.accessTool?.let {
                        cardNumber = it.cardNumber
                        indicationDefault = it.indicationDefault
                        toolId = it.toolId
                    }
                }
            }
        }
    }
}
