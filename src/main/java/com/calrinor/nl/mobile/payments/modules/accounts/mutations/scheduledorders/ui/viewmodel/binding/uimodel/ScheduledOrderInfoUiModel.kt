/*
 * Turns a payment and its optional standing-order data into display dates, amounts, labels and
 * flags for a scheduled order's info section. Every getter recomputes on each read from payment
 * and standingOrder, so values set later change what the getters return. Dates go through
 * DateParser and then DateFormatter, with the first letter upper-cased. Reading referenceText can
 * switch descriptionLabelRes, so the label should be read after the reference text.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import util.add.PaymentInstructionRequests
import util.date.DateParser
import util.date2.DateFormatter
import util.device5.DateUtils2
import util.locale.LocaleSettings

class ScheduledOrderInfoUiModel(
    var payment: Payment,
    private val dateFormatter: DateFormatter,
    private val dateParser: DateParser,
    private val languageManager: LocaleSettings
) {

    /**
     * Null until the caller sets it; the standing-order getters then give null, and isEnabled
     * gives false.
     */
    var standingOrder: StandingOrderData? = null

    val startDateLabelRes: Int
        get() = R.string.transactionsdetails_label_standingStartDate

    val endDateLabelRes: Int
        get() = R.string.transactionsdetails_label_standingEndDate

    private val errorDetailsRes: Int = R.string.payment_content_errorDetailsNotFetched

    val minAmountLabelRes: Int
        get() = R.string.transactionsdetails_label_standingOrderMinimumAmount

    val maxAmountLabelRes: Int
        get() = R.string.transactionsdetails_label_standingOrderMaximumAmount

    // Switched to the reference label when a structured reference is shown
    var descriptionLabelRes: Int = R.string.paymentDetails_label_description
        /**
         * Only formatReference changes it, as a side effect of reading referenceText. Nothing here
         * sets it back to the description label.
         */
        private set

    /**
     * Null when there is no standing order or DateParser gives no date for startTime; both
     * formatter flags are passed as false.
     */
    val formattedStartDate: String?
        get() = dateParser.toDate(standingOrder?.startTime)?.let { date ->
            dateFormatter.formatDate(date, false, false).capitalize()
        }

    val formattedEndDate: String?
        get() = dateParser.toDate(standingOrder?.endTime)?.let { date ->
            dateFormatter.formatDate(date, false, false).capitalize()
        }

    /**
     * Reads payment rather than standingOrder, so it can be present without any standing-order
     * data.
     */
    val formattedPaymentDate: String?
        get() = dateParser.toDate(payment.dateMillis)?.let { date ->
            dateFormatter.formatDate(date, false, false).capitalize()
        }

    val frequency: StandingOrderRecurrenceFrequency?
        get() = standingOrder?.frequency

    val multiplier: StandingOrderRecurrenceFrequencyMultiplier?
        get() = standingOrder?.frequencyMultiplier

    val isEnabled: Boolean
        get() = standingOrder?.repeating ?: false

    val amount: Amount?
        get() = standingOrder?.totalAmount

    val monthLabel: String?
        get() = formatMonth()

    val monthsList: String?
        get() = formatMonths()

    val startAmount: Amount?
        get() = standingOrder?.amount

    val endAmount: Amount?
        get() = standingOrder?.reserveAmount

    val referenceText: String?
        get() = formatReference()

    val hasAmountRange: Boolean
        get() = startAmount != null && endAmount != null

    val hasDateRange: Boolean
        get() = formattedEndDate != null && formattedStartDate != null

    val isEditableStatus: Boolean
        get() = payment.filterType == PaymentFilterType.SCHEDULED ||
                payment.filterType == PaymentFilterType.REJECTED ||
                payment.filterType == PaymentFilterType.INPROGRESS

    var isVisible: Boolean = false

    /**
     * A null or empty selectedMonths list gives null without calling the formatter; otherwise the
     * list is formatted with the current locale.
     */
    private fun formatMonths(): String? =
        standingOrder?.selectedMonths?.takeIf { it.isNotEmpty() }?.let {
            PaymentInstructionRequests.formatMonths(
                standingOrder?.selectedMonths,
                languageManager.locale
            )
        }

    /**
     * Passes the enum constant's name, not a display string, along with the current locale.
     */
    private fun formatMonth(): String? =
        standingOrder?.frequencyMonths?.let {
            DateUtils2.translateMonthName(it.name, languageManager.locale)
        }

    /**
     * A null txType gives null. The two structured types group remittanceInfo in fours and switch
     * the label to reference. An unstructured payment shows its message only if it has non-blank
     * text, so a message of spaces gives null. Any other type gives null.
     */
    private fun formatReference(): String? = payment.txType?.let { type ->
        when (type) {
            SepaTxType.CURRENCE_ACCEPTGIRO, SepaTxType.SEPA_ISO_RF -> {
                descriptionLabelRes =
                    R.string.paymentDetails_label_reference
                CardNumberFormatter.groupInFours(payment.remittanceInfo)
            }

            SepaTxType.UNSTRUCTURED -> payment.message?.takeIf { it.trim().isNotEmpty() }
            else -> null
        }
    }
}
