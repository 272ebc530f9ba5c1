package util.accessibility2

import android.view.View
import com.calrinor.nl.mobile.payments.R

/**
 * Keys are visible-text string IDs, and values are their screen-reader variants. mapOf keeps the
 * last pair for a repeated key, so each key must appear only once.
 */
private val contentDescriptionMap = mapOf(
    R.string.personalData_actions_provideId to R.string.personalData_actions_provideId_acc,
    R.string.personalData_approval_mirrorPage_personalDetails_info to R.string.personalData_approval_mirrorPage_personalDetails_info_acc,
    R.string.personalData_personalDetails_ID_missing to R.string.personalData_personalDetails_ID_missing_acc,
    R.string.personalData_personalDetails_ID_rejected to R.string.personalData_personalDetails_ID_rejected_acc,
    R.string.personalData_personalDetails_ID_uploaded to R.string.personalData_personalDetails_ID_uploaded_acc,
    R.string.personalData_personalDetails_message_approvalNeeded to R.string.personalData_personalDetails_message_approvalNeeded_acc,
    R.string.personalData_personalDetails_message_missing to R.string.personalData_personalDetails_message_missing_acc,

    R.string.personalData_taxData_infoMessage_body to R.string.personalData_taxData_infoMessage_body_acc,
    R.string.personalData_taxData_subtitle_taxNumber_nonNL to R.string.personalData_taxData_subtitle_taxNumber_nonNL_acc,
    R.string.personalData_taxData_subtitle_taxNumber_US to R.string.personalData_taxData_subtitle_taxNumber_US_acc

)

/**
 * Maps a string resource ID to the resource ID of its accessible variant.
 * @param id The string resource ID.
 * @return The resource ID of the accessible variant, or null if no mapping exists.
 */
fun mapAccessibilityId(id: Int): Int? {
    return contentDescriptionMap[id]
}

/**
 * Sets the accessible variant of the given string resource as this view's content description, if a mapping exists.
 * @param id The string resource ID.
 */
fun View.setAccessibleContentDescription(id: Int) {
    // This shadows the parameter. From here on, id holds the mapped resource ID, not the input.
    val id = mapAccessibilityId(id)

    // With no mapping, the existing content description is left as is, not cleared. A recycled
    // view shown with an unmapped string therefore keeps its previous description.
    id?.let {
        contentDescription = resources.getString(it)
    }
}
