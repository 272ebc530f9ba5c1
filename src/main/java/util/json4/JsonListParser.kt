/*
 * Parses a JSON array from an input stream into a list of clazz elements, using a Moshi adapter
 * built for List<clazz>. parse only delegates to parseList, which returns null for a null stream
 * and rewraps I/O and JSON data errors as StreamParseException. Reading first buffers the whole
 * stream in memory through duplicateStream, which also closes it.
 */
package util.json4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import util.parsing2.StreamParseException
import util.parser.StreamParser
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType

public class JsonListParser<T : Any>(
    private val clazz: Class<T>,
    private val moshiParser: Moshi
) : StreamParser<List<T>?> {

    override fun parse(stream: InputStream?): List<T>? {
        return parseList(stream)
    }

    public fun parseList(stream: InputStream?): List<T>? = if (stream != null) {
        try {
            stream.readList()
        } catch (e: IOException) {
            throw StreamParseException(e.message, e)
        } catch (e: JsonDataException) {
            throw StreamParseException(e.message, e)
        }
    } else {
        null
    }

    private fun InputStream.readList(): List<T> {
        // The first copy is discarded and only the second is parsed; the original stream is
        // already closed here.
        val (_, secondCopy) = this.duplicateStream()
        return secondCopy.createJsonReader().adaptList(clazz)
    }

    private fun JsonReader.adaptList(clazz: Class<T>): List<T> {
        val listType: ParameterizedType = Types.newParameterizedType(List::class.java, clazz)
        val adapter: JsonAdapter<List<T>> = moshiParser.adapter(listType)
        // The returned list itself is never null; parseList yields null only when the stream is
        // null.
        return requireNotNull(adapter.fromJson(this) as List<T>)
    }
}
