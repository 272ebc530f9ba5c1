/*
 * Fills one card row from a card item. A debit card gets a state-dependent overlay, icons and text
 * colour, its IBAN, card number and holder name, and a row tap that reports the instrument
 * identifier; a virtual debit card leaves the row unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState
import util.binding4.PimOverviewItemBinding
import util.extensions.hide
import util.extensions.show
import android.content.Context

internal class PaymentInstrumentViewHolder(
    private val itemBinding: PimOverviewItemBinding
) : RecyclerView.ViewHolder(itemBinding.rootView) {

    fun bind(paymentInstrument: CardItem, onClickCard: (String) -> Unit) {
        when (paymentInstrument) {
            is CardItem.DebitCard -> {
                with(itemBinding.rootView) {
                    applyCardState(context, paymentInstrument)
                    itemBinding.cardNumberLabel.text = CardNumberFormatter.groupInFours(paymentInstrument.cardHolderIban)
                    // The text is the localized card number caption, then one space, then the card
                    // number.
                    itemBinding.accountNumber.text = "${context.getString(R.string.profile_label_cardnumber)} ${paymentInstrument.cardNumber}"
                    itemBinding.cardHolder.text = paymentInstrument.cardHolderName
                    // The listener is set on every bind and replaces the one from the item this
                    // holder showed before, so a recycled row reports the current item's
                    // identifier.
                    itemBinding.rootView.setOnClickListener {
                        onClickCard(paymentInstrument.paymentInstrumentId)
                    }
                }
            }
            is CardItem.VirtualDebitCard -> Unit
        }
    }

    /**
     * Each listed state sets all three indicator views and the text colour together. Activated
     * shows no overlay or icons and neutral text; inactive shows the overlay and the alert icon
     * with white text; blocked or terminated show the overlay and the lock icon with white text.
     */
    private fun applyCardState(context: Context, debitCard: CardItem.DebitCard) {
        when (debitCard.state) {
            CardState.ACTIVATED -> {
                itemBinding.cardImageOverlay.hide()
                itemBinding.lockIcon.hide()
                itemBinding.alertIcon.hide()
                itemBinding.accountNumber.setTextColor(context.getColor(R.color.neutral_670))
            }
            CardState.INACTIVE -> {
                itemBinding.cardImageOverlay.show()
                itemBinding.lockIcon.hide()
                itemBinding.alertIcon.show()
                itemBinding.accountNumber.setTextColor(context.getColor(R.color.white))
            }
            CardState.BLOCKED, CardState.TERMINATED -> {
                itemBinding.cardImageOverlay.show()
                itemBinding.lockIcon.show()
                itemBinding.alertIcon.hide()
                itemBinding.accountNumber.setTextColor(context.getColor(R.color.white))
            }
            else -> {}
        }
    }
}
