/*
 * Shows contact options as fixed rows in a RecyclerView. Each option maps to a view-type number,
 * and that number picks the layout to inflate and whether the row gets a tap handler. Chat and
 * call rows forward taps to the callback; the header gets none. Rows carry no per-item data, so
 * binding does nothing.
 */
package com.calrinor.nl.mobile.payments.feature.contactoptions.presentation

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import util.extensions.doNothing
import com.calrinor.nl.mobile.payments.R

class ContactOptionsAdapter(private val callback: ContactOptionsCallback) : ListAdapter<ContactOption, ContactOptionViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ContactOption>() {
            // Enum values are singletons, so equality here is identity.
            override fun areItemsTheSame(oldItem: ContactOption, newItem: ContactOption): Boolean = oldItem == newItem
            // Contents always match because a row never changes, so DiffUtil only inserts, removes
            // or moves rows.
            override fun areContentsTheSame(oldItem: ContactOption, newItem: ContactOption): Boolean = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactOptionViewHolder = buildViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ContactOptionViewHolder, position: Int) = bind(holder, position)

    /**
     * These numbers must match the branches in buildViewHolder; changing one without the other
     * makes buildViewHolder throw.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        ContactOption.HEADER -> 0
        ContactOption.CHAT -> 1
        ContactOption.CALL -> 2
        null -> error("Unexpected item $item")
    }

    private fun buildViewHolder(parent: ViewGroup, viewType: Int): ContactOptionViewHolder {
        val factory = ContactOptionViewFactory(parent)
        // The lambdas defer inflation, so only the holder for the requested viewType is inflated.
        // Note the pairing: header uses the tertiary layout, chat the secondary, call the primary.
        val createHeaderHolder = { factory.createView(R.layout.element_compact_contact_header_tertiary) }
        val createChatHolder = { factory.createView(R.layout.element_compact_contact_header_secondary) { callback.onChatClicked() } }
        val createCallHolder = { factory.createView(R.layout.element_compact_contact_header_primary) { callback.onCallClicked() } }
        return when (viewType) {
            0 -> createHeaderHolder()
            1 -> createChatHolder()
            2 -> createCallHolder()
            else -> error("Unexpected viewType $viewType")
        }
    }

    /**
     * Nothing to bind; each row's look comes entirely from its layout.
     */
    private fun bind(holder: ContactOptionViewHolder, position: Int) { doNothing() }

}
