package util.deeplinkchecks

import android.net.Uri

/**
 * A debit-card-block link uses the app's deep link scheme with the suffix of its action, the way
 * the other links of DeepLinkHandler do (BlockDebitCard: "blockdebitcard").
 */
class DebitCardBlockCheck(private val uri: Uri) {

    fun isBlocked(): Boolean = uri.scheme == SCHEME_BLOCK_DEBIT_CARD

    private companion object {
        const val SCHEME_BLOCK_DEBIT_CARD = "com.example.deeplink.blockdebitcard"
    }
}
