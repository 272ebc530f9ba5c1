/*
 * Shows IvrData items in a RecyclerView through ListAdapter. getItemViewType maps each item
 * subtype to an integer, onCreateViewHolder turns that integer into an inflated holder wired to
 * one of the constructor listeners, and onBindViewHolder casts the item back to the subtype that
 * holder expects. The only mutable state is shortMessageExpanded. The SDM holder's expand and
 * collapse callbacks write it, and every SDM bind reads it, so a recycled holder shows the last
 * choice. List changes are detected by equality through diffCallback.
 */
package util.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaListCallbacks
import util.moccaviewholder.ExpandableNotificationViewHolder
import util.moccaviewholder.IvrHeaderViewHolder
import util.moccaviewholder.IvrMenuViewHolder
import util.moccaviewholder.IvrNodeViewHolder
import util.moccaviewholder.IvrPhoneViewHolder

class MoccaListAdapter(
    private val onShortDisturbanceMessageExpandListener: MoccaListCallbacks.ShortDisturbanceExpandListener,
    private val onMoccaItemClickListener: MoccaListCallbacks.ItemClickListener,
    private val onMoccaMenuClickListener: MoccaListCallbacks.MenuClickListener,
    private val onPointOfContactClickListener: MoccaListCallbacks.PointOfContactClickListener,
) : ListAdapter<IvrData, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Starts collapsed and is shared by all SDM holders. Nothing here calls notify after changing
     * it, so the new value only shows on the next onBindViewHolder.
     */
    private var shortMessageExpanded = false

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder; for example, IvrSdm maps to
        // 3, which builds the SDM holder. Any other IvrData subtype throws.
        return when (getItem(position)) {
            is IvrData.IvrSdm -> 3
            is IvrData.IvrMenu -> 0
            is IvrData.IvrHeader -> 1
            is IvrData.IvrPhone -> 2
            is IvrData.IvrPointOfContact -> 4
            else -> throw IllegalStateException("Missing implementation for item on position $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Passing parent with attachToRoot false gives the view the parent's layout params while
        // leaving the attaching to RecyclerView.
        fun inflate(res: Int) = LayoutInflater.from(parent.context).inflate(res, parent, false)

        fun createSdmHolder() = ExpandableNotificationViewHolder(
            itemView = inflate(R.layout.mocca_list_item_sdm),
            onExpand = { onShortDisturbanceMessageExpand() },
            onCollapse = { onShortDisturbanceMessageCollapse() },
        )

        fun createMenuHolder() = IvrMenuViewHolder(inflate(R.layout.mocca_list_item_menu), onMoccaMenuClickListener)
        fun createHeaderHolder() = IvrHeaderViewHolder(inflate(R.layout.mocca_list_item_header))
        fun createPhoneHolder() = IvrPhoneViewHolder(inflate(R.layout.mocca_list_item_phone), onMoccaItemClickListener)
        fun createPointOfContactHolder() = IvrNodeViewHolder(
            itemView = inflate(R.layout.mocca_list_item_point_of_contact),
            pointOfContactClickListener = onPointOfContactClickListener)

        // Receives the value from getItemViewType. For example, an IvrPhone item gives 2, which
        // builds an IvrPhoneViewHolder wired to the item click listener.
        return when (viewType) {
            0 -> createMenuHolder()
            1 -> createHeaderHolder()
            2 -> createPhoneHolder()
            3 -> createSdmHolder()
            4 -> createPointOfContactHolder()
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }

    /**
     * Dispatches on holder class, not view type. Each cast relies on the type mapping pairing
     * holder and item: an IvrNodeViewHolder is only created for type 4, which only
     * IvrPointOfContact yields. A mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExpandableNotificationViewHolder -> holder.bindNotification(getItem(position) as IvrData.IvrSdm, shortMessageExpanded)
            is IvrMenuViewHolder -> holder.bindIvrMenu(getItem(position) as IvrData.IvrMenu)
            is IvrHeaderViewHolder -> holder.bindIvrHeader(getItem(position) as IvrData.IvrHeader)
            is IvrPhoneViewHolder -> holder.bindIvrPhone(getItem(position) as IvrData.IvrPhone)
            is IvrNodeViewHolder -> holder.bindNode(getItem(position) as IvrData.IvrPointOfContact)
            else -> throw IllegalStateException("Unknown view holder $holder")
        }
    }

    /**
     * Only expanding reaches the external listener. It is notified before the flag is set.
     */
    private fun onShortDisturbanceMessageExpand() {
        onShortDisturbanceMessageExpandListener.onShortDisturbanceExpand()
        shortMessageExpanded = true
    }

    /**
     * Collapse just clears the flag and tells no listener.
     */
    private fun onShortDisturbanceMessageCollapse() {
        shortMessageExpanded = false
    }

    companion object {
        /**
         * Both checks use ==, so an item with any changed field is not matched to its old entry.
         * It is diffed as a removal plus an insertion rather than an in-place update.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<IvrData>() {
            override fun areItemsTheSame(oldItem: IvrData, newItem: IvrData): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: IvrData, newItem: IvrData): Boolean = oldItem == newItem
        }
    }
}
