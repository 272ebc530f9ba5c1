/*
 * Wraps a Uri as a sign result and exposes its last path segment and whether the path has more
 * than two segments.
 */
package util.qrpayment.request

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult

class TikkieQrUri(private val uri: Uri) : BaseSignResult() {

    var lastSegment: String? = uri.lastPathSegment
        private set

    val hasLongPath: Boolean
        get() = uri.pathSegments.size > 2
}
