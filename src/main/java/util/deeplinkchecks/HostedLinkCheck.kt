package util.deeplinkchecks

import android.net.Uri

/**
 * A hosted (Mocca) link uses the app's own scheme, the one the chat texts link with, and names the
 * IVR entry as its host.
 */
class HostedLinkCheck(private val uri: Uri?) {

    fun isHosted(): Boolean = uri?.scheme == SCHEME_HOSTED_LINK

    private companion object {
        const val SCHEME_HOSTED_LINK = "com.example.deeplink.app"
    }
}
