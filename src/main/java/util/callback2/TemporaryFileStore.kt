/*
 * Writes downloaded bytes or rendered PDF documents into a "temporary" folder under the app's
 * private files directory and returns them as FileProvider content URIs for the given authority.
 * Saving, deleting and URI lookup all resolve names through findFile, so a partial name can return
 * a different file. clearTempFiles empties this folder and the app's external Downloads folder.
 */
package util.callback2

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TemporaryFileStore(
    private val context: Context,
    private val authority: String,
) {
    private val tempDirectory = context.filesDir.resolve("temporary")

    @Throws(IOException::class)
    fun saveDataFile(fileName: String, data: BinaryServerResult): Uri? {
        // mkdir creates only the last path segment. An existing folder is left unchanged, and its
        // false result is ignored.
        tempDirectory.mkdir()
        tempDirectory.resolve(fileName).writeBytes(data.data)
        return getUriFor(fileName)
    }

    fun savePdfFile(fileName: String, document: PdfDocument): Uri? {
        tempDirectory.mkdir()
        val file = tempDirectory.resolve(fileName)
        FileOutputStream(file).use { fout ->
            document.writeTo(fout)
        }
        return getUriFor(fileName)
    }

    fun deleteFile(fileName: String): Boolean {
        // Returns false when no file matches, the match no longer exists, or deletion fails.
        return findFile(fileName)?.let { file -> file.exists() && file.delete() } ?: false
    }

    fun clearTempFiles() {
        tempDirectory.listFiles()?.forEach(File::delete)
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.listFiles()?.forEach(File::delete)
    }

    fun getUriFor(fileName: String): Uri? {
        val file = findFile(fileName)
        return if (file != null) {
            FileProvider.getUriForFile(context, authority, file)
        } else {
            null
        }
    }

    /**
     * Prefers an exact name match; otherwise matches on substring, so "a.pdf" also finds "data.pdf",
     * and the first match in an unspecified listing order wins.
     */
    private fun findFile(fileName: String): File? {
        val files = tempDirectory.listFiles()
        return files?.firstOrNull { file -> file.name == fileName } ?: files?.firstOrNull { file ->
            file.name.contains(fileName)
        }
    }
}
