/*
 * Decides whether personal details may be edited. Address or tax data quality problems always
 * block editing, and only a Pdr state with a suitable IDV status allows it.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.IdvStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec

class IdvEditabilityChecker() {
    fun isPersonalDetailsEditable(
        personalDetailsSpec: PersonalDetailsSpec,
    ): Boolean {
        val pdrState = personalDetailsSpec.pdrState
        val normalizedPersonalDetails = personalDetailsSpec.normalizedPersonalDetails
        // The first matching branch wins, so a data quality issue in the address or tax section
        // returns false before the IDV status is checked.
        val isIdvEditable = when {
            normalizedPersonalDetails.address.hasDataQualityIssue() -> false
            // A null tax section counts as having no issue.
            normalizedPersonalDetails.tax?.hasDataQualityIssue() ?: false -> false
            // Because && binds tighter than ||, this is true for UPLOADED, for APPROVED, for
            // REJECTED or NONE once the IDV flow is completed, or for NONE with no PDR data
            // quality issues and no blank personal field. Any state that is not a Pdr falls
            // through to false.
            pdrState is PersonalDetailsPdrState.Pdr
                    && (pdrState.idvStatus == IdvStatus.UPLOADED
                    || pdrState.idvStatus == IdvStatus.APPROVED
                    || pdrState.idvStatus == IdvStatus.REJECTED
                    && personalDetailsSpec.isIdvFlowCompleted
                    || pdrState.idvStatus == IdvStatus.NONE
                    && personalDetailsSpec.isIdvFlowCompleted
                    || pdrState.idvStatus == IdvStatus.NONE
                    && !pdrState.hasDataQualityIssues
                    && !normalizedPersonalDetails.personalData.hasBlankField()) -> {
                true
            }

            else -> false
        }
        return isIdvEditable
    }
}
