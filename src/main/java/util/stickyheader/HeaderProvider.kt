package util.stickyheader

import android.view.View

/**
 * Supplies the layout, binding and header detection for StickyHeaderDecoration. bindHeader gets a
 * newly inflated view on every draw, so it must set every field.
 */
interface HeaderProvider {

    /**
     * inflate your custom sticky header view.
     * @return A layout resource id for sticky header
     */
    fun getHeaderLayoutId(): Int

    /**
     * when adapter binds view and there is a header.
     * You can bind data to your custom sticky header view.
     * @param view The sticky view
     * @param position The position of the HeaderViewHolder
     */
    fun bindHeader(view: View, position: Int)

    /**
     * determine whether this position of adapter is a header item.
     * @param position position of adapter.
     * @return true, if the position view is header.
     */
    fun isHeaderPosition(position: Int): Boolean
}
