/*
 * Fetches relevant content for one user over HTTPS and returns at most one parsed result.
 * fetchRelevantContent builds a GET request with channel, page and quantity headers and puts the
 * prefixed user id into the path. It runs the request through the HttpConnectionManager with a
 * JSON list reader, and DigitalRelevanceResultValidator checks the response. Parse failures are
 * rethrown as server-type ServerDataException.
 */
package util.relevanceapi

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.google.gson.JsonSyntaxException
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.parsing2.StreamParseException
import util.json5.JsonStreamReader
import util.service.ServiceArguments
import util.service.ServiceEndpoint
import java.lang.reflect.Type

/**
 * @param httpManager Link to the HTTP connection manager
 * @param bannerResultValidator Result validator class
 */
class DigitalRelevanceContentApi(
        private val httpManager: HttpConnectionManager,
        private val bannerResultValidator: DigitalRelevanceResultValidator
) {

    companion object {
        private const val PAYMENTS_API_MEDIA_TYPE = "application/json;charset=UTF-8"
        /**
         * GenericRelevanceApi writes this same prefix literally into its path, so the two must be
         * kept in step.
         */
        const val DMP_USERID_PREFIX_BCNUMBER = "2001;"
    }

    /**
     * Built once per instance so that the reader parses into an ArrayList of
     * DigitalRelevanceContentResult, which the cast in fetchRelevantContent relies on.
     */
    private val resultListType: Type = ResultListTypeToken().type

    /**
     * Fetch task
     */
    fun fetchRelevantContent(bcNumber: String, page: String, channel: String = "Mobile", quantity: Int = 1): DigitalRelevanceContentResult? {

        val arguments = ServiceArguments.newGet().apply {
            addHttpHeaderIfAbsent("channel", channel)
            addHttpHeaderIfAbsent("page", page)
            addHttpHeaderIfAbsent("quantity", quantity.toString())
        }

        var restEndpoint = "relevant/v1/dmpusers/{dmpuserId}/relevantcontents"

        // With bcNumber "123" the path becomes relevant/v1/dmpusers/2001;123/relevantcontents.
        restEndpoint =
            restEndpoint.replace(
                "{dmpuserId}",
                formatBcNumber(bcNumber)
            )

        // Build request
        val request = AbnHttpRequest(
            ServiceEndpoint(
                NetworkProtocol.HTTPS_PRIVATE,
                restEndpoint
            ), arguments
        ).apply {
            setContentType(PAYMENTS_API_MEDIA_TYPE)
        }

        // Returns null when the manager returns null, when the parsed value is null, or when the
        // list is empty. Otherwise it returns only the first element, even when quantity asks for
        // more. Exceptions other than the two parse types propagate unchanged.
        return try {
            // Execute request
            httpManager.execute(request, JsonStreamReader<Any>(resultListType), bannerResultValidator)?.let { response ->
                @Suppress("UNCHECKED_CAST")
                (response.value as List<DigitalRelevanceContentResult>?)?.firstOrNull()
            }
        } catch (streamExc: StreamParseException) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, streamExc)
        } catch (parseExc: JsonSyntaxException) {
            throw ServerDataException(IceException.IceExceptionType.SERVER, parseExc)
        }
    }

    private fun formatBcNumber(bcNumber: String): String {
        return DMP_USERID_PREFIX_BCNUMBER + bcNumber
    }
}
