/*
 * Reads a one-shot stream fully into memory and returns two independent byte-array streams over
 * the same bytes. Each can be wrapped in a Moshi JsonReader, so a body can be inspected first and
 * parsed afterwards.
 */
package util.json5

import com.squareup.moshi.JsonReader
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

object ResponseBuffers {

    fun openJsonReader(stream: ByteArrayInputStream): JsonReader {
        return createJsonReader(stream)
    }

    fun bufferStream(stream: InputStream): Pair<ByteArrayInputStream, ByteArrayInputStream> {
        return duplicateStream(stream)
    }

    private fun createJsonReader(stream: ByteArrayInputStream): JsonReader {
        return requireNotNull(JsonReader.of(stream.source().buffer()))
    }

    private fun duplicateStream(stream: InputStream): Pair<ByteArrayInputStream, ByteArrayInputStream> {
        val outputStream = ByteArrayOutputStream()
        // Closes the source after copying; the whole body stays in memory.
        stream.use { input ->
            outputStream.use { output ->
                input.copyTo(output)
            }
        }
        // Each toInputStream call copies the bytes again, so the two streams keep separate read
        // positions.
        return outputStream.toInputStream() to outputStream.toInputStream()
    }

    private fun ByteArrayOutputStream.toInputStream() = ByteArrayInputStream(toByteArray())
}
