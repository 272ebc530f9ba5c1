package util.azl

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import util.serializer.Serializer
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.lang.reflect.Type

open class GsonSerializer<T>(
    private val type: Type,
    private val gson: Gson
) : Serializer<T> {
    constructor(
        clazz: Class<T>
    ) : this(
        clazz as Type,
        GsonBuilder().create()
    )

    constructor(type: Type) : this(
        type,
        GsonBuilder().create()
    )

    /**
     * Writes the given object to the output stream.
     *
     * @param outputStream The output stream.
     * @param o            The object to serialize.
     */
    @Throws(IOException::class)
    override fun write(outputStream: OutputStream, o: T) {
        val writer = OutputStreamWriter(outputStream)
        writer.write(gson.toJson(o))
        writer.flush()
    }

    /**
     * Reads the required object from input stream then deserializes it.
     *
     * @param inputStream The input stream.
     * @return the deserialized object.
     */
    @Throws(IOException::class)
    override fun read(inputStream: InputStream): T {
        val jsonReader = JsonReader(InputStreamReader(inputStream))
        val rtn =
            gson.fromJson<T>(jsonReader, type)
        jsonReader.close()
        return rtn
    }
}
