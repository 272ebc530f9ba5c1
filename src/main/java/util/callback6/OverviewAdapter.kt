package util.callback6

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import util.binding4.GooglePayEnrolledEmptyBannerBinding
import util.binding4.GooglePayOverviewHeaderItemBinding
import util.binding4.GooglePayOverviewItemBinding
import util.binding4.GooglePaySetDefaultWalletBinding
import util.extensions.exhaustive
import util.extensions.setVisibleOrGone
import util.extensions.showIf
import util.wc.GooglePayCardListItem

/**
 * Shows a flat, mixed list of section headers, card rows, an enrolled-section footer banner and an
 * add-card row, and reports card clicks and the add-card button press to the given listener.
 */
class OverviewAdapter(private val listener: ErrorActionListener) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * The type constants only need to be distinct, because RecyclerView uses them to match
     * recycled holders to rows and not to order anything; getItemViewType and onCreateViewHolder
     * must stay in step on these values.
     */
    companion object {
        private const val TYPE_ELIGIBLE_HEADER = 1
        private const val TYPE_ELIGIBLE_CARD = 4
        private const val TYPE_ENROLLED_HEADER = 0
        private const val TYPE_ENROLLED_FOOTER = 2
        private const val TYPE_ENROLLED_CARD = 3
        private const val TYPE_ADD_CARD = 5
    }

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<GooglePayCardListItem> = arrayListOf()

    /**
     * The two header types share one layout and the two card types share another, but each gets
     * its own holder class so that onBindViewHolder can tell them apart; a view type with no
     * branch here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_ENROLLED_HEADER -> EnrolledHeaderHolder(GooglePayOverviewHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_ELIGIBLE_HEADER -> EligibleHeaderHolder(GooglePayOverviewHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_ENROLLED_CARD -> EnrolledCardHolder(GooglePayOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_ENROLLED_FOOTER -> EnrolledFooterHolder(GooglePayEnrolledEmptyBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_ELIGIBLE_CARD -> EligibleCardHolder(GooglePayOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_ADD_CARD -> AddCardHolder(GooglePaySetDefaultWalletBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalStateException()
        }

    override fun getItemCount(): Int = items.size

    /**
     * The casts hold because getItemViewType chose the holder from the same item's subtype;
     * EnrolledFooterHolder has no branch here and keeps its inflated layout unchanged.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EligibleHeaderHolder -> holder.bind(items[position] as GooglePayCardListItem.EligibleCardsHeader)
            is EnrolledHeaderHolder -> holder.bind(items[position] as GooglePayCardListItem.EnrolledCardsHeader)
            is EligibleCardHolder -> holder.bind(items[position] as GooglePayCardListItem.EligibleCardItem, listener)
            is EnrolledCardHolder -> holder.bind(items[position] as GooglePayCardListItem.EnrolledCardItem, listener)
            is AddCardHolder -> holder.bind()
        }
    }

    /**
     * Because the when is used as an expression with no else branch, the compiler makes it cover
     * every subtype, so a new item subtype must be added here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is GooglePayCardListItem.EligibleCardsHeader -> TYPE_ELIGIBLE_HEADER
        is GooglePayCardListItem.EligibleCardItem -> TYPE_ELIGIBLE_CARD
        is GooglePayCardListItem.EnrolledCardsHeader -> TYPE_ENROLLED_HEADER
        is GooglePayCardListItem.EnrolledCardItem -> TYPE_ENROLLED_CARD
        is GooglePayCardListItem.EnrolledCardsFooter -> TYPE_ENROLLED_FOOTER
        is GooglePayCardListItem.AddCardItem -> TYPE_ADD_CARD
    }.exhaustive

    fun setItems(newList: List<GooglePayCardListItem>) {
        // toMutableList copies the list, so later changes to the caller's list do not reach the
        // adapter.
        items = newList.toMutableList()
        // A full refresh is needed because each card's divider depends on the row after it;
        // changing one row can change the divider of the card above it.
        notifyDataSetChanged()
    }

    // The divider is only shown when the next row is another card.
    private fun updateDivider(divider: View, position: Int) =
        divider.showIf {
            // For the list [EnrolledHeader, EnrolledCard, EnrolledCard, Footer], the card at
            // position 1 shows a divider because the next row is a card, and the card at position
            // 2 hides it because the next row is the footer; on the last row the first check fails
            // and prevents an out-of-range lookup.
            position + 1 < itemCount && (items[position + 1] is GooglePayCardListItem.EnrolledCardItem || items[position + 1] is GooglePayCardListItem.EligibleCardItem)
        }

    inner class EligibleHeaderHolder(private val binding: GooglePayOverviewHeaderItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GooglePayCardListItem.EligibleCardsHeader) {
            // titleRes is a string resource id and is resolved against the row's own resources.
            binding.title.text = binding.root.resources.getString(item.titleRes)
        }
    }

    inner class EnrolledHeaderHolder(private val binding: GooglePayOverviewHeaderItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GooglePayCardListItem.EnrolledCardsHeader) {
            binding.title.text = binding.root.resources.getString(item.titleRes)
        }
    }

    inner class EligibleCardHolder(private val binding: GooglePayOverviewItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GooglePayCardListItem.EligibleCardItem, listener: ErrorActionListener) {
            with(binding.googleCardItem) {
                contractName = item.card.digitalDebitCard.embossingLine1
                // groupInFours may return null, in which case the number field is left blank.
                contractNumber = CardNumberFormatter.groupInFours(item.card.accountNumber) ?: ""
                // The token card number is placed into the label's format string.
                contractAmount = binding.root.resources.getString(R.string.googlePay_pasNr_label, item.card.digitalDebitCard.tokenCardNumber)
                contractIcon = ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_card)
            }
            updateDivider(binding.googlePayDivider, adapterPosition)
            // The listener is set again on every bind, so a recycled view reports the card of the
            // row it now shows.
            itemView.setOnClickListener { listener.onActionSelected(item.card) }
        }
    }

    inner class EnrolledCardHolder(private val binding: GooglePayOverviewItemBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GooglePayCardListItem.EnrolledCardItem, listener: ErrorActionListener) {
            with(binding.googleCardItem) {
                contractName = item.card.digitalDebitCard.embossingLine1
                contractNumber = CardNumberFormatter.groupInFours(item.card.accountNumber) ?: ""
                contractAmount = binding.root.resources.getString(R.string.googlePay_pasNr_label, item.card.digitalDebitCard.tokenCardNumber)

                // The icon marks the default card, otherwise it follows the token state.
                contractIcon = when {
                    // d() is checked first, so a default card gets the default icon whatever c()
                    // returns; if tokenInfo is null, every comparison here is false and the plain
                    // card icon is used.
                    item.card.tokenInfo?.d() == true -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_defaultcard)
                    item.card.tokenInfo?.c() == 1 -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_card)
                    // c() values 2, 3 and 6 all use the pending icon, 4 uses the suspended icon,
                    // and 1, 5 and any other value fall back to the plain card icon.
                    item.card.tokenInfo?.c() == 2 -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_pending)
                    item.card.tokenInfo?.c() == 3 -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_pending)
                    item.card.tokenInfo?.c() == 4 -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_suspended)
                    item.card.tokenInfo?.c() == 5 -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_card)
                    item.card.tokenInfo?.c() == 6 -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_pending)
                    else -> ContextCompat.getDrawable(binding.root.context, R.drawable.pr_googlepay_card)
                }
            }
            updateDivider(binding.googlePayDivider, adapterPosition)
            itemView.setOnClickListener { listener.onActionSelected(item.card) }
        }
    }

    /**
     * This banner has no bound data and no click handling.
     */
    inner class EnrolledFooterHolder(binding: GooglePayEnrolledEmptyBannerBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    inner class AddCardHolder(private val binding: GooglePaySetDefaultWalletBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.topDivider.setVisibleOrGone()
            // The button uses the adapter's own listener, reached through the inner class, and not
            // a parameter passed to bind.
            binding.setDefaultWalletButton.setOnClickListener {
                listener.onClosed()
            }
        }
    }
}
