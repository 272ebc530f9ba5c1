/*
 * Fetches segments on the IO dispatcher. It takes the push token of the current device session,
 * calls SegmentApi with it, requires a payload, and converts that payload into segment numbers
 * with the injected converter.
 */
package util.segment.repository

import com.calrinor.nl.mobile.payments.modules.segment.data.dao.result.SegmentResult
import com.calrinor.nl.mobile.payments.modules.segment.domain.SegmentNumber
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map
import util.segment.api.SegmentApi
import util.network.DeviceSessionService
import util.converter.Converter

class SegmentRepositoryImpl(
  private val sessionManager: DeviceSessionService,
  private val segmentApi: SegmentApi,
  private val segmentTransformer: Converter<SegmentResult, List<SegmentNumber>>,
) : SegmentRepository {
  /**
   * The token is read from the session on every access, so the next fetch sees a changed token; it
   * is null when there is no session or no token.
   */
  private val sessionId: String?
    get() = sessionManager.getSession()?.pushToken

  override suspend fun getSegments(): Result<List<SegmentNumber>> = withContext(DispatcherProvider.io) {
    // With no token the network is never called, and a generic ServerDataException failure is
    // returned.
    val sessionId = sessionId
      ?: return@withContext Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC))

    safeApiCall { segmentApi.fetchSegments(sessionId) }
      .mapRequiredPayload()
      .map(segmentTransformer::convert)
  }
}
