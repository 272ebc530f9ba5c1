/*
 * Turns a debit-card payment-limit result into a task-list detail item holding one limit item. A
 * temporary limit wins over a permanent one. Card identifiers, limit type and cancellation are
 * then copied onto the limit item, which is attached to the detail item.
 */
package util.paymentmap

import android.text.format.DateUtils
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.calrinor.nl.mobile.payments.shared.models.TaskListPaymentLimitItem
import com.eldevex.framework.error.exception.IceException
import util.converter.Converter
import util.device5.DateUtils2
import util.tasklist.payment.TaskListDetailsPaymentLimitResult

class DebitCardLimitMapper : Converter<TaskListDetailsPaymentLimitResult, TaskListItemDetails> {
    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(source: TaskListDetailsPaymentLimitResult?): TaskListItemDetails? {
        if (source == null) return null

        val itemDetails = TaskListItemDetails()
        val limitItem = TaskListPaymentLimitItem()

        source.temporaryLimit?.apply {
            duration?.also {
                // Any failure here becomes a client-type ServerDataException, including a null
                // startDate or endDate hitting the non-null assertion.
                try {
                    limitItem.startDate = DateUtils2.parseAmsterdamDateMillis(it.startDate!!)
                    limitItem.endDate = DateUtils2.parseAmsterdamDateMillis(it.endDate!!)
                } catch (e: Exception) {
                    throw com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT, "Cannot parse startDate or endDate!")
                }
            }
            limitItem.durationType = DebitCard.DurationType.TEMPORARY

            // Immediate only when the start date falls on today's date in the device's time zone;
            // if duration was null, the start date was never parsed here.
            itemDetails.indicationImmediate = DateUtils.isToday(limitItem.startDate)
            itemDetails.executionDate = limitItem.startDate

            limitItem.limit = Amount.parse(limit, Currency.EURO.code)
            limitItem.changed = changed

        } ?: run {
            // Reached only when temporaryLimit is null, because apply returns the non-null
            // temporary limit and so skips the elvis branch. With no permanent limit either, no
            // duration type, amount or immediacy is set.
            source.permanentLimit?.apply {
                limitItem.durationType = DebitCard.DurationType.PERMANENT
                limitItem.limit = Amount.parse(limit, Currency.EURO.code)
                limitItem.changed = changed
                itemDetails.indicationImmediate = true

            }
        }

        source.debitCardId?.apply {
            limitItem.accountNumber = accountNumber
            limitItem.cardNumber = cardNumber

        }
        source.limitType?.apply {
            limitItem.limitType = this
        }

        limitItem.cancellation = source.cancellation
        itemDetails.taskListPaymentLimitItem = limitItem

        return itemDetails
    }

    private companion object
}
