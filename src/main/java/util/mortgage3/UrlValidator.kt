package util.mortgage3

import android.webkit.URLUtil

/**
 * Simple Object wrapper for URLUtil.
 */
object UrlValidator {

    /**
     * URLUtil checks only for a recognised scheme prefix, not that the address resolves.
     */
    fun isValidUrl(url: String): Boolean {
        return URLUtil.isValidUrl(url)
    }
}
