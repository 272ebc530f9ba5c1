/*
 * Keeps messages in memory as a replaceable list; clear assigns a fresh empty list.
 */
package util.disturbance

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageStore

class DisturbanceMessageStore : SdmMessageStore {
    override var messages: List<SdmMessage> = listOf()

    override fun clear() {
        messages = listOf()
    }
}
