package util.qridv

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult

/**
 * Model containing specific QR IDV return URI info.
 */
class QrIdvUriModel
/**
 * Instantiates a new Qr idv uri model.
 *
 * @param uri the uri
 */
    (uri: Uri) : BaseSignResult() {

    /** The Transaction id.  */
    val transactionId: String?

    init {
        // This is null when the URI has no transactionId query parameter.
        transactionId = uri.getQueryParameter("transactionId")
    }

}
