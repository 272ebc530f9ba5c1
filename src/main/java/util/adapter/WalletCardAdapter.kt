/*
 * Shows debit cards in a RecyclerView, one row per DebitCardOverviewItem, each drawn at a fixed
 * width. setCards replaces the list and redraws every row. Each bind sizes the card image and
 * tooltip, sets the holder name, chooses a status overlay, writes the IBAN and card number, and
 * shows or hides the reissue tooltip. The holder is a nested class in the companion, so it cannot
 * reach the adapter and gets its width only through its constructor.
 */
package util.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardReissueState
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import util.adapter.WalletCardAdapter.Companion.CardViewHolder

class WalletCardAdapter : RecyclerView.Adapter<CardViewHolder>() {

    private var cards: List<DebitCardOverviewItem> = emptyList()
    var layoutWidth: Int = 0
    /**
     * Read only when a holder is created, so it must be set before rows are first laid out;
     * holders made earlier keep the width they were given.
     */
    var maxWidth: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_card_item_row, parent, false)
        return CardViewHolder(view, maxWidth)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * A null list is treated as empty, giving zero rows.
     */
    fun setCards(cards: List<DebitCardOverviewItem>?) {
        this.cards = cards ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Returns the list currently bound, which after setCards(null) is an empty list.
     */
    fun getCards(): List<DebitCardOverviewItem> = cards

    companion object {

        class CardViewHolder(itemView: View, private val maxWidth: Int) : RecyclerView.ViewHolder(itemView) {

            fun bind(debitCardOverviewItem: DebitCardOverviewItem) {
                val card = debitCardOverviewItem.debitCard
                // The image's maximum and layout width and the tooltip's layout width all take the
                // same maxWidth, so card and tooltip share one width.
                itemView.findViewById<ImageView>(R.id.card_image).maxWidth = maxWidth
                itemView.findViewById<ImageView>(R.id.card_image).layoutParams.width = maxWidth
                itemView.findViewById<LinearLayout>(R.id.tooltip_container).layoutParams.width = maxWidth
                itemView.findViewById<TextView>(R.id.card_account_holder_name).text = card.cardOwnerName
                // Three cases: BLOCKED shows the overlay with white text, a lock icon and the
                // plain overlay drawable; INACTIVE shows it with neutral text, an alert icon and
                // the white overlay drawable; any other status hides both overlay views. Because
                // rows are recycled, the else branch must hide what an earlier BLOCKED or INACTIVE
                // bind made visible.
                if (card.cardStatus == DebitCard.CardStatus.BLOCKED) {
                    showBlockedOverlay()
                    itemView.findViewById<TextView>(R.id.blocked_text).text = itemView.context.getString(R.string.profile_label_newcardblocked)
                    // The text appearance is applied before the colour because applying an
                    // appearance can itself set the text colour; swapping the two lines would let
                    // the style's colour win.
                    TextViewCompat.setTextAppearance(itemView.findViewById<TextView>(R.id.blocked_text), R.style.H5)
                    itemView.findViewById<TextView>(R.id.blocked_text).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.findViewById<ImageView>(R.id.card_image_overlay).setImageResource(com.calrinor.nl.mobile.payments.R.drawable.myproducts_view_debitcardoverlay)
                    itemView.findViewById<ImageView>(R.id.blocked_icon).setImageResource(com.calrinor.nl.mobile.payments.R.drawable.settings_icon_lockwhite)
                } else if (card.cardStatus == DebitCard.CardStatus.INACTIVE) {
                    showBlockedOverlay()
                    TextViewCompat.setTextAppearance(itemView.findViewById<TextView>(R.id.blocked_text), R.style.H5)
                    itemView.findViewById<TextView>(R.id.blocked_text).setTextColor(ContextCompat.getColor(itemView.context, R.color.neutral_670))
                    itemView.findViewById<TextView>(R.id.blocked_text).text = itemView.context.getString(R.string.profile_label_newcardinactive)
                    itemView.findViewById<ImageView>(R.id.card_image_overlay).setImageResource(com.calrinor.nl.mobile.payments.R.drawable.myproducts_view_debitcardoverlaywhite)
                    itemView.findViewById<ImageView>(R.id.blocked_icon).setImageResource(com.calrinor.nl.mobile.payments.R.drawable.core_icon_alertn670)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.blocked_card_overlay).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.card_image_overlay).visibility = View.GONE
                }
                // When the IBAN is null or empty, this text view is cleared.
                if (!TextUtils.isEmpty(card.ibanNumber)) {
                    itemView.findViewById<TextView>(R.id.card_account_holder_number).text = CardNumberFormatter.groupInFours(card.ibanNumber)
                } else {
                    itemView.findViewById<TextView>(R.id.card_account_holder_number).text = ""
                }
                itemView.findViewById<TextView>(R.id.card_account_number).text = card.cardNumber
                updateTooltip(debitCardOverviewItem)
            }

            /**
             * Show wallet overlay if card is blocked/inactive
             */
            private fun showBlockedOverlay() {
                // Makes both overlay views visible and gives the overlay image the same maxWidth
                // as the card image, so it covers the card at the same size.
                itemView.findViewById<LinearLayout>(R.id.blocked_card_overlay).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.card_image_overlay).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.card_image_overlay).maxWidth = maxWidth
                itemView.findViewById<ImageView>(R.id.card_image_overlay).layoutParams.width = maxWidth
            }

            /**
             * Update Tooltip/reissue information respective to state
             * @param debitCardOverviewItem instance of [DebitCardOverviewItem]
             */
            private fun updateTooltip(debitCardOverviewItem: DebitCardOverviewItem) {
                // Only the ON_PROGRESS reissue state shows the tooltip; every other state hides
                // it, which also clears a tooltip left visible on a recycled row.
                if (debitCardOverviewItem.reissueState == DebitCardReissueState.ON_PROGRESS) {
                    itemView.findViewById<LinearLayout>(R.id.tooltip_container).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tootltip_label).text =
                            String.format(itemView.context.getString(R.string.profile_label_reissueInformation))
                } else {
                    itemView.findViewById<LinearLayout>(R.id.tooltip_container).visibility = View.GONE
                }
            }

        }
    }

}
