/*
 * Vertical panel of card action buttons, one for each DebitCardAction value. A caller passes the
 * allowed actions to updateActions, which hides the whole panel when none are allowed and
 * otherwise toggles each button. setActionListeners wires the block and unblock callbacks, and the
 * two calls are independent of each other in order.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardAction
import util.binding4.PimCardActionsViewBinding
import util.extensions.show
import util.extensions.hide

class CardActionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PimCardActionsViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun updateActions(allowedActions: List<DebitCardAction>) {
        // Only the container is hidden here, so the buttons keep their earlier visibility until a
        // non-empty list arrives.
        if (allowedActions.isEmpty()) {
            binding.view.hide()
        } else {
            binding.view.show()
            // Walks every enum value rather than the given list, so buttons shown by an earlier
            // call get hidden. For example, [BLOCK] shows block and hides replace and unblock.
            DebitCardAction.values().forEach { action ->
                if (allowedActions.contains(action)) {
                    showAction(action)
                } else {
                    hideAction(action)
                }
            }
        }
    }

    private fun showAction(action: DebitCardAction) = when (action) {
        DebitCardAction.REPLACE -> binding.cardReplaceActionButton.show()
        DebitCardAction.BLOCK -> binding.cardBlockActionButton.show()
        DebitCardAction.UNBLOCK -> binding.cardUnblockActionButton.show()
    }

    private fun hideAction(action: DebitCardAction) = when (action) {
        DebitCardAction.REPLACE -> binding.cardReplaceActionButton.hide()
        DebitCardAction.BLOCK -> binding.cardBlockActionButton.hide()
        DebitCardAction.UNBLOCK -> binding.cardUnblockActionButton.hide()
    }

    /**
     * The replace button gets no listener here.
     */
    fun setActionListeners(onBlockClicked: () -> Unit, onUnblockClicked: () -> Unit) {
        binding.cardBlockActionButton.setOnClickListener(BlockClickListener(onBlockClicked))
        binding.cardUnblockActionButton.setOnClickListener(UnblockClickListener(onUnblockClicked))
    }
}
