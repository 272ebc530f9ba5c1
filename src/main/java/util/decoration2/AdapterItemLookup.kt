/*
 * Gives the adapter view type at a position, or null when the position is out of range or no
 * adapter is attached.
 */
package util.decoration2

import androidx.recyclerview.widget.RecyclerView

internal class AdapterItemLookup(private val parent: RecyclerView) {

    fun getItemAt(position: Int): Int? =
            if (position in 0 until (parent.adapter?.itemCount ?: -1)) {
                parent.adapter?.getItemViewType(position)
            } else {
                null
            }
}
