/*
 * Resolves a link before it is opened: URLs on the matched domain are exchanged for an SSO link
 * through the web bridge on the IO dispatcher, and any other link is returned unchanged.
 */
package util.actionlink

import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.withContext
import util.auth.requestSsoLink
import util.dispatchers.DispatcherProvider
import util.network.AppWebBridge

class GetActionLinkUseCase(
    private val appToWebManager: AppWebBridge,
) {

    // Only links on the bank's own domains are turned into SSO web links
    suspend fun execute(link: String): String {
        return if (INTERNAL_URL_REGEX.containsMatchIn(link)) {
            generateSsoWebLink(link)
        } else {
            link
        }
    }

    private suspend fun generateSsoWebLink(link: String): String {
        // A null SSO link becomes a ServerDataException, so callers get either a non-null String
        // or an exception.
        val ssoUrl = withContext(DispatcherProvider.io) { appToWebManager.requestSsoLink(link) }
        return ssoUrl ?: throw com.eldevex.framework.error.exception.ServerDataException(
            IceException.IceExceptionType.GENERIC,
            "SSO link is null"
        )
    }

    companion object {
        private val INTERNAL_URL_REGEX = Regex("^https://([a-zA-Z0-9\\-_]+\\.)*examplebank\\.example/.*$")
    }
}
