/*
 * Retrofit declaration of the one GET call that fetches segment data for a single identifier.
 */
package util.segment.api

import com.calrinor.nl.mobile.payments.modules.segment.data.dao.result.SegmentResult
import retrofit2.http.GET
import retrofit2.http.Path
import util.result.CommonApiResult

interface SegmentApi {

  /**
   * The bcNumber value is URL-encoded and placed after the fixed prefix and semicolon.
   */
  @GET("relevant/v1/dmpusers/2001;{bcNumber}/segments")
  suspend fun fetchSegments(
    @Path("bcNumber") bcNumber: String,
  ): CommonApiResult<SegmentResult>
}
