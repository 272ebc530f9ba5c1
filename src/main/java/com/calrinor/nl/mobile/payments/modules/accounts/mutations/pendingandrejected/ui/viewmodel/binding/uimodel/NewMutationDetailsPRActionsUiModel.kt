/*
 * Supplies the action section for a pending or rejected mutation. Each text, icon and colour
 * resource is chosen by an exhaustive when over PRMutationActionType, which has only DELETE.
 * Alias, amount and deletability read the mutable payment at call time, and the logo key comes
 * from the injected use case. paymentDetails starts null and is only held here for callers to set.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel

import android.text.SpannableStringBuilder
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import util.extensions.identity
import util.extensions.toSuperscriptSpannable
import util.paymentlogo.GetPaymentLogoKeyUseCase

class NewMutationDetailsPRActionsUiModel(
    var payment: Payment,
    private val  getPaymentLogoKeyUseCase: GetPaymentLogoKeyUseCase
) {
    var paymentDetails : PaymentSummary? = null

    /**
     * Adding a constant makes every when below fail to compile until it gets a branch, because
     * they are used as expressions without an else.
     */
    enum class PRMutationActionType {
        DELETE
    }

    val subtitleResId get() = R.string.Payment_dialog_subtitlePending

    fun getActionButtonTextResId(type: PRMutationActionType) = when(type) {
        PRMutationActionType.DELETE -> R.string.core_button_delete
    }.identity()

    fun isDeletable () = payment.isCancellable

    fun getAlias(): String = payment.displayAlias

    fun getActionDescriptionResId(type: PRMutationActionType) = when(type) {
        PRMutationActionType.DELETE -> R.string.accounts_smalltext_standingOrderDelete
    }.identity()

    fun getActionIconResId(type: PRMutationActionType) = when(type) {
        PRMutationActionType.DELETE -> R.drawable.sy_tools_trash
    }.identity()

    fun getActionColorResId(type: PRMutationActionType) = when(type) {
        PRMutationActionType.DELETE -> R.color.green_300
    }.identity()

    /**
     * Null when the payment has no amount; otherwise it passes the colour resource and smallText
     * to toSuperscriptSpannable.
     */
    fun formatAmount(textColorResId: Int, smallText: Boolean): SpannableStringBuilder? = payment.amount?.toSuperscriptSpannable(textColorResId, smallText)

    fun getPlaceholderIconResId(): Int = com.calrinor.nl.mobile.payments.R.drawable.core_icon_placeholderpin

    fun getAmount(): Amount? = payment.amount

    fun getPaymentLogoKey(): LogoKey? {
        return getPaymentLogoKeyUseCase.getLogoKey()
    }
}
