/*
 * Turns each task-list object into a signing confirmation message holding its type and whether it
 * has cosigners, keeping the order; a null list maps to null.
 */
package util.any

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.converter.Converter

class SigningItemMapper : Converter<List<TaskListObject>?, List<SigningConfirmationMessage>?> {
    override fun convert(taskList: List<TaskListObject>?): List<SigningConfirmationMessage>? = taskList?.map { detail ->
        SigningConfirmationMessage(detail.type, detail.hasCosigners())
    }
}
