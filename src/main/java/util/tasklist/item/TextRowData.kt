/*
 * Supplies investment task values, recomputed on each read: a normalized fund name, a resource id,
 * a quantity string and a formatted amount.
 */
package util.tasklist.item

import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.aoh.AmountFormatter
import util.aoh.TextNormalizer

class TextRowData(
    private val taskObject: TaskListObject,
    private val stringFormatter: TextNormalizer,
    private val amountFormatter: AmountFormatter
) {
    val formattedText: String? get() = this.stringFormatter.normalize(this.taskObject.details?.fundLongName)
    /**
     * count holds details.investmentTypeResId, or 0 when details or the id is null.
     */
    val count: Int get() = this.taskObject.details?.investmentTypeResId ?: 0
    val label: String? get() = this.taskObject.details?.investmentQuantity
    val formattedAmount: SpannableStringBuilder get() = this.amountFormatter.formatAmount(this.taskObject.details?.amount)
}
