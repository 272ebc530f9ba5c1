/*
 * Pairs a label resource with a preformatted amount for one row.
 */
package util.componentdetails.model

import androidx.annotation.StringRes

data class SimpleAmountModel(@StringRes val labelResId: Int, val amount: CharSequence)
