/*
 * Chooses which message entry, if any, the personal details overview shows for the selected
 * customer's review and identity verification state. createPersonalDetailsSection requires the
 * selected BC number to match the session one. It then either delegates to createIdSection when a
 * PDR or DQ state exists, or shows a missing-details notice. createIdSection tries IDV status,
 * blank fields and data quality issues in priority order. Each branch except the last wraps its
 * string in a boxed notification through createNotification.
 */
package util.personaldetails4

import androidx.annotation.StringRes
import com.calrinor.nl.emerald.widgets.notification.EmeraldNotificationLevel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.PersonalDetailsOverviewEntry
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.IdvStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import util.messages.PersonalDetailsMessage

class PersonalDetailsSectionBuilder2 {
    fun createPersonalDetailsSection(
        personalDetailsSpec: PersonalDetailsSpec,
    ): PersonalDetailsOverviewEntry? {
        // Unlike in ActionLabelResolver, this flag is true when some personal data field is blank.
        val hasChangedPersonalDetails = personalDetailsSpec.normalizedPersonalDetails.personalData.hasBlankField()
        return when {
            // Checked first, so a customer with PDR or DQ state never reaches the missing-details
            // notice. The result is null when the BC numbers differ or neither case applies.
            isIdMatching(personalDetailsSpec) -> createIdSection(state = personalDetailsSpec, isIdvFlowCompleted = personalDetailsSpec.isIdvFlowCompleted)
            matchesStoredDetails(personalDetailsSpec) && hasChangedPersonalDetails -> {
                createNotification(
                    messageRes = R.string.personalData_personalDetails_message_missing,
                    level = EmeraldNotificationLevel.INFO,
                )
            }
            else -> null
        }
    }

    private fun createIdSection(
        state: PersonalDetailsSpec,
        isIdvFlowCompleted: Boolean,
    ): PersonalDetailsOverviewEntry {
        val idvStatus = state.pdrState.getIdvStatus()
        val hasChangedPersonalDetails = state.normalizedPersonalDetails.personalData.hasBlankField()
        val hasDataQualityIssues = state.pdrState.hasDataQualityIssues()

        // Branches are tried in order, so the success notice wins over rejection: REJECTED shows
        // the alert only while isIdvFlowCompleted is false.
        return when {
            idvStatus == IdvStatus.UPLOADED ||
                (listOf(IdvStatus.REJECTED, IdvStatus.NONE).contains(idvStatus) && isIdvFlowCompleted) ||
                (idvStatus == IdvStatus.APPROVED && (hasChangedPersonalDetails || hasDataQualityIssues)) -> {
                createNotification(
                    messageRes = R.string.personalData_personalDetails_ID_uploaded,
                    level = EmeraldNotificationLevel.SUCCESS,
                )
            }
            idvStatus == IdvStatus.REJECTED -> {
                createNotification(
                    messageRes = R.string.personalData_personalDetails_ID_rejected,
                    level = EmeraldNotificationLevel.ALERT,
                )
            }
            // Data quality issues take precedence over blank fields when choosing the info text.
            hasChangedPersonalDetails || hasDataQualityIssues -> {
                if (hasDataQualityIssues) {
                    createNotification(
                        messageRes = R.string.personalData_personalDetails_ID_missing,
                        level = EmeraldNotificationLevel.INFO,
                    )
                } else {
                    createNotification(
                        messageRes = R.string.personalData_personalDetails_message_missing,
                        level = EmeraldNotificationLevel.INFO,
                    )
                }
            }
            else -> {
                // Reached, for example, with APPROVED, no blank field and no data quality issues;
                // this is an embedded entry, not a boxed notification.
                PersonalDetailsOverviewEntry.EmbeddedMessageEntry(
                    textResId = R.string.personalData_personalDetails_message_approvalNeeded,
                )
            }
        }
    }

    private fun createNotification(
        @StringRes messageRes: Int,
        level: EmeraldNotificationLevel,
    ): PersonalDetailsOverviewEntry.BoxedMessageEntry {
        return PersonalDetailsOverviewEntry.BoxedMessageEntry(
            message = PersonalDetailsMessage.PersonalDataMessage(code = "", textResId = messageRes),
            level = level,
        )
    }

    private fun matchesStoredDetails(state: PersonalDetailsSpec): Boolean {
        return state.selectedBcNumber == state.sessionBcNumber
    }

    private fun isIdMatching(state: PersonalDetailsSpec): Boolean {
        return state.pdrState.hasPdrOrDqState() && matchesStoredDetails(state)
    }
}
