package util.json

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class JsonStringListDeserializer : JsonDeserializer<List<String>?> {
    /**
     * Gson invokes this call-back method during deserialization when it encounters a field of the
     * specified type.
     *
     *
     * In the implementation of this call-back method, you should consider invoking
     * [JsonDeserializationContext.deserialize] method to create objects
     * for any non-trivial field of the returned object. However, you should never invoke it on the
     * the same type passing `json` since that will cause an infinite loop (Gson will call
     * your call-back method again).
     *
     * @param json The Json data being deserialized
     * @param typeOfT The type of the Object to deserialize to
     * @param context
     * @return a deserialized object of the specified type typeOfT which is a subclass of `T`
     * @throws JsonParseException if json is not in the expected format of `typeofT`
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): List<String> {
        val newItemList: Array<String>
        // A null element gives an empty list, and a non-array element gives a one-item list.
        newItemList = if (json == null) {
            arrayOf()
        } else if (!json.isJsonArray) {
            // asString drops a string's JSON quotes: "abc" becomes abc.
            arrayOf(json.asString)
        } else {
            val jsonArray: JsonArray = json.asJsonArray
            val array = Array(jsonArray.size()) { "" }
            for (i in 0 until jsonArray.size()) {
                // Each element is read the same way: ["a", 1] gives a and 1.
                val jsonStr = jsonArray[i].asString
                array[i] = jsonStr
            }
            array
        }

        return newItemList.toList()
    }
}
