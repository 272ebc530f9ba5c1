/*
 * Describes a debit card limit-setting task that carries permanent and temporary limit sections
 * plus user and card identifiers. Both the execution date and the immediate flag depend only on
 * the temporary limit's start date as parsed by DateUtils2. When that date is absent or fails to
 * parse, the task counts as dated 0 and immediate.
 */
package util.tasklist.payment

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import util.bak.annotations.NotNull
import util.debitcard.DebitCardListResult
import util.device5.DateUtils2
import util.tasklist.base.TaskListDetails
import java.text.ParseException

data class TaskListDetailsPaymentLimitResult(

    var userId: String? = null,

    var debitCardId: DebitCardListResult.SectionDebitCardId? = null,

    var permanentLimit: SectionPermanentOrTemporary? = null,

    var temporaryLimit: SectionPermanentOrTemporary? = null,

    var bcNumber: String? = null,

    var segment: String? = null,

    var limitType: DebitCard.LimitType? = null,

    var cancellation: Boolean = false

) : TaskListDetails() {

    override fun getType(): TaskListObjectBodyType = TaskListObjectBodyType.LIMIT_SETTING_TYPE_KEY

    override val executionDate: Long get() {
        temporaryLimit?.duration?.startDate?.let {
            try {
                return DateUtils2.parseAmsterdamDateMillis(it)
            } catch (e: ParseException) {
            }
        }
        // Reached when there is no temporary start date or a parse failure, which is swallowed
        // without logging.
        return 0;
    }

    // Immediate unless the temporary limit starts on a day other than today
    override val indicationImmediate: Boolean
        get() {
            temporaryLimit?.duration?.startDate?.let {
                try {
                    // isToday checks against the device's current day, so the same task's flag can
                    // change once the clock passes midnight.
                    return android.text.format.DateUtils.isToday(DateUtils2.parseAmsterdamDateMillis(it))
                } catch (e: ParseException) {
                }
            }
            return true;
        }

    data class SectionPermanentOrTemporary(

        @field:NotNull
        var duration: DebitCardListResult.SectionDuration? = null,

        @field:NotNull
        var limit: String? = null,

        var changed: Boolean = false

    ) : ValidatedObjectKt() {

    }
}
