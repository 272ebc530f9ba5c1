/*
 * Turns one TaskListItemDetails into a multi-line plain-text summary, using string resources for
 * every label. describe fills a single SpannableStringBuilder in a fixed order: execution or
 * schedule lines, the receiver-timing line, then remittance lines. Each append helper adds whole
 * "label: value\n" lines, or skips its line when the data is missing. The final newline is removed
 * at the end. Standing orders replace the single execution line with a schedule block. Month names
 * and amounts go through separate helpers, and the locale comes from Koin.
 */
package util.payment2

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType
import com.calrinor.nl.mobile.payments.shared.models.TaskListItemDetails
import com.calrinor.nl.mobile.payments.shared.models.data.result.PaymentInstructionFrequency
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import org.koin.java.KoinJavaComponent
import util.locale.LocaleSettings
import util.accountcard.AmountSpanFormatter
import java.util.Locale

/**
 * Стројител кој од [TaskListItemDetails] гради хумано-читлив опис.
 */
class PaymentDescriptionBuilder {

    /**
     * Section order is fixed by these three calls. Every section ends its lines with "\n", so the
     * raw text always ends with a newline before the trim below.
     */
    fun describe(context: Context, details: TaskListItemDetails): String {
        val sb = SpannableStringBuilder()
        appendExecutionDetails(context, details, sb)
        appendReceiverTiming(context, details, sb)
        appendRemittanceInfo(context, details, sb)

        // Ensure we don't have a trailing newline
        var description = sb.toString()
        // appendReceiverTiming always writes a line, so the text is never empty here. Only the one
        // final "\n" is cut, e.g. "a\nb\n" becomes "a\nb".
        if (description.lastIndexOf("\n") == description.length - 1) {
            description = sb.delete(description.lastIndexOf("\n"), description.length).toString()
        }
        return description
    }

    /**
     * Writes the execution line for one-off payments, or the schedule block for standing orders.
     */
    private fun appendExecutionDetails(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        // For standing orders, executionDate is shown as the start date in appendStartDate instead
        // of on an execution line.
        if (details.isStandingOrder) {
            appendScheduleDetails(sb, context, details)
        } else {
            sb.append(context.getString(R.string.paymentDetails_label_execution))
            sb.append(": ")
            if (details.indicationImmediate) {
                sb.append(context.getString(R.string.paymentDetails_label_direct))
            } else {
                sb.append(DateUtils2.formatDateOnly(details.executionDate))
            }
            sb.append("\n")
        }
    }

    /**
     * Two flags pick one of four content strings, each inserted into the same atReceiver format.
     * For example, immediate=true and instant=false gives oneDayAtReceiver, and immediate=false
     * and instant=true gives afterExecution.
     */
    private fun appendReceiverTiming(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        if (details.indicationImmediate) {
            if (details.indicationInstant) {
                sb.append(context.getString(R.string.tasklist_label_atReceiver_format, context.getString(R.string.paymentDetails_content_instantDirect)))
            } else {
                sb.append(context.getString(R.string.tasklist_label_atReceiver_format, context.getString(R.string.paymentDetails_content_oneDayAtReceiver)))
            }
        } else {
            if (details.indicationInstant) {
                sb.append(context.getString(R.string.tasklist_label_atReceiver_format, context.getString(R.string.paymentDetails_content_afterExecution)))
            } else {
                sb.append(context.getString(R.string.tasklist_label_atReceiver_format, context.getString(R.string.paymentDetails_content_oneDayAfterExecution)))
            }
        }
        sb.append("\n")
    }

