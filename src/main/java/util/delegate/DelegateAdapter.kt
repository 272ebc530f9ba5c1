/*
 * Routes RecyclerView callbacks to delegates that are registered per view type. onCreateViewHolder
 * looks up the delegate for the requested type. onBindViewHolder installs click and long-click
 * listeners and then hands binding to the delegate for the item's type. Subclasses supply
 * getItemViewType, and each type they return must be registered with registerDelegate first, or
 * creating a holder fails. updateItems diffs the current list against the new one before swapping
 * it in.
 */
package util.delegate

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base implementation of RecyclerView.Adapter.
 *
 * @see RecyclerView.Adapter
 */
abstract class DelegateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced only through updateItems, so the list matches what was dispatched to RecyclerView;
     * listeners read it when the click happens.
     */
    var items = emptyList<Any>()
        private set
    private var itemClickListener: ((View, Int, Any) -> Unit)? = null
    private var itemLongClickListener: ((View, Int, Any) -> Unit)? = null
    /**
     * Keyed by view type; registering the same type again replaces the earlier delegate.
     */
    private val delegates = SparseArray<AdapterDelegate>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createDelegateHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from createDelegateHolder.
        bindDelegateHolder(holder as DelegateViewHolder<*>, position)
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Delegate adapter is not covering this method.
     * Please, override and return unique value.
     */
    abstract override fun getItemViewType(position: Int): Int

    fun createDelegateHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder<*> {
        return delegates[viewType]?.createViewHolder(parent)
            ?: error("No delegate for $viewType viewType")
    }

    fun bindDelegateHolder(holder: DelegateViewHolder<*>, position: Int) {
        // An unregistered type gives null here, which throws when bindViewHolder is called below.
        val delegate = delegates[getItemViewType(position)]
        val onClickListener = View.OnClickListener { v ->
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) {
                with(itemClickListener) {
                    this?.invoke(v, index, items[index])
                }
            }
        }
        holder.itemView.setOnClickListener(onClickListener)
        holder.bindClickListener(onClickListener)

        val onLongClickListener = View.OnLongClickListener {
            val index = holder.adapterPosition
            if (index != RecyclerView.NO_POSITION) {
                with(itemLongClickListener) {
                    this?.invoke(it, index, items[index])
                    // The long click is consumed whenever the position is valid, even when no
                    // long-click listener is set.
                    true
                }
            } else false
        }
        holder.itemView.setOnLongClickListener(onLongClickListener)
        holder.bindLongClickListener(onLongClickListener)

        delegate.bindViewHolder(holder, position, items)
    }

    fun registerDelegate(viewType: Int, delegate: AdapterDelegate) {
        delegates.put(viewType, delegate)
    }

    fun updateItems(data: List<Any>) {
        // The diff is computed against the old list before items is replaced, and dispatching
        // afterwards makes RecyclerView rebind from the new list.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(items, data))
        items = data
        result.dispatchUpdatesTo(this)
    }

    fun setItemClickListener(itemClickListenerFun: (View, Int, Any) -> Unit) {
        itemClickListener = itemClickListenerFun
    }

    fun clearItemClickListener() {
        itemClickListener = null
    }
}
