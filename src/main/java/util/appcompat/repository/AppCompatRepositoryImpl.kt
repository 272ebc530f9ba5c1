/*
 * Fetches the compatibility status off the main thread, turns call failures into a Result error,
 * requires a payload and converts that payload into a StatusContent.
 */
package util.appcompat.repository

import util.apicall.safeApiCall
import util.apicall.mapRequiredPayload
import util.converter.Converter
import util.appcompat.api.AppCompatApi
import util.appcompat.state.StatusContent
import util.auth2.AuthSession
import util.device5.DeviceInfo2
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.map
import com.calrinor.nl.mobile.payments.modules.appcompat.data.result.AppCompatResult
import kotlinx.coroutines.withContext

internal class AppCompatRepositoryImpl(
    private val apiClient: AppCompatApi,
    private val configurationProvider: AuthSession,
    private val systemInformation: DeviceInfo2,
    private val appCompatStateTransformer: Converter<AppCompatResult, StatusContent>
) : AppCompatStateRepository {

    /**
     * Runs on DispatcherProvider.io so the network call stays off the caller's thread; the mapped
     * Result of the whole chain is what withContext returns.
     */
    override suspend fun getAppCompatState(): Result<StatusContent> = withContext(DispatcherProvider.io) {
        safeApiCall {
            // Sends the session's deviceId as appName and its token as appVersion; platform keeps
            // its default value.
            apiClient.getAppCompatStatus(
                appName = configurationProvider.deviceId,
                appVersion = configurationProvider.token,
                osVersion = systemInformation.osVersion
            )
        }.mapRequiredPayload().map { appCompatResult ->
            appCompatStateTransformer.convert(appCompatResult)
        }
    }
}
