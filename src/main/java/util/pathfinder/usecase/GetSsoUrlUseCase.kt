/*
 * Resolves a target URL through AppWebBridge on the io dispatcher, falling back to the given URL
 * when translate returns null or throws ServerDataException; other exceptions propagate to the
 * caller.
 */
package util.pathfinder.usecase

import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.network.AppWebBridge
import util.dispatchers.DispatcherProvider

class GetSsoUrlUseCase(private val appToWebManager: AppWebBridge) {

    suspend fun resolveSsoUrl(targetUrl: String): String =
        withContext(DispatcherProvider.io) {
            try {
                appToWebManager.translate(targetUrl)
            } catch (exception: ServerDataException) {
                // Without an SSO url the plain url is opened instead.
                null
            } ?: targetUrl
        }
}
