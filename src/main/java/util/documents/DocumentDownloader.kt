/*
 * Downloads a document that belongs to a task-list process and returns it as binary server data.
 * The download method looks up the document on the task-list object, then builds a GET request to
 * the "documents" endpoint. The request carries four query parameters: document location, document
 * id, process source id and process id. It then replaces the Accept and Accept-Encoding headers
 * and runs the request through the inherited execute with a ResponseParser.
 */
package util.documents

import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.callback2.ContractDocumentSource
import util.httprequest.HttpRequestData
import util.network.AbstractNetworkService
import util.response.ResponseParser
import util.service.ServiceArguments
import util.service.ServiceEndpoint

/**
 * Service for contract or other process-related documents.
 */
class DocumentDownloader constructor(httpManager: HttpConnectionManager) : AbstractNetworkService(httpManager), ContractDocumentSource {

    private val documentsEndpoint = ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "documents")

    @Throws(ServerDataException::class)
    override fun downloadDocument(taskListObject: TaskListObject, docId: String): BinaryServerResult {
        val document = taskListObject.findDocument(docId)
        val serviceArguments = ServiceArguments.newGet()
        // If no document matches docId, the location falls back to "WORKFILE" and the documentId
        // parameter receives null.
        val documentSource = document?.documentSource ?: "WORKFILE"
        serviceArguments.addQueryParam("documentLocation", documentSource)
        serviceArguments.addQueryParam("documentId", document?.documentId)
        serviceArguments.addQueryParam("processSourceId", taskListObject.sourceId)
        serviceArguments.addQueryParam("processId", taskListObject.internalReference)

        val requestData = HttpRequestData(documentsEndpoint, serviceArguments)
        // The headers are replaced only after HttpRequestData is built, so they change the
        // arguments held by the request itself.
        requestData.serviceArguments.replaceHttpHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
        requestData.serviceArguments.replaceHttpHeader("Accept-Encoding", "gzip, deflate, sdch")
        // The unchecked as cast throws if the parsed value is null or of another type.
        return execute(requestData, ResponseParser()).value as BinaryServerResult
    }

    private companion object

}
