/*
 * Builds a header view with a title, an info button and a total amount shown in a TextSwitcher.
 * Amounts go through AmountFormatter, and a null result shows as empty text. setCurrentTotalAmount
 * replaces the shown amount without animation. setTotalAmount switches to the new text using the
 * in/out animations given to setTextAnimations. Those animations must therefore be set before
 * calling setTotalAmount if the change should animate.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import util.accountcard.AmountFormatter
import util.binding4.AccountsOverviewHeaderViewBinding
import util.extensions.showIf
import util.state2.UiText
import util.theme.setText

class ContractHeaderWithAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views directly to this
     * ConstraintLayout.
     */
    private val binding: AccountsOverviewHeaderViewBinding =
        AccountsOverviewHeaderViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Callers get the button itself so they can attach their own click handling.
     */
    val btnInfo: ImageButton
        get() = binding.accountsOverviewHeaderBtnInfo

    fun setTitle(title: UiText) {
        binding.accountsOverviewHeaderTitle.setText(title)
    }

    fun setTextAnimations(inAnimation: Animation?, outAnimation: Animation?) {
        binding.accountsOverviewHeaderAmountTextSwitcher.inAnimation = inAnimation
        binding.accountsOverviewHeaderAmountTextSwitcher.outAnimation = outAnimation
    }

    fun setCurrentTotalAmount(amount: Amount) {
        val amountFormat = AmountFormatter.format(amount)
        // setCurrentText changes the visible text in place without running the switcher's
        // animations, so it suits the initial value.
        binding.accountsOverviewHeaderAmountTextSwitcher.setCurrentText(amountFormat ?: "")
    }

    fun setTotalAmount(amount: Amount) {
        val amountFormat = AmountFormatter.format(amount)
        // setText moves to the switcher's next view and plays the configured in and out
        // animations.
        binding.accountsOverviewHeaderAmountTextSwitcher.setText(amountFormat ?: "")
    }

    fun setShouldShowTotalAmountInfo(value: Boolean) {
        binding.accountsOverviewHeaderBtnInfo.showIf { value }
    }

    fun setShouldShowTotalAmount(value: Boolean) {
        binding.accountsOverviewHeaderAmountTextSwitcher.showIf { value }
    }
}
