/*
 * Stream helpers for JsonListParser: the public extensions forward to a private object that
 * buffers a stream fully in memory and opens Moshi JsonReaders over okio buffered sources.
 * createJsonReader accepts only a ByteArrayInputStream, so other streams go through
 * duplicateStream first.
 */
package util.json4

import com.squareup.moshi.JsonReader
import okio.buffer
import okio.source
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

public fun ByteArrayInputStream.createJsonReader(): JsonReader {
    return JsonInputStreamReader.createJsonReader(this)
}

private fun ByteArrayOutputStream.toInputStream(): ByteArrayInputStream {
    return ByteArrayInputStream(toByteArray())
}

public fun InputStream.duplicateStream(): Pair<ByteArrayInputStream, ByteArrayInputStream> {
    return JsonInputStreamReader.duplicateStream(this)
}

private object JsonInputStreamReader {

    fun createJsonReader(stream: ByteArrayInputStream): JsonReader {
        return requireNotNull(JsonReader.of(stream.source().buffer()))
    }

    // Reads the whole stream, closes it and returns two independent copies of its content.
    fun duplicateStream(stream: InputStream): Pair<ByteArrayInputStream, ByteArrayInputStream> {
        // use closes both the input and the byte buffer; closing a ByteArrayOutputStream has no
        // effect, so toByteArray still works afterwards.
        return ByteArrayOutputStream().apply {
            stream.use { inputStream ->
                use { byteArrayOutputStream ->
                    inputStream.copyTo(byteArrayOutputStream)
                }
            }
        }.run {
            // toInputStream calls toByteArray each time, so the two streams wrap separate arrays.
            Pair(first = toInputStream(), second = toInputStream())
        }
    }
}
