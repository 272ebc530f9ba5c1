/*
 * Turns a payment task into row values: party names, sanitized account numbers, icon, expiry,
 * execution date, and an amount text that depends on whether the amount is variable. Each property
 * is a getter that reads fresh from the task on every access.
 */
package util.tasklist.item

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.R
import util.aoh.AmountFormatter
import util.aoh.TextSanitizer

class AmountRowData(
    private val taskObject: TaskListObject,
    private val iBanFormatter: TextSanitizer,
    private val amountFormatter: AmountFormatter
) {
    /**
     * isVisible mirrors needsEdentifier, the same flag that other row classes expose as isSigned.
     */
    val isVisible: Boolean get() = this.taskObject.needsEdentifier
    val iconRes: Int get() = if (this.taskObject.hasPossibleCosigners()) R.drawable.tasklist_icon_cosigning else R.drawable.creditcards_icon_edentifier
    val title: String? get() = this.taskObject.details?.nameOrderingParty
    val subtitle: String? get() = this.taskObject.details?.nameBeneficiary
    val formattedIban: String? get() = this.iBanFormatter.sanitize(this.taskObject.details?.accountNumberOrderingParty)
    val formattedOtherIban: String? get() = this.iBanFormatter.sanitize(this.taskObject.details?.accountNumberBeneficiary)
    val isExpired: Boolean get() = this.taskObject.indicationExpired
    val timestamp: Long? get() = this.taskObject.details?.executionDate

    // Variable amounts show a label instead of a formatted amount; unknown yields null.
    fun getAmountText(res: Resources): CharSequence? {
        // A null details object or a null flag both leave isVariable null and reach the last
        // branch; the SpannableStringBuilder from formatAmount satisfies the CharSequence return
        // type.
        val isVariable = this.taskObject.details?.isVariableAmount
        return if (isVariable == true) {
            res.getString(com.calrinor.nl.mobile.payments.R.string.tasklist_label_variable)
        } else if (isVariable == false) {
            this.amountFormatter.formatAmount(this.taskObject.details?.amount)
        } else {
            null
        }
    }
}
