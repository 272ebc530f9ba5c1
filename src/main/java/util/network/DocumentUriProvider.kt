package util.network

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler

/**
 * Defines the ability to retrieve a document Uri, from a network source or data cache.
 */
interface DocumentUriProvider {
    /**
     * @return the stored Uri for the document's file name, or a freshly downloaded copy when it has no file name.
     */
    @Throws(ServerDataException::class)
    fun getSignedDocumentUri(taskList: TaskListObject?, documentId: String?): Uri
    /**
     * Delivers the Uri from [getDocumentUri] to the result handler in the background.
     */
    @Throws(ServerDataException::class)
    fun getSignedDocumentUriAsync(taskList: TaskListObject?, documentId: String?, resultHandler: StandardResultHandler<Uri?>?)

    /**
     * @return a Uri to a freshly downloaded copy of the document, saved locally.
     */
    @Throws(ServerDataException::class)
    fun getDocumentUri(taskList: TaskListObject?, documentId: String?): Uri
}
