/*
 * Decodes the body as ApiErrorEnvelope when its top-level object has an "errors" key, and as the
 * given class otherwise, including when the body is not an object.
 */
package util.json5

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiErrorEnvelope
import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class ErrorEnvelopeParser<T : ApiResult>(
    clazz: Class<T>,
    moshi: Moshi? = null
) : ApiResultParser<T, ApiErrorEnvelope>(clazz, ApiErrorEnvelope::class.java, moshi) {

    override fun isErrorBody(jsonReader: JsonReader): Boolean {
        val json = jsonReader.readJsonValue() as? Map<*, *>
        return json?.containsKey("errors") ?: false
    }

}
