/*
 * Decodes chat content in two JSON steps with Moshi. The first step reads the outer wrapper, and
 * the second reads that wrapper's `text` as a JSON array of internal events.
 */
package util.chatmapping

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventResponse
import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.contract.response.InternalEventWrapperResponse
import com.squareup.moshi.JsonAdapter

class InternalContentParser(
    private val internalEventWrapperAdapter: JsonAdapter<InternalEventWrapperResponse>,
    private val internalEventsAdapter: JsonAdapter<List<InternalEventResponse>>
) {

    fun parse(content: String?): List<InternalEventResponse> {
        // Any throwable from either step becomes an empty list, so callers cannot tell malformed
        // content from content that has no events.
        return try {
            val response  = internalEventWrapperAdapter.fromJson(content)
            internalEventsAdapter.fromJson(response?.text) ?: emptyList()
        } catch (t: Throwable) {
            emptyList()
        }
    }
}
