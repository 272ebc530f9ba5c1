/*
 * Loads relevance content for a page position on the IO dispatcher and turns API results into
 * domain content through position-specific transformers. Both loads need a session push token;
 * without it loadContent yields null and loadGenericContent yields a generic failure. Failed
 * fetches are reported to the position tracker, flagged as dynamic on the generic path. Deletion
 * goes through the generic API with extra error checks.
 */
package util.drcrepository

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.apicall.ApiErrorCheckHandler
import util.apicall.HttpStatusCheckHandler
import util.apicall.safeApiCall
import util.apicall.mapEmptyPayload
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.relevanceapi.DigitalRelevanceContentApi
import util.relevanceapi.GenericRelevanceApi
import util.drcconverter.ContentTransformer
import util.locale.LocaleSettings
import util.network.DeviceSessionService
import util.relevance.PositionTracker
import util.reload.Result
import util.reload.map

internal class DrcRepositoryImpl(
    private val sessionManager: DeviceSessionService,
    private val contentDao: DigitalRelevanceContentApi,
    private val transformerProvider: ContentTransformer.ContentTransformerProvider,
    private val failedRequestAnalytics: PositionTracker,
    private val api: GenericRelevanceApi,
    private val languageManager: LocaleSettings
) : DrcRepository {
    override suspend fun loadContent(position: DigitalRelevanceContent.Position): DigitalRelevanceContent? {
        return withContext(DispatcherProvider.io) {
            // No session or no push token short-circuits to null without a request.
            sessionId?.let {
                try {
                    // A null API response yields null; otherwise the transformer for this position
                    // converts it.
                    contentDao.fetchRelevantContent(it, position.pageName)
                        ?.let { transformerProvider.provide(position).transform(it) }
                } catch (e: com.eldevex.framework.error.exception.ServerDataException) {
                    // Only ServerDataException is caught and tracked; other exceptions propagate
                    // to the caller.
                    failedRequestAnalytics.track(position, isDynamic = false)
                    null
                }
            }
        }
    }

    override suspend fun loadGenericContent(position: DigitalRelevanceContent.Position): Result<DigitalRelevanceContent> =
        withContext(DispatcherProvider.io) {
            sessionId?.let { sessionId ->
                val apiResult = safeApiCall {
                    api.fetchGenericContent(
                        position.pageName,
                        languageManager.language.codeValueForServiceCalls,
                        sessionId
                    )
                }
                    .mapRequiredPayload()
                // Tracking happens before mapping, so failures from the conversion below are not
                // tracked.
                if (apiResult is Result.Failure) {
                    failedRequestAnalytics.track(position, isDynamic = true)
                }
                // Tries rdcResponse with the transformer provided for true, then the first
                // rcv3Response entry with the one provided for false; if both yield null, a
                // ServerDataException is thrown inside the map.
                apiResult.map { result ->
                    convertResult(transformerProvider.provide(position, true), result.rdcResponse)
                        ?: convertResult(
                            transformerProvider.provide(position, false),
                            result.rcv3Response?.firstOrNull()
                        )
                        ?: throw com.eldevex.framework.error.exception.ServerDataException(
                            IceException.IceExceptionType.GENERIC,
                            "No content available"
                        )
                }
            } ?: Result.Failure(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.GENERIC))
        }

    /**
     * Reads the push token of the current session; null when there is no session or no token.
     */
    private val sessionId: String?
        get() = sessionManager.session?.let { it.pushToken }

    private fun convertResult(
        transformer: ContentTransformer,
        result: DigitalRelevanceContentResult?
    ): DigitalRelevanceContent? =
        result?.let {
            // Any transform exception becomes null so the caller can fall back to the next source.
            try {
                transformer.transform(result)
            } catch (e: Exception) {
                null
            }
        }

    override suspend fun deleteDynamicContent(messageId: String): Result<Unit> =
        withContext(DispatcherProvider.io) {
            // Explicit API error and HTTP status checks apply here; mapEmptyPayload keeps only
            // success or failure.
            safeApiCall(
                ApiErrorCheckHandler(HttpStatusCheckHandler())
            ) {
                api.deleteInContextMessage(messageId)
            }.mapEmptyPayload()
        }
}
