/*
 * Wraps a PDF Uri in an ACTION_SEND intent inside a chooser and publishes it through a SingleEvent
 * for observers of getShareIntents.
 */
package util.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import util.livedata.SingleEvent

class PdfShareLauncher(private val context: Context) {

    private val shareIntents = SingleEvent<Intent>()

    fun getShareIntents(): LiveData<Intent> = shareIntents

    fun share(route: PdfRoute) = startShare(route.fileUri)

    private fun startShare(uri: Uri?) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
        }

        // Passing null as the chooser title leaves the chooser without a custom title.
        shareIntents.value = Intent.createChooser(shareIntent, null)
    }

    data class PdfRoute(val fileUri: Uri)
}
