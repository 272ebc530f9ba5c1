/*
 * Compares old and new item lists for DiffUtil using equals, with an extra class check for
 * identity.
 */
package util.delegate

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old: Any = oldItems[oldItemPosition]
        val new: Any = newItems[newItemPosition]
        // Identity also requires equal content, so an edited item is reported as a removal plus an
        // insertion rather than as a change.
        return old::class == new::class && areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
