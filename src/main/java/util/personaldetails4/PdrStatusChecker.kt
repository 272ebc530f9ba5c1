/*
 * Reports whether the spec's PDR state is a Pdr whose status is OPEN. Any other status, or any
 * state that is not a Pdr, gives false.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PdrStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec

class PdrStatusChecker() {
    fun isPdrOpen(
        personalDetailsSpec: PersonalDetailsSpec,
    ): Boolean {
        val pdrState = personalDetailsSpec.pdrState
        return when {
            pdrState is PersonalDetailsPdrState.Pdr
                    && pdrState.pdrStatus == PdrStatus.OPEN -> true
            else -> false
        }
    }
}
