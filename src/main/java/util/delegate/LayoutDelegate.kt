/*
 * Inflates one layout into a holder built by creator, and binds the list item at the bound
 * position through an unchecked cast.
 */
package util.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * AdapterDelegate implementation to bind layout resource.
 */
class LayoutDelegate<Data>(
    private val creator: (View) -> DelegateViewHolder<Data>,
    private val layoutResId: Int
) : AdapterDelegate {

    override fun createViewHolder(parent: ViewGroup): DelegateViewHolder<Data> {
        // Inflated with attachToRoot false so that RecyclerView attaches the view itself; creator
        // wraps the view in the holder.
        return LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false)
            .let { creator(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<Any>) {
        val data = items[position] as? Data ?: error("Incorrect data for position $position. " +
                "Was ${items[position]}. Check your items list.")

        (holder as DelegateViewHolder<Data>).bind(data)
    }

}
