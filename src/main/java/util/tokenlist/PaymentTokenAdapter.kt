/*
 * Shows ListItem rows in a RecyclerView, with view type 0 for the header and 1 for payment token
 * rows. setItems swaps in a copy of the list and redraws every row. Only token rows are bound:
 * each shows the device name's last segment and a subtitle, and rows with hasDeleteOption also get
 * a trash icon, a click that calls the DeleteListener and a content description.
 */
package util.tokenlist

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.binding4.GooglePayTokenHeaderBinding
import util.binding4.GooglePayTokenItemBinding
import util.extensions.exhaustive
import util.extensions.showUnless
import util.model3.ListItem
import util.model3.ListItem.HeaderItem
import util.model3.ListItem.PaymentTokenItem

class PaymentTokenAdapter(
        private val listener: DeleteListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: "Pixel|Work" gives "Work", "Phone|" keeps "Phone|" because nothing follows the bar,
     * and "Phone" is returned as is.
     */
    private companion object {

        // Returns the part after the last '|', or the whole name when there is no '|' or nothing follows it
        private fun lastSegment(raw: String) = if (!raw.contains("|")) raw
                                               else raw.substring(raw.lastIndexOf('|') + 1).takeIf { it.isNotEmpty() }
                                                    ?: raw
    }

    private var items: List<ListItem> = ArrayList()

    fun setItems(list: List<ListItem>) {
        // toMutableList makes a new list, so later changes to the caller's list do not alter the
        // rows until setItems is called again.
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> HeaderViewHolder(GooglePayTokenHeaderBinding.inflate(LayoutInflater.from(parent.context),
                                                                  parent, false))
        1 -> PaymentTokenViewHolder(GooglePayTokenItemBinding.inflate(LayoutInflater.from(parent.context),
                                                                      parent, false))

        else -> throw IllegalStateException()
    }

    /**
     * As an expression over the sealed ListItem, this when must cover every subclass, so a new
     * subtype needs a number here and a matching case in onCreateViewHolder, which throws on
     * unknown types.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is HeaderItem -> 0
        is PaymentTokenItem -> 1
    }.exhaustive

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows carry no data, so only token holders are bound; the cast holds because type
        // 1 is only produced at PaymentTokenItem positions.
        when (holder) {
            is PaymentTokenViewHolder -> holder.bind((items[position] as PaymentTokenItem), position)
        }
    }

    private fun buildDescription(title: String, resources: Resources): String {
        val thisPhoneLabel = resources.getString(R.string.googlePay_deviceList_thisPhone_label)
        val deleteHintLabel = resources.getString(R.string.googlePay_deviceList_delete_acc)

        // For a title of Work this reads Work, the this-phone label, then the delete hint.
        return "$title, $thisPhoneLabel. $deleteHintLabel"
    }

    inner class HeaderViewHolder(binding: GooglePayTokenHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class PaymentTokenViewHolder(private val binding: GooglePayTokenItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tokenItem: PaymentTokenItem, position: Int) {
            with(binding.googlePaymentTokenItem) {
                title = lastSegment(tokenItem.paymentToken.tokenDevice.name)
                subtitle = binding.root.resources.getString(if (tokenItem.hasDeleteOption)
                                                                 R.string.googlePay_deviceList_thisPhone_label
                                                             else R.string.googlePay_deviceList_otherPhones_label)

                // RecyclerView reuses holders, so icon, click listener, clickability and
                // description are set in both branches; skipping one could carry delete behaviour
                // onto a row without the option.
                val navigationIcon = if (tokenItem.hasDeleteOption)
                    ContextCompat.getDrawable(binding.root.context, R.drawable.sy_tools_trash) else null
                this.navigationIcon = navigationIcon

                var description: String? = null

                if (tokenItem.hasDeleteOption) {
                    setOnClickListener { listener.onDeleteClick() }
                    setClickable(true)
                    // This is given the trimmed title from lastSegment, matching what is displayed.
                    description = buildDescription(lastSegment(tokenItem.paymentToken.tokenDevice.name),
                                                   binding.root.resources)
                }
                else {
                    setOnClickListener(null)
                    setClickable(false)
                }

                setContentDescription(description)
                // The divider is hidden only on the row at the last index of the current items, so
                // the final row has no trailing line.
                binding.divider.showUnless { position == items.size - 1 }
            }
        }
    }
}
