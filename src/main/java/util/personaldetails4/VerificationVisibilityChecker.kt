/*
 * Decides whether ID verification applies, using the same status rules as the success branch of
 * PersonalDetailsSectionBuilder2.createIdSection. It also requires a PDR or DQ state but skips the
 * BC number check.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.IdvStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec

class VerificationVisibilityChecker {
    fun needsIdVerification(personalDetailsSpec: PersonalDetailsSpec): Boolean {
        val pdrState = personalDetailsSpec.pdrState
        val idvStatus = pdrState.getIdvStatus()
        // Data quality issues count as changes here, alongside blank personal data fields.
        val hasChangedPersonalDetails = pdrState.hasDataQualityIssues() ||
            personalDetailsSpec.normalizedPersonalDetails.personalData.hasBlankField()
        val hasPdrOrDq = pdrState.hasPdrOrDqState()

        // Example: APPROVED with no data quality issue and no blank field gives false, as does any
        // status not listed.
        return hasPdrOrDq && when (idvStatus) {
            IdvStatus.UPLOADED -> true
            IdvStatus.REJECTED, IdvStatus.NONE -> personalDetailsSpec.isIdvFlowCompleted
            IdvStatus.APPROVED -> hasChangedPersonalDetails
            else -> false
        }
    }
}
