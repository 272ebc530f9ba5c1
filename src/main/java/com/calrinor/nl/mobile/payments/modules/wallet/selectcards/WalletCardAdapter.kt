package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import util.card.CardItemViewModel
import util.extensions.getFadeInAnimator

internal class WalletCardAdapter : RecyclerView.Adapter<WalletCardAdapter.Companion.CardViewHolder>() {
    // List to hold the cards to display
    private var cards = emptyList<WalletCardItemData>()

    // The currently selected card (0 based)
    private var selectedPosition: Int = 0
    /**
     * Sets the current selected CardItem
     * @param position The position of the selected CardItem
     */
    fun setSelectedPosition(position: Int) {
        // No notify happens here. The highlight moves only when rows are next bound, for example
        // by setCards.
        selectedPosition = position
    }

    // The maximum width a card can be (used for resizing the cards to fit on the screen)
    private var maxWidth = 0
    /**
     * Sets the maximum width for a CardItem
     * @param maxWidth The maximum width a CardItem can be
     */
    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    companion object {
        /**
         * A class for view holding of the CardViews in the adapter. The card image is sized
         * to the given maximum width
         * @param itemView The view for this CardItem
         * @param maxWidth The maximum width for the CardItem
         */
        internal class CardViewHolder(itemView: View, private val maxWidth: Int) : RecyclerView.ViewHolder(itemView) {
            fun bind(selected: Boolean, card: CardItemViewModel) {
                if (selected) {
                    itemView.findViewById<ImageButton>(R.id.selected_circle).apply {
                        visibility = View.VISIBLE
                        // The fade restarts every time the selected row is bound, including
                        // rebinds from notifyDataSetChanged.
                        getFadeInAnimator(200L).start()
                    }
                } else {
                    itemView.findViewById<ImageButton>(R.id.selected_circle).apply {
                        // INVISIBLE rather than GONE keeps the circle's space, so rows don't shift
                        // when the selection changes.
                        visibility = View.INVISIBLE
                    }
                }

                itemView.findViewById<ImageView>(R.id.card_image).apply {
                    maxWidth = this@CardViewHolder.maxWidth
                    // maxWidth only caps the image. Setting layoutParams.width as well fixes it at
                    // exactly that width.
                    layoutParams.width = this@CardViewHolder.maxWidth
                }
                itemView.findViewById<TextView>(R.id.card_account_holder_name).apply {
                    text = card.accountHolderName
                }
                itemView.findViewById<TextView>(R.id.card_account_holder_number).apply {
                    text = CardNumberFormatter.groupInFours(card.accountHolderNumber)
                }
                itemView.findViewById<TextView>(R.id.card_account_number).apply {
                    text = card.accountNumber
                }
                // The blocked, image-overlay and tooltip states are never shown in this list. They
                // are hidden on every bind.
                itemView.findViewById<LinearLayout>(R.id.blocked_card_overlay).apply {
                    visibility = View.GONE
                }
                itemView.findViewById<ImageView>(R.id.card_image_overlay).apply {
                    visibility = View.GONE
                }
                itemView.findViewById<LinearLayout>(R.id.tooltip_container).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.wallet_card_item_row, parent, false)
        // maxWidth is copied into each holder when it is created. A later setMaxWidth call does
        // not resize holders that already exist.
        return CardViewHolder(view, maxWidth)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The default 0 highlights the first card. A position outside the list highlights no row.
        holder.bind(selectedPosition == position, CardItemViewModel(cards[position]))
    }

    /**
     * The adapter count for the cards which is equal to the number of cards
     */
    override fun getItemCount(): Int {
        return cards.count()
    }

    fun setCards(newCards: List<WalletCardItemData>?) {
        // Null is treated as an empty list and clears all rows.
        cards = newCards ?: emptyList()
        notifyDataSetChanged()
    }
}