    /**
     * The remittance type decides what is shown. Unstructured text goes under the description
     * label. Reference types show the reference and the end-to-end reference. Every other type
     * adds nothing.
     */
    private fun appendRemittanceInfo(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        when (details.remittanceInfoType) {
            SepaTxType.UNSTRUCTURED -> {
                // Trims control characters and spaces, not only Unicode whitespace
                val description = details.remittanceInfo?.trim { it <= ' ' }
                // The check runs after trimming, so text made only of spaces or control characters
                // produces no line.
                if (!TextUtils.isEmpty(description)) {
                    sb.append(context.getString(R.string.paymentDetails_label_description))
                    sb.append(": ")
                    sb.append(description)
                    sb.append("\n")
                }
            }

            // Both reference types are handled the same way. Either of the two lines can appear
            // without the other.
            SepaTxType.CURRENCE_ACCEPTGIRO, SepaTxType.SEPA_ISO_RF -> {
                if (!TextUtils.isEmpty(details.remittanceInfo)) {
                    sb.append(context.getString(R.string.paymentDetails_label_reference))
                    sb.append(": ")
                    // The raw reference is passed to CardNumberFormatter.groupInFours for display
                    // and is not trimmed first.
                    sb.append(CardNumberFormatter.groupInFours(details.remittanceInfo))
                    sb.append("\n")
                }
                // The end-to-end reference is shown under the description label, the same label
                // that unstructured text uses.
                val endToEndReference = details.endToEndReference
                if (!TextUtils.isEmpty(endToEndReference)) {
                    sb.append(context.getString(R.string.paymentDetails_label_description))
                    sb.append(": ")
                    sb.append(endToEndReference)
                    sb.append("\n")
                }
            }
            else -> {}
        }
    }

    /**
     * The schedule lines appear in this order. Frequency, never-in, not-in, balance and amount
     * lines can each be skipped, but start and end date are always written.
     */
    private fun appendScheduleDetails(sb: SpannableStringBuilder, context: Context, details: TaskListItemDetails) {
        appendFrequency(context, details, sb)
        appendStartDate(context, details, sb)
        appendEndDate(context, details, sb)
        appendNeverIn(context, details, sb)
        appendNotIn(context, details, sb)
        appendDesiredBalance(context, details, sb)
        appendAmountRange(context, details, sb)
    }

    /**
     * The frequency line is left out when formatFrequency returns "", which happens for any
     * frequency other than DAY, WEEK or MONTH.
     */
    private fun appendFrequency(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        val resources = context.resources
        val frequency = formatFrequency(resources, details)
        if (!TextUtils.isEmpty(frequency)) {
            sb.append(context.getString(R.string.paymentDetails_label_frequency))
            sb.append(": ")
            sb.append(frequency)
            sb.append("\n")
        }
    }

    /**
     * For a standing order, executionDate holds the first run, so it is shown as the start date.
     */
    private fun appendStartDate(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        sb.append(context.getString(R.string.paymentDetails_label_startDate))
        sb.append(": ")
        sb.append(DateUtils2.formatDateOnly(details.executionDate))
        sb.append("\n")
    }

    private fun appendEndDate(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        sb.append(context.getString(R.string.paymentDetails_label_endDate))
        sb.append(": ")
        sb.append(DateUtils2.formatDateOnly(details.lastExecutionDate))
        sb.append("\n")
    }

    /**
     * Lists every blocked month, translated into the app locale, on one comma-separated line.
     */
    private fun appendNeverIn(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        // LocaleSettings is looked up from Koin each time this method is called, not stored in the
        // builder.
        val localeSettings: LocaleSettings = KoinJavaComponent.get(LocaleSettings::class.java)
        val locale = localeSettings.locale
        val blockedMonths = details.blockedMonths
        // The non-empty guard is required: neverInToList cuts two characters off its result, and
        // an empty list has none to cut.
        if (!blockedMonths.isNullOrEmpty()) {
            sb.append(context.getString(R.string.paymentDetails_label_neverIn))
            sb.append(": ")
            sb.append(neverInToList(blockedMonths, locale))
            sb.append("\n")
        }
    }

