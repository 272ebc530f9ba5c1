package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
/**
 * The only field carried is a processId. No card or state data is returned.
 */
data class PerformActionDCResult (
        val performActionDCR: PerformActionDCR
): BaseAbnServerResult() {

    data class PerformActionDCR(
            val processId: String
    ): ValidatedObjectKt()
}
