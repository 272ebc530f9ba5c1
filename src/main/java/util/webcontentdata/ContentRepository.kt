/*
 * Fetches one piece of web content by id on the IO dispatcher and turns it into a UI model,
 * wrapping the outcome in a Result.
 */
package util.webcontentdata

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map
import util.webcontent.WebContentUiModel

class ContentRepository(
    private val api: WebContentApi,
    private val webContentTransformer: ContentResponseTransformer,
    private val authorizationHeader: String
) {
    suspend fun getContentById(contentId: String): Result<WebContentUiModel> =
        withContext(DispatcherProvider.io) {
            try {
                safeApiCall { api.fetchStaticContent(contentId, authorizationHeader) }
                    .mapRequiredPayload()
                    .map {
                        // Only the first list element is used, and any extra elements are ignored;
                        // an empty list becomes a SERVER-type ServerDataException.
                        it.firstOrNull() ?: throw ServerDataException(
                            IceException.IceExceptionType.SERVER,
                            "Web content response list contains no elements"
                        )
                    }
                    .map(webContentTransformer::convert)
            } catch (e: ServerDataException) {
                // Only a ServerDataException thrown inside the try becomes a Failure; any other
                // exception propagates to the caller.
                Result.Failure(e)
            }
        }
}
