/*
 * Pairs an Android Uri with a document id string, compared by value.
 */
package util.enrollment

import android.net.Uri

data class DocumentUri(val uri: Uri, val docId: String)
