/*
 * Decodes as ErrorServerResult when the top-level object has an "errors" key or a "messages" list
 * with an entry whose messageType is "ERROR"; otherwise decodes as the success class.
 */
package util.json5

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.ErrorServerResult
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class ErrorResultParser<S : ApiResult>(
    successResultClazz: Class<S>,
    moshi: Moshi? = null
) : ApiResultParser<S, ErrorServerResult>(successResultClazz, ErrorServerResult::class.java, moshi) {

    override fun isErrorBody(jsonReader: JsonReader): Boolean {
        val json = jsonReader.readJsonValue() as? Map<*, *>

        val messages = json?.get("messages") as? List<*>
        // Every entry is cast to a map, so a non-object entry throws ClassCastException.
        val dataError = messages?.find {
            (it as Map<*, *>)["messageType"] == "ERROR"
        } as Map<*, *>?

        return dataError != null || json?.containsKey("errors") == true
    }

}
