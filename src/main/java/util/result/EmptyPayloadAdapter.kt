/*
 * Reads any JSON value into a new EmptyPayload by skipping it, and writes every value, null
 * included, as JSON null.
 */
package util.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

class EmptyPayloadAdapter : JsonAdapter<EmptyPayload>() {
    override fun fromJson(reader: JsonReader): EmptyPayload {
        reader.skipValue()
        return EmptyPayload()
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: EmptyPayload?,
    ) {
        writer.nullValue()
    }
}
