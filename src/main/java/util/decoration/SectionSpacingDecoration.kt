/*
 * Adds vertical spacing around items of view type 0 and leaves all other items untouched. On any
 * side where a type 0 item borders a type 5 or 6 item, the spacing on that side is reduced by
 * dividerHeight.
 */
package util.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionSpacingDecoration(
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val dividerHeight: Int,
    private val itemViewTypeResolver: ViewTypeResolver,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        val position = parent.getChildAdapterPosition(view)

        when (itemViewTypeResolver.resolveViewType(position, state, adapter)) {
            // Only items of view type 0 get spacing
            0 -> {
                val nextViewType = itemViewTypeResolver.resolveViewType(position + 1, state, adapter)
                val isLastInSection = isSectionType(nextViewType)
                val previousViewType = itemViewTypeResolver.resolveViewType(position - 1, state, adapter)
                val isFirstInSection = isSectionType(previousViewType)

                // Example: with topSpacing 16 and dividerHeight 1, the top is 15 when the item
                // above is type 5 or 6. Otherwise it is 16, including at the start of the list,
                // where the resolver returns null.
                outRect.top = if (isFirstInSection) topSpacing - dividerHeight else topSpacing
                outRect.bottom = if (isLastInSection) bottomSpacing - dividerHeight else bottomSpacing
            }
        }
    }

    private fun isSectionType(viewType: Int?): Boolean =
        viewType == 5 || viewType == 6
}
