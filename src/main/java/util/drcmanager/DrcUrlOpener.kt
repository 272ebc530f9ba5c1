/*
 * Opens content links: web links are first swapped for an SSO link via the bridge, deep links
 * launch directly, and other link kinds are ignored.
 */
package util.drcmanager

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.auth.requestSsoLink
import util.extensions.doNothing
import util.network.AppWebBridge
import util.parcel.ContextUtils

class DrcUrlOpener constructor(
    private val context: Context,
    private val appToWebManager: AppWebBridge
) {
    suspend fun openUrl(link: DigitalRelevanceContent.Link) {
        when (link) {
            is DigitalRelevanceContent.Link.WebLink -> openUrlWithSso(link.url)
            is DigitalRelevanceContent.Link.DeepLink -> context.launchUrl(link.url)
            else -> doNothing()
        }
    }

    private suspend fun openUrlWithSso(link: String) {
        val ssoLink = appToWebManager.requestSsoLink(link)
        // When no SSO link comes back, nothing is launched.
        ssoLink?.let { context.launchUrl(it) }
    }

    /**
     * The new-task flag lets startActivity run from a context that is not an activity.
     */
    private fun Context.launchUrl(url: String) =
        startActivity(ContextUtils.createIntent(url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
