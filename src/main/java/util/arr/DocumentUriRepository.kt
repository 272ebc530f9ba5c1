/*
 * Turns a task list and document id into a local file Uri, either by looking up an already stored
 * file or by downloading the document through the ContractDocumentSource and saving it with the
 * TemporaryFileStore. Both synchronous getters share resolveDocumentUri and differ only in whether
 * a stored copy may be used. A null result from either store becomes a SERVER ServerDataException.
 * The async method wraps getDocumentUri in a task for the inherited fetchInstructionAsync.
 */
package util.arr

import android.net.Uri
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.callback2.ContractDocumentSource
import util.callback2.TemporaryFileStore
import util.network.DocumentUriProvider
import util.handler.StandardResultHandler
import util.task2.ExceptionlessTask
import util.threading.ThreadManager

/**
 * Retrieves sign item documents as local Uris.
 */
class DocumentUriRepository(
    private val signItemDocumentDao: ContractDocumentSource,
    private val fileStorageRepository: TemporaryFileStore
) : ThreadManager(), DocumentUriProvider {

    /**
     * @return the stored Uri for the document's file name, or a freshly downloaded copy when it has no file name.
     */
    @Throws(ServerDataException::class)
    override fun getSignedDocumentUri(
        taskList: TaskListObject?,
        documentId: String?
    ): Uri {
        // Passing true lets a non-empty stored file name skip the download.
        return resolveDocumentUri(taskList, documentId, true) ?: throw ServerDataException(IceException.IceExceptionType.SERVER)
    }

    /**
     * @return a Uri to a freshly downloaded copy of the document, saved locally.
     */
    @Throws(ServerDataException::class)
    override fun getDocumentUri(
        taskList: TaskListObject?,
        documentId: String?
    ): Uri {
        return resolveDocumentUri(taskList, documentId, false) ?: throw ServerDataException(IceException.IceExceptionType.SERVER)
    }

    override fun getSignedDocumentUriAsync(
        taskList: TaskListObject?,
        documentId: String?,
        resultHandler: StandardResultHandler<Uri?>?
    ) {
        fetchInstructionAsync(object : ExceptionlessTask<Uri?> {
            override fun execute(): Uri {
                // Runs the download path each time the task executes.
                return getDocumentUri(taskList, documentId)
            }
        }, resultHandler)
    }

    private fun resolveDocumentUri(
        taskList: TaskListObject?,
        documentId: String?,
        forceStored: Boolean): Uri? {

        // Null inputs fail as a CLIENT error before any lookup or download.
        if (taskList == null || documentId == null) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Null PDF response")
        }

        val documentFileName: String? = taskList.getDocumentFileName(documentId)

        // Example: forceStored true with a null or empty file name gives false, so the document is
        // downloaded instead.
        val canGetStoredDocument = forceStored && isNotEmpty(documentFileName)

        return when {
            //use only to get an already signed document from local storage:
            canGetStoredDocument -> documentFileName?.let { fileStorageRepository.getUriFor(it) }
            else -> fetchDocumentUri(taskList, documentId)
        }
    }

    private fun fetchDocumentUri(
        taskList: TaskListObject,
        documentId: String
    ): Uri? {
        val pdfResponse = signItemDocumentDao.downloadDocument(taskList, documentId)

        val documentFileName: String? = taskList.getDocumentFileName(documentId)

        // The file name is read again here; if it is null, as in the null-name case above, the
        // call ends in a CLIENT error after the download has already run.
        if (pdfResponse.data == null || documentFileName == null) {
            throw ServerDataException(IceException.IceExceptionType.CLIENT, "Null PDF response")
        }

        // Saves the whole response under that name; a null Uri here is turned into a SERVER error
        // by the public getters.
        return fileStorageRepository.saveDataFile(fileName = documentFileName, data = pdfResponse)
    }

    private fun isNotEmpty(value: String?): Boolean {

        return !TextUtils.isEmpty(value)
    }
}
