package util.callback2

import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException
interface ContractDocumentSource {

    /**
     * Declares ServerDataException so Java callers must catch or rethrow it.
     */
    @Throws(ServerDataException::class)
    fun downloadDocument(taskListObject: TaskListObject, documentUrl: String): BinaryServerResult
}
