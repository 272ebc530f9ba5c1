/*
 * Splits a Uri into a prefix of its host and its last path segment, falling back to empty text
 * when the Uri has no host or no path.
 */
package util.qrlink

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult

class UriHostPath(private val uri: Uri) : BaseSignResult() {
    val hostPart: String
    val lastPathSegment: String


    init {
        val host = uri.host
        hostPart = host?.substring(0, host.indexOf("", 0, false)) ?: ""
        lastPathSegment = uri.lastPathSegment ?: ""
    }
}
