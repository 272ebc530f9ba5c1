/*
 * Presents a direct debit or refund task as display values: party names, sanitized account
 * numbers, a formatted amount, a signing flag, an icon and the execution date. Every property is a
 * getter recomputed from the wrapped TaskListObject on each read, so the values follow changes to
 * that object and nothing is cached.
 */
package util.tasklist.item

import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.R
import util.aoh.AmountFormatter
import util.aoh.TextSanitizer

class AccountRowData(
    private val taskObject: TaskListObject,
    private val amountFormatter: AmountFormatter,
    private val iBanFormatter: TextSanitizer
) {
    val title: String? get() = this.taskObject.details?.nameOrderingParty
    val formattedIban: String? get() = this.iBanFormatter.sanitize(this.taskObject.details?.accountNumberOrderingParty)
    val subtitle: String? get() = this.taskObject.details?.nameBeneficiary
    val formattedOtherIban: String? get() = this.iBanFormatter.sanitize(this.taskObject.details?.accountNumberBeneficiary)
    val formattedAmount: SpannableStringBuilder get() = this.amountFormatter.formatAmount(this.taskObject.details?.amount)
    val isSigned: Boolean get() = this.taskObject.needsEdentifier
    /**
     * Tasks with possible cosigners show the cosigning icon; all others show the other drawable.
     */
    val iconRes: Int get() = if (this.taskObject.hasPossibleCosigners()) R.drawable.tasklist_icon_cosigning else R.drawable.creditcards_icon_edentifier
    val timestamp: Long? get() = this.taskObject.details?.executionDate
}
