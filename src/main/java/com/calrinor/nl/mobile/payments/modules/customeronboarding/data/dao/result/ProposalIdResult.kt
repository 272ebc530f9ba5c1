/*
 * Adds a nullable proposal id, null when "proposalId" is absent, to BaseAbnServerResult's fields.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.squareup.moshi.Json

class ProposalIdResult(
    @Json(name = "proposalId") val proposalId: String? = null
) : BaseAbnServerResult()
