/*
 * Shows wallet cards in a RecyclerView, optionally followed by one add-card row after the last
 * card. Each position maps to a view type, which picks the holder class to inflate and how to bind
 * it. The card width and the selected position are set on the adapter beforehand and read when
 * holders are created or bound. Add-card clicks go out through AddCardListener.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.managecards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter.groupInFours
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import util.card.CardItemViewModel
import util.extensions.getFadeInAnimator

class ManageCardsAdapter(
    private val showAddCard: Boolean,
    private val listener: AddCardListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        class CardViewHolder(itemView: View, private val maxWidth: Int) : RecyclerView.ViewHolder(itemView) {
            fun bindCard(isSelected: Boolean, viewModel: CardItemViewModel) {
                // INVISIBLE rather than GONE keeps the row's size the same whether selected or
                // not, and the fade-in replays on every bind of a selected row.
                if (isSelected) {
                    itemView.findViewById<ImageButton>(R.id.selected_circle).visibility = View.VISIBLE
                    itemView.findViewById<ImageButton>(R.id.selected_circle).getFadeInAnimator(200L).start()
                } else {
                    itemView.findViewById<ImageButton>(R.id.selected_circle).visibility = View.INVISIBLE
                }
                itemView.findViewById<ImageView>(R.id.card_image).apply {
                    maxWidth = this@CardViewHolder.maxWidth
                    this.layoutParams.width = this@CardViewHolder.maxWidth
                }
                itemView.findViewById<TextView>(R.id.card_account_holder_name).text = viewModel.accountHolderName
                itemView.findViewById<TextView>(R.id.card_account_holder_number).text = groupInFours(viewModel.accountHolderNumber)
                itemView.findViewById<TextView>(R.id.card_account_number).text = viewModel.accountNumber
            }
        }

        class AddCardViewHolder(itemView: View, private val maxWidth: Int, val listener: AddCardListener) : RecyclerView.ViewHolder(itemView) {
            fun bindAddCard() {
                itemView.findViewById<ImageView>(R.id.card_image).apply {
                    maxWidth = this@AddCardViewHolder.maxWidth
                    this.layoutParams.width = this@AddCardViewHolder.maxWidth
                }
                itemView.findViewById<ImageButton>(R.id.add_card_button).setOnClickListener {
                    listener.onAddCardClicked()
                }
            }
        }
    }

    private val addCardViewType = 1
    private val cardViewType = 0

    private var items: List<WalletCardItemData> = emptyList()
    private var maxCardWidth = 0
    private var selectedPosition = 0

    /**
     * Only stores the index and does not rebind anything, so the highlight changes on the next
     * bind, such as after setItems.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * maxCardWidth is copied into each holder here, so setMaxCardWidth must be called before
     * holders are created; holders that already exist keep their old width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == addCardViewType) {
            return AddCardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.wallet_manage_new_card_item_row, parent, false),
                maxCardWidth,
                listener
            )
        }
        return CardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wallet_manage_card_item_row, parent, false),
            maxCardWidth
        )
    }

    /**
     * With showAddCard and three cards the count is four: positions 0 to 2 are cards and position
     * 3 is the add-card row.
     */
    override fun getItemCount(): Int {
        return if (showAddCard) {
            items.size + 1
        } else {
            items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on onCreateViewHolder having built the holder class that matches this
        // same view type.
        if (getItemViewType(position) == addCardViewType) {
            (holder as AddCardViewHolder).bindAddCard()
        } else {
            (holder as CardViewHolder).bindCard(selectedPosition == position, CardItemViewModel(items[position]))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the position just past the last card can be the add-card row, so every lower
        // position indexes items in onBindViewHolder.
        return when (showAddCard && position == items.size) {
            true -> addCardViewType
            false -> cardViewType
        }
    }

    /**
     * A null list counts as empty, which leaves just the add-card row when showAddCard is set;
     * every call redraws the whole list.
     */
    fun setItems(data: List<WalletCardItemData>?) {
        items = data ?: emptyList()
        notifyDataSetChanged()
    }

    fun setMaxCardWidth(width: Int) {
        maxCardWidth = width
    }

    interface AddCardListener {
        fun onAddCardClicked()
    }
}
