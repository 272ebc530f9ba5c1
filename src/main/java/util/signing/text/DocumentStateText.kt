/*
 * Chooses one of four format strings from the mandatory and downloaded flags, then fills it with
 * the document number followed by the title. For example, mandatory=true with downloaded=false
 * gives directSigning_documentState_mandatory, and false/false reaches the else branch, which
 * gives directSigning_documentState_non_mandatory.
 */
package util.signing.text

import android.content.Context
import com.calrinor.nl.mobile.payments.R

class DocumentStateText {

    fun documentStateText(context: Context, documentNumber: Int, docTitle: String, mandatory: Boolean, downloaded: Boolean): String {
        return when {
            mandatory && !downloaded -> String.format(context.getString(R.string.directSigning_documentState_mandatory), documentNumber, docTitle)
            mandatory && downloaded -> String.format(context.getString(R.string.directSigning_documentState_mandatory_downloaded), documentNumber, docTitle)
            !mandatory && downloaded -> String.format(context.getString(R.string.directSigning_documentState_non_mandatory_downloaded), documentNumber, docTitle)
            else -> String.format(context.getString(R.string.directSigning_documentState_non_mandatory), documentNumber, docTitle)
        }
    }
}
