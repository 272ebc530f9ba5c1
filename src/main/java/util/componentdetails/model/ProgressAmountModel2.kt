/*
 * Carries the label, description, two formatted amounts and progress value for one progress row.
 */
package util.componentdetails.model

import androidx.annotation.StringRes

data class ProgressAmountModel2(
    @StringRes val labelResId: Int,
    @StringRes val progressDescriptionResId: Int,
    val totalAmount: CharSequence,
    val mainAmount: CharSequence,
    val progress: Int
)
