package util.item

import android.view.View
import com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout.ContentViewHolder

/**
 * Base item that pairs a layout with its content.
 * It helps to determine what View should be used and if the data has changed and an update is needed.
 * @param itemLayout The resource ID of the layout to use for this item.
 */
abstract class LayoutItem<T>( private val itemLayout:Int ) {

    private var items: List<Any> = listOf()

    /**
     * Returns the content of this LayoutItem, which is compared in [equals].
     *
     * @return the content of this LayoutItem
     */
    abstract val content: T

    abstract val viewHolderFactory: (View) -> ContentViewHolder<LayoutItem<T>>

    /**
     * Used to determine if the data inside the container of this LayoutItem has changed.
     *
     * @return `true` If the layout is the same and the content is the same
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Another LayoutItem of any content type can match, as long as both the layout id and the
        // content are equal.
        if (other !is LayoutItem<*>) {
            return false
        }

        return this.itemLayout == other.itemLayout && this.content == other.content
    }

    /**
     * Hashes only the layout id, which equals also compares, so equal items always share a hash;
     * items with the same layout simply share a bucket.
     */
    override fun hashCode(): Int {
        return itemLayout
    }
}
