/*
 * Converts a file-scheme Uri to a File, throwing IllegalArgumentException for any other scheme or
 * a null path.
 */
package util.network5

import android.content.ContentResolver
import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
    require(this.scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $this" }
    val path = this.path
    requireNotNull(path) { "Uri path is null: $this" }
    return File(path)
}