    /**
     * Shows a single exempted month, translated into the app locale.
     */
    private fun appendNotIn(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        val localeSettings: LocaleSettings = KoinJavaComponent.get(LocaleSettings::class.java)
        val locale = localeSettings.locale
        val exemptedMonth = details.exemptedMonth
        if (!TextUtils.isEmpty(exemptedMonth)) {
            sb.append(context.getString(R.string.paymentDetails_label_notIn))
            sb.append(": ")
            // The !! holds because TextUtils.isEmpty returns true for null, so the branch runs
            // only when a month is present. The compiler cannot infer this, so the smart cast is
            // missing.
            sb.append(util.device5.DateUtils2.translateMonthName(exemptedMonth!!, locale))
            sb.append("\n")
        }
    }

    /**
     * The line appears only when a remaining balance is set. The formatted amount is appended as
     * plain text via toString.
     */
    private fun appendDesiredBalance(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        val remainingBalance = details.remainingBalance
        if (remainingBalance != null) {
            sb.append(context.getString(R.string.paymentDetails_label_desiredSaldo))
            sb.append(": ")
            sb.append(AmountSpanFormatter.boldAmountWithSymbol(remainingBalance).toString())
            sb.append("\n")
        }
    }

    /**
     * Both limits are needed. If only one is set, no amount line is written.
     */
    private fun appendAmountRange(context: Context, details: TaskListItemDetails, sb: SpannableStringBuilder) {
        val minimumTransferAmount = details.minimumTransferAmount
        val maximumTransferAmount = details.maximumTransferAmount
        // Produces one line, "label: minimum X, maximum Y", with each amount formatted by
        // AmountSpanFormatter.
        if (minimumTransferAmount != null && maximumTransferAmount != null) {
            sb.append(context.getString(R.string.paymentDetails_label_amount))
            sb.append(": ")
            sb.append(context.getString(R.string.paymentDetails_label_minimum))
            sb.append(" ")
            sb.append(AmountSpanFormatter.boldAmountWithSymbol(minimumTransferAmount).toString())
            sb.append(", ")
            sb.append(context.getString(R.string.paymentDetails_label_maximum))
            sb.append(" ")
            sb.append(AmountSpanFormatter.boldAmountWithSymbol(maximumTransferAmount).toString())
            sb.append("\n")
        }
    }

    /**
     * Joins the translated month names with ", ". The list must be non-empty; appendNeverIn checks
     * this before calling.
     */
    private fun neverInToList(neverInMonths: List<String>, loc: Locale): String {
        val sb = StringBuilder()
        for (frequency in neverInMonths) {
            sb.append(util.device5.DateUtils2.translateMonthName(frequency, loc))
            sb.append(", ")
        }
        // Removes the ", " left after the last name. For example, two entries give "A, B, " before
        // this step and "A, B" after it.
        sb.delete(sb.length - 2, sb.length)
        return sb.toString()
    }

    /**
     * frequencyMultiplier serves both as the plural quantity and as the format argument. A
     * multiplier of 3 selects the plural form for 3 and fills in 3. Any other frequency returns
     * "", which appendFrequency skips.
     */
    private fun formatFrequency(resources: Resources, details: TaskListItemDetails): String {
        return when (details.recurrenceFrequency) {
            PaymentInstructionFrequency.DAY ->
                resources.getQuantityString(
                    R.plurals.core_label_everyDay,
                    details.frequencyMultiplier,
                    details.frequencyMultiplier,
                )

            PaymentInstructionFrequency.WEEK ->
                resources.getQuantityString(
                    R.plurals.core_label_everyWeek,
                    details.frequencyMultiplier,
                    details.frequencyMultiplier,
                )

            // Monthly schedules have two plural resources. indicationEndOfMonth picks the
            // end-of-month one, and the multiplier is used in the same way as for days and weeks.
            PaymentInstructionFrequency.MONTH ->
                if (details.indicationEndOfMonth) {
                    resources.getQuantityString(
                        R.plurals.core_label_everyMonthEnd,
                        details.frequencyMultiplier,
                        details.frequencyMultiplier,
                    )
                } else {
                    resources.getQuantityString(
                        R.plurals.core_label_everyMonth,
                        details.frequencyMultiplier,
                        details.frequencyMultiplier,
                    )
                }

            else -> ""
        }
    }
}
