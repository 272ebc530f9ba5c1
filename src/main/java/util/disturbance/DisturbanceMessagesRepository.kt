/*
 * Fetches disturbance messages over the API and converts the payload into SdmMessage lists, acting
 * as an SdmMessageSource. The constructor fixes app name, version and platform. These three are
 * sent on every request, while id, status and OS version keep the API's defaults. Failures surface
 * through the returned Result rather than as thrown exceptions escaping safeApiCall.
 */
package util.disturbance

import com.calrinor.nl.mobile.payments.shared.sdm.data.result.DisturbanceMessagesResult
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageSource
import kotlinx.coroutines.withContext
import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.converter.Converter
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map

class DisturbanceMessagesRepository(
    private val disturbanceMessagesApi: DisturbanceMessagesApi,
    private val disturbanceMessagesResultTransformer: Converter<DisturbanceMessagesResult?, List<SdmMessage>>,
    private val appName: String,
    private val appVersion: String,
    private val platform: String
) : SdmMessageSource {
    /**
     * The request runs on the IO dispatcher. safeApiCall wraps the call, mapRequiredPayload turns it
     * into a Result, and map applies the converter to the payload.
     */
    override suspend fun fetchMessages(): Result<List<SdmMessage>> {
        // Running under the IO dispatcher keeps both the network call and the conversion off the
        // caller's thread.
        return withContext(DispatcherProvider.io) {
            safeApiCall {
                // The platform given here replaces the API's Android default.
                disturbanceMessagesApi.getDisturbanceMessages(
                    appName = appName,
                    appVersion = appVersion,
                    platform = platform
                )
            }
                .mapRequiredPayload()
                .map(disturbanceMessagesResultTransformer::convert)
        }
    }
}
