/*
 * Holds the state for the actions offered on a scheduled order: whether edit and delete are
 * allowed, taken from the payment's modifiable and cancellable flags, the header values for the
 * payment, and the title, description, icon and color for each action type. Besides the
 * replaceable payment it keeps two pieces of state set from outside, an optional PaymentSummary
 * instruction and a selected flag; setPayment resets neither.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.viewmodel.binding.uimodel

import androidx.annotation.DrawableRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import util.extensions.exhaustive
import util.payment.domain.PaymentDomainConverter

class ScheduledOrderDetailsActionsUiModel(payment: Payment) {
    
    private var payment: Payment = payment
    
    enum class ScheduledActionType {
        EDIT, DELETE
    }
    
    /**
     * Null until setInstruction is called; it is stored as given and not derived from the payment.
     */
    private var instruction: PaymentSummary? = null
    
    private var selected: Boolean = false
    
    fun setPayment(payment: Payment) {
        this.payment = payment
    }
    
    /**
     * False only when the payment is neither modifiable nor cancellable, which lets callers hide
     * the whole action area.
     */
    fun hasActions(): Boolean {
        return isEditable() || isDeletable()
    }
    
    fun isEditable(): Boolean {
        return payment.isModifiable
    }
    
    fun isDeletable(): Boolean {
        return payment.isCancellable
    }
    
    fun getAlias(): String {
        return payment.displayAlias
    }
    
    @androidx.annotation.StringRes
    fun getSubtitleResId(): Int? {
        return resolveSubtitleResId()
    }
    
    fun getLogoKey(): LogoKey {
        return PaymentDomainConverter.toCoreAccount(payment)
    }
    
    fun getAmount(): Amount? {
        return payment.amount
    }
    
    fun setInstruction(instruction: PaymentSummary?) {
        this.instruction = instruction
    }
    
    fun getInstruction(): PaymentSummary? {
        return instruction
    }
    
    fun isPeriodic(): Boolean {
        // Only PERIODICALLY counts; a SCHEDULED one-off order returns false.
        return payment.getFilterType() == PaymentFilterType.PERIODICALLY
    }
    
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
    
    fun isSelected(): Boolean {
        return selected
    }
    
    @androidx.annotation.StringRes
    fun resolveSubtitleResId(): Int? {
        // ANNOUNCED_DEBIT, INPROGRESS, REJECTED and any other type give null, so callers must
        // handle a missing subtitle.
        return when (payment.getFilterType()) {
            PaymentFilterType.SCHEDULED -> R.string.Payment_dialog_subtitlePlannend
            PaymentFilterType.PERIODICALLY -> R.string.payment_dialog_subtitle
            else -> null
        }
    }
    
    @androidx.annotation.StringRes
    fun getTitleResId(type: ScheduledActionType): Int {
        // The when is used as a returned value, so it must cover every ScheduledActionType; adding
        // an enum value forces a new branch in each of these four methods.
        return when (type) {
            ScheduledActionType.EDIT -> R.string.accounts_button_standingOrderEdit
            ScheduledActionType.DELETE -> R.string.core_button_delete
        }.exhaustive
    }
    
    @androidx.annotation.StringRes
    fun getDescriptionResId(type: ScheduledActionType): Int {
        return when (type) {
            ScheduledActionType.EDIT -> R.string.accounts_smalltext_standingOrderEdit
            ScheduledActionType.DELETE -> R.string.accounts_smalltext_standingOrderDelete
        }.exhaustive
    }
    
    @DrawableRes
    fun getIconResId(type: ScheduledActionType): Int {
        return when (type) {
            ScheduledActionType.EDIT -> R.drawable.sy_tools_pencil
            ScheduledActionType.DELETE -> R.drawable.sy_tools_trash
        }.exhaustive
    }
    
    fun getColor(type: ScheduledActionType): Int {
        return when (type) {
            // Returns a color resource id, not a resolved color value, so it has to be resolved
            // through resources before use.
            ScheduledActionType.EDIT, ScheduledActionType.DELETE -> R.color.green_300 //same color for both types
        }.exhaustive
    }
}
