/*
 * Exposes the header values for a pending or rejected mutation's details screen, each read on
 * demand from the mutable payment, so reassigning it changes what later reads return. Label ids
 * come from MutationDetailsInfo, the logo key from the injected use case, and the subtitle from
 * the payment's contractId.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.viewmodel.binding.uimodel

import android.text.TextUtils
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.R
import util.mutation.MutationDetailsInfo
import util.paymentlogo.GetPaymentLogoKeyUseCase

class MutationDetailsHeaderUiModel(
    var payment: Payment,
    private val mutationDetailsInfo: MutationDetailsInfo,
    private val getPaymentLogoKeyUseCase: GetPaymentLogoKeyUseCase,
) {
    val alias: String
        get() = payment.displayAlias

    val subtitle: String?
        get() = formatCounterpartyName()

    /**
     * Delegates without passing the payment, so the key depends only on the use case and not on
     * which payment is set.
     */
    fun getPaymentLogoKey(): LogoKey? {
        return getPaymentLogoKeyUseCase.getLogoKey()
    }

    val logoResId: Int
        get() = R.drawable.core_icon_placeholderpin

    fun getAmount(): Amount? = payment.amount

    val firstLabelResId: Int
        get() = mutationDetailsInfo.closeIconResId

    val secondLabelResId: Int
        get() = mutationDetailsInfo.closeIconAccessibilityLabel

    val thirdLabelResId: Int
        get() = mutationDetailsInfo.title

    val isBadgeVisible: Boolean
        get() = true

    /**
     * Returns null when contractId is null or empty, since TextUtils.isEmpty treats both alike;
     * otherwise CardNumberFormatter.groupInFours formats the id.
     */
    private fun formatCounterpartyName(): String? {
        if (!TextUtils.isEmpty(payment.contractId)) {
            return CardNumberFormatter.groupInFours(payment.contractId)
        }
        return null
    }
}
