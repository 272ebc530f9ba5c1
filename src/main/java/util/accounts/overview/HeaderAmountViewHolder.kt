/*
 * Binds a section header that shows a total amount. The amount slides from the value last shown
 * for that header type to the new one. The memory of earlier values is a map keyed by header type,
 * handed in through setHeaderAmounts and kept by reference. bind reads the old entry, chooses the
 * visibility flags, and picks animations by comparing amounts. It writes the new entry back only
 * when the total is shown. Until a map is set, nothing is read or stored and no animation is
 * chosen. The info button forwards taps to AccountsOverviewListAdapter.
 */
package util.accounts.overview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.component.ContractHeaderWithAmountView
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.appdynamics.eumagent.runtime.c_2
import util.accessibility3.markAsAccessibilityHeading
import util.accessibility5.AccessibilityTextFormatter
import util.binding4.AccountsOverviewHeaderBinding
import util.state2.UiText

internal class HeaderAmountViewHolder private constructor(private val binding: AccountsOverviewHeaderBinding) : ImageViewHolder(binding.root) {

    /**
     * Null until setHeaderAmounts runs. Entries written in bind go into the caller's map, not a
     * copy.
     */
    private var headerAmounts: MutableMap<Int, HeaderAmount>? = null

    fun setHeaderAmounts(headerAmounts: MutableMap<Int, HeaderAmount>?) {
        this.headerAmounts = headerAmounts
    }

    override fun bind(model: AccountItemUiModel) {
        val headerView: ContractHeaderWithAmountView = binding.headerView
        // The model must be a HeaderItem; any other type throws ClassCastException.
        val header = model as AccountItemUiModel.HeaderItem

        headerView.setTitle(UiText.PlainText(header.title.resolve(headerView.context)))

        val oldAmount = headerAmounts?.get(header.type)
        val shouldShowTotalAmount: Boolean
        val shouldShowTotalAmountInfo: Boolean
        // While the amount is loading and a value was stored earlier, the stored flags are used
        // instead of the header's. The total stays visible only if it was shown before and
        // totalAmount.cents is above 0. For example, stored true with 1250 cents shows it, and 0
        // cents hides it. The info button is then hidden as well.
        if (header.amountIsLoading && oldAmount != null) {
            shouldShowTotalAmount = oldAmount.shouldShowTotalAmount && header.totalAmount.cents > 0
            shouldShowTotalAmountInfo = shouldShowTotalAmount && oldAmount.shouldShowTotalAmountInfo
        } else {
            shouldShowTotalAmount = header.shouldShowTotalAmount
            shouldShowTotalAmountInfo = header.shouldShowTotalAmountInfo
        }
        headerView.setShouldShowTotalAmount(shouldShowTotalAmount)
        headerView.setShouldShowTotalAmountInfo(shouldShowTotalAmountInfo)

        // The stored amount is the starting point for the animation. It is null when nothing was
        // stored for this type.
        val currentTotalAmount = oldAmount?.amount
        val animations = createAnimations(headerView.context, currentTotalAmount, header.totalAmount)

        headerView.setTextAnimations(animations.inAnimation, animations.outAnimation)
        // With no stored value, the view starts from zero in CurrencyRegistry.DEFAULT_CODE.
        headerView.setCurrentTotalAmount(currentTotalAmount ?: Amount(0, CurrencyRegistry.DEFAULT_CODE))
        headerView.setTotalAmount(header.totalAmount)
        // Only shown totals are stored, so a hidden total never becomes the next starting point.
        // The header's own flags are saved, not the derived ones.
        if (shouldShowTotalAmount) {
            headerAmounts?.put(header.type, HeaderAmount(header.totalAmount, header.shouldShowTotalAmount, header.shouldShowTotalAmountInfo))
        }

        c_2.a(binding.headerView.btnInfo, object : View.OnClickListener {
            override fun onClick(view: View) {
                (bindingAdapter as AccountsOverviewListAdapter).notifyToolTipClick(view)
            }
        })
        headerView.markAsAccessibilityHeading()
        headerView.setContentDescription(
            AccessibilityTextFormatter.describeTotalBalance(
                headerView.resources,
                header.type,
                header.title.resolve(headerView.context),
                shouldShowTotalAmount,
                header.totalAmount
            )
        )
    }

    private fun createAnimations(
        context: Context,
        currentTotalAmount: Amount?,
        newTotalAmount: Amount,
    ): TotalAmountAnimations {
        // Uses Amount's ordering. A drop from 100.00 to 80.00 slides down, a rise to 120.00 slides
        // up, and an equal amount or no previous value gives no animation.
        return when {
            currentTotalAmount == null -> TotalAmountAnimations(null, null)

            (newTotalAmount < currentTotalAmount) -> {
                TotalAmountAnimations(
                    AnimationUtils.loadAnimation(context, R.anim.slide_in_down),
                    AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
                )
            }

            (newTotalAmount > currentTotalAmount) -> {
                TotalAmountAnimations(
                    AnimationUtils.loadAnimation(context, R.anim.slide_in_up),
                    AnimationUtils.loadAnimation(context, R.anim.slide_out_up)
                )
            }

            else -> TotalAmountAnimations(null, null)
        }
    }

    /**
     * A null field means no animation was chosen for that direction.
     */
    private data class TotalAmountAnimations(val inAnimation: Animation?, val outAnimation: Animation?)

    companion object {

        fun create(parent: ViewGroup): HeaderAmountViewHolder {
            val binding = AccountsOverviewHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderAmountViewHolder(binding)
        }
    }
}
