/*
 * In-memory, mutable holder for identity-verification flow state. updateFromIdvModel copies the
 * transaction id and deep-link Uri from a QR model, and addDocument accumulates document strings.
 * Query parameters are read back from the stored Uri.
 */
package util.idvflow

import android.net.Uri
import util.qridv.QrIdvModel

class IdvFlowDataRepository {
    var idvId: String? = null
    var returnUrl: String? = null
    private var deepLinkUri: Uri? = null
    private val documentList = mutableListOf<String>()
    /**
     * Returns the backing list typed as read-only, so documents added later show through this same
     * reference.
     */
    val documents: List<String> get() = documentList

    fun updateFromIdvModel(model: QrIdvModel) {
        this.idvId = model.transactionId
        this.deepLinkUri = model.uri
    }

    fun addDocument(document: String) {
        documentList.add(document)
    }
    /**
     * Returns null until updateFromIdvModel has stored a Uri, or when the key is absent from it.
     */
    fun getQueryParameter(key: String): String? {
        return deepLinkUri?.getQueryParameter(key)
    }

    companion object {
        const val CALLBACK_BROWSER = "callbackBrowser"
    }
}
