/*
 * Turns one Payment into the values a details screen binds: alias, amount, logo key, a grouped
 * contract id as description, an optional variable-order label, and a type text, icon, background
 * and tint chosen from the payment's filter type. Each getter reads the current payment on every
 * call, so after setPayment the next reads reflect the new payment without building a new model.
 * The four filter-type resolvers cover PERIODICALLY, ANNOUNCED_DEBIT, SCHEDULED, INPROGRESS and
 * REJECTED; any other type makes them return -1, which callers must check before using it as a
 * resource.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel

import androidx.annotation.DrawableRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType
import util.payment.domain.PaymentDomainConverter

class PaymentDetailsUiModel(payment: Payment) {
    
    /**
     * Held as a var so setPayment can swap it; nothing here is cached from the earlier payment.
     */
    private var payment: Payment = payment
    
    /**
     * Fixed arrow icon, the same for every payment, unlike getTypeIconResId, which depends on the
     * filter type.
     */
    private val iconResId: Int = R.drawable.core_icon_arrowleft
    
    fun setPayment(payment: Payment) {
        this.payment = payment
    }
    
    fun getAlias(): String {
        return payment.displayAlias
    }
    
    fun getDescription(): String? {
        return resolveDescription()
    }
    
    @androidx.annotation.StringRes
    fun getTypeTextResId(): Int {
        return resolveTypeTextResId()
    }
    
    @DrawableRes
    fun getTypeIconResId(): Int {
        return resolveTypeIconResId()
    }
    
    fun getLogoKey(): LogoKey {
        return PaymentDomainConverter.toCoreAccount(payment)
    }
    
    /**
     * True only when contractId is non-null and non-empty, so "" gives false; this is the check
     * for whether getDescription has anything to show.
     */
    fun hasNote(): Boolean {
        return !payment.contractId.isNullOrEmpty()
    }
    
    fun getAmount(): Amount? {
        return payment.amount
    }
    
    @androidx.annotation.StringRes
    fun getVariableLabel(): Int? {
        return resolveVariableLabelResId()
    }
    
    fun getIconResId(): Int {
        return iconResId
    }
    
    fun getBackgroundResId(): Int {
        return resolveBackgroundResId()
    }
    
    fun getTintColorResId(): Int {
        return resolveTintColorResId()
    }
    
    private fun resolveDescription(): String? {
        // contractId is passed as is, even when null or empty; hasNote is the presence check for
        // it.
        return CardNumberFormatter.groupInFours(payment.contractId)
    }
    
    @androidx.annotation.StringRes
    private fun resolveVariableLabelResId(): Int? {
        return if (payment.instructionType == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT) {
            R.string.transactionsdetails_label_standingOrderVariabel
        } else {
            null
        }
    }
    
    @androidx.annotation.StringRes
    private fun resolveTypeTextResId(): Int {
        return when (payment.getFilterType()) {
            PaymentFilterType.PERIODICALLY -> R.string.transactionsdetails_type_periodic
            PaymentFilterType.ANNOUNCED_DEBIT -> R.string.transactionsdetails_type_AnnouncedDirectDebit
            PaymentFilterType.SCHEDULED -> R.string.transactionsdetails_type_planned
            PaymentFilterType.INPROGRESS -> R.string.transaction_Status_BeingProcessed
            PaymentFilterType.REJECTED -> R.string.transaction_Status_Rejected
            else -> -1
        }
    }
    
    @DrawableRes
    private fun resolveTypeIconResId(): Int {
        return when (payment.getFilterType()) {
            // Periodic and in-progress payments share the clock icon, so the icon alone does not
            // tell them apart; the text, background and tint do.
            PaymentFilterType.PERIODICALLY, PaymentFilterType.INPROGRESS -> R.drawable.sy_datetime_clock
            PaymentFilterType.ANNOUNCED_DEBIT -> R.drawable.sy_tools_bell
            PaymentFilterType.SCHEDULED -> R.drawable.sy_datetime_calender_clock
            PaymentFilterType.REJECTED -> R.drawable.sy_notification_error_24
            else -> -1
        }
    }
    
    @DrawableRes
    private fun resolveBackgroundResId(): Int {
        return when (payment.getFilterType()) {
            // The three planned kinds share one neutral background, while in-progress and rejected
            // get info and negative status backgrounds; the tint below follows the same grouping.
            PaymentFilterType.PERIODICALLY, PaymentFilterType.SCHEDULED, PaymentFilterType.ANNOUNCED_DEBIT -> R.drawable.bg_mutation_details_type
            PaymentFilterType.INPROGRESS -> R.drawable.mutation_details_status_background_info_50
            PaymentFilterType.REJECTED -> R.drawable.mutation_details_status_background_negative_50
            else -> -1
        }
    }
    
    @androidx.annotation.ColorRes
    private fun resolveTintColorResId(): Int {
        return when (payment.getFilterType()) {
            PaymentFilterType.PERIODICALLY, PaymentFilterType.SCHEDULED, PaymentFilterType.ANNOUNCED_DEBIT -> R.color.muted_green_300
            PaymentFilterType.INPROGRESS -> R.color.info_400
            PaymentFilterType.REJECTED -> R.color.negative_400
            else -> -1
        }
    }
}
