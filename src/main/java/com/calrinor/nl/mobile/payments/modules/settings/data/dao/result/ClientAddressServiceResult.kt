/*
 * Models a server reply for a client address service request, carrying its process id, state, a
 * sign item and an untyped list of subject business contacts.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SignItemResult

data class ClientAddressServiceResult(
    val addressClientServiceRequest: AddressClientServiceRequest,
) : BaseAbnServerResult() {
    data class AddressClientServiceRequest(
        val processId: String,
        val signItem: SignItemResult,
        val state: String,
        val subjectBusinessContacts: List<Any>,
    )
}
