/*
 * Looks up an adapter's view type for a position. When the position is negative or not below the
 * State's item count, it returns null without asking the adapter.
 */
package util.decoration

import androidx.recyclerview.widget.RecyclerView

class ViewTypeResolver {

    fun resolveViewType(position: Int, state: RecyclerView.State, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Int? {
        val itemCount = state.itemCount
        // Callers pass position - 1, position + 1 and unset positions (-1) directly, and this
        // range check keeps those out of the adapter.
        return if (position < 0 || itemCount <= position) {
            null
        } else {
            adapter.getItemViewType(position)
        }
    }
}
