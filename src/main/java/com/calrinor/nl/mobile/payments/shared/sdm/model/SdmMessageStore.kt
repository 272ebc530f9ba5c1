package com.calrinor.nl.mobile.payments.shared.sdm.model

/**
 * A receptacle for locally storing SDM messages.
 */
interface SdmMessageStore {
    /**
     * Read and replaced as a whole list; clear() empties it.
     */
    var messages: List<SdmMessage>
    fun clear()
}
