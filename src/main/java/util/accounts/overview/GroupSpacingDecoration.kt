/*
 * Adds vertical space only around HeaderAmount rows, using the ViewTypeResolver to check the rows
 * just before and after the header. The top or bottom gap shrinks by overlap when the row on that
 * side is a tile type, meaning the ExternalAccount or ProductTile code.
 */
package util.accounts.overview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.decoration.ViewTypeResolver

class GroupSpacingDecoration(
        private val topSpacing: Int,
        private val bottomSpacing: Int,
        private val overlap: Int,
        private val itemViewTypeResolver: ViewTypeResolver) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val currentPosition = parent.getChildAdapterPosition(view)

        val viewType = itemViewTypeResolver.resolveViewType(currentPosition, state, adapter)

        // Every non-header row returns here with its offsets unchanged.
        if (viewType != AccountsOverviewListAdapter.HeaderAmount) {
            return
        }

        val hasMultipleContracts = isSectionType(itemViewTypeResolver.resolveViewType(currentPosition + 1, state, adapter))
        val hasCollapsibleHeader = isSectionType(itemViewTypeResolver.resolveViewType(currentPosition - 1, state, adapter))

        // For example, with topSpacing 24, bottomSpacing 16 and overlap 8, and a tile after the
        // header but not before it, top is 24 and bottom is 8. An overlap larger than the spacing
        // makes the offset negative, pulling the neighbour into the header's space.
        outRect.apply {
            top = when {
                hasCollapsibleHeader -> {
                    topSpacing - overlap
                }
                else -> {
                    topSpacing
                }
            }

            bottom = when {
                hasMultipleContracts -> {
                    bottomSpacing - overlap
                }
                else -> {
                    bottomSpacing
                }
            }
        }
    }

    private fun isSectionType(type: Int?) = type == AccountsOverviewListAdapter.ExternalAccount || type == AccountsOverviewListAdapter.ProductTile
}
