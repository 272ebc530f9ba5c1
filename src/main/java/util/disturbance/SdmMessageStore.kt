package util.disturbance

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageCache

/**
 * An in-memory cache whose list is replaced whole, never changed in place.
 */
class SdmMessageStore : SdmMessageCache {
    override var messages: List<SdmMessage> = listOf()

    override fun clear() {
        messages = listOf()
    }
}
