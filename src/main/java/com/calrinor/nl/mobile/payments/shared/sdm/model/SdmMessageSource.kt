package com.calrinor.nl.mobile.payments.shared.sdm.model

import util.reload.Result

/**
 * An interface for a gateway that provides SDM messages.
 */
interface SdmMessageSource {

    /**
     * Fetches all currently available SDM messages.
     *
     * @return result holding the list of SDM messages
     */
    suspend fun fetchMessages(): Result<List<SdmMessage>>
}
