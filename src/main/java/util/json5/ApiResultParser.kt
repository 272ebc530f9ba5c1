/*
 * Turns a response body into either a success or an error ApiResult by reading the body twice. A
 * subclass's isErrorBody inspects one in-memory copy, then the matching Moshi adapter decodes the
 * other copy. A null stream gives null, and IO and JSON data failures are rethrown as
 * StreamParseException.
 */
package util.json5

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import util.parsing2.StreamParseException
import util.parser.StreamParser
import util.json6.BigDecimalAdapter
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.util.Date

@Suppress("UNCHECKED_CAST")
abstract class ApiResultParser<S : ApiResult, E : ApiResult>(
    private val clazz: Class<S>,
    private val errorClazz: Class<E>,
    private val moshiParser: Moshi?
) : StreamParser<ApiResult> {

    /**
     * Built on first use. A supplied Moshi wins; otherwise one is built with Kotlin reflection,
     * null-safe RFC 3339 dates and BigDecimal support.
     */
    private val moshi by lazy {
        moshiParser
            ?: Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .add(BigDecimal::class.java, BigDecimalAdapter())
                .build()
    }

    override fun parse(stream: InputStream?): ApiResult? {
        return try {
            stream?.let { parseBody(it) }
        } catch (e: IOException) {
            throw StreamParseException(e.message, e)
        } catch (e: JsonDataException) {
            throw StreamParseException(e.message, e)
        }
    }

    private fun parseBody(stream: InputStream): ApiResult {
        // The stream can only be read once, so copy it into separate streams for both the reader.
        val (buffer0, buffer1) = ResponseBuffers.bufferStream(stream)

        // This first copy may be consumed in any way, since decoding reads only the second copy.
        val isErrorBody = ResponseBuffers.openJsonReader(buffer0).run(::isErrorBody)
        val reader = ResponseBuffers.openJsonReader(buffer1)
        return if (isErrorBody) {
            readResult(errorClazz, reader)
        } else {
            readResult(clazz, reader)
        }
    }

    private fun <T : ApiResult> readResult(clazz: Class<T>, reader: JsonReader): ApiResult {
        val jsonAdapter: JsonAdapter<T> = moshi.adapter<T>(clazz)
        // A body that decodes to JSON null is rejected here rather than returned.
        return requireNotNull(jsonAdapter.fromJson(reader) as T)
    }

    /**
     * Receives a reader over the whole body and returns which result class to decode with.
     */
    @Throws(IOException::class)
    abstract fun isErrorBody(jsonReader: JsonReader): Boolean
}
