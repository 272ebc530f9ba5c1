/*
 * Picks the string resource for the personal details action button from the review state in a
 * PersonalDetailsSpec. The change label is returned only for the two cases matched in the when
 * block, and every other combination gets the provide-ID label.
 */
package util.personaldetails4

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.IdvStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec

class ActionLabelResolver {
    @StringRes
    fun getActionLabelRes(personalDetailsSpec: PersonalDetailsSpec): Int {
        val shouldVerifyWithId = with(personalDetailsSpec.pdrState) {
            val hasPdrOrDq = hasPdrOrDqState()
            val isClosed = !hasPdrOrDq
            // This value is true when no personal data field is blank, and isMissingAllData is
            // true when there are no data quality issues.
            val hasChangedPersonalDetails = !personalDetailsSpec.normalizedPersonalDetails.personalData.hasBlankField()
            val isMissingAllData = !hasDataQualityIssues()
            val hasNoIdUploaded = getIdvStatus() == IdvStatus.NONE

            // Example: with no PDR or DQ state and no blank field, the first case matches. With
            // PDR or DQ state, the second case also needs no data quality issues and IDV status
            // NONE, so UPLOADED yields provide-ID.
            when {
                isClosed && hasChangedPersonalDetails -> true
                hasPdrOrDq && isMissingAllData && hasChangedPersonalDetails && hasNoIdUploaded -> true
                else -> false
            }
        }

        return when {
            shouldVerifyWithId -> R.string.personalData_action_change
            else -> R.string.personalData_actions_provideId
        }
    }
}
