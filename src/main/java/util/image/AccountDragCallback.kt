/*
 * Drives drag-to-reorder for the accounts list through ItemTouchHelper: only dragging is enabled,
 * with directions taken from each holder's dragFlags and swiping switched off. While a drag runs,
 * chooseDropTarget picks a neighbour from a box widened by half the item's size on each side,
 * canDropOver asks AccountsAdapter.canSwap whether that drop is allowed, and onMove hands both
 * adapter positions to the constructor callback. The dragged view is marked selected when the drag
 * starts and unselected again in clearView.
 */
package util.image

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class AccountDragCallback(
        private val onItemMovedCallback: (fromPosition: Int,
                                  toPosition: Int
    ) -> Unit
) : ItemTouchHelper.Callback() {
    /**
     * Marks the row as selected only when a drag begins; clearView undoes this once the
     * interaction ends.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.run {
                setSelected(true)
            }
        }
    }

    /**
     * Left empty because getMovementFlags passes 0 as swipe flags, so ItemTouchHelper never
     * reports a swipe.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Requires both holders to be bound by an AccountsAdapter, whose canSwap decides from the
        // two items whether the drop is allowed.
        return (current.bindingAdapter as AccountsAdapter)
            .canSwap(
                current.bindingAdapterPosition,
                target.bindingAdapterPosition
            )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // The callback must reorder the data itself; returning true tells ItemTouchHelper the move
        // happened, so it goes on to call onMoved.
        onItemMovedCallback(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Drag directions come from the holder's dragFlags and swipe flags are 0, so every holder
        // in this list must be an ImageViewHolder.
        return makeMovementFlags((viewHolder as ImageViewHolder).dragFlags, 0)
    }

    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        targets: MutableList<RecyclerView.ViewHolder>,
        x: Int,
        y: Int
    ): RecyclerView.ViewHolder? {
        // The search box is the dragged view grown by half its size on each side, so a neighbour
        // qualifies sooner than with the plain view bounds. Example: width 100 and x 60 give right
        // = 60 + 100 + 50 = 210.
        val verticalOffset: Int = (selected.itemView.height * 0.5).toInt()
        val horizontalOffset: Int = (selected.itemView.width * 0.5).toInt()
        val left: Int = x - horizontalOffset
        val right: Int = x + selected.itemView.width + horizontalOffset
        val top: Int = y - verticalOffset
        val bottom: Int = y + selected.itemView.height + verticalOffset

        var closest: RecyclerView.ViewHolder? = null
        // x and y are the dragged view's current left and top, so the signs of dLeft and dUp give
        // the drag direction from its laid-out position; a zero on one axis skips both checks for
        // that axis.
        val dLeft: Int = x - selected.itemView.left
        val dUp: Int = y - selected.itemView.top

        // The score is shared by all four directions, so the winner is the target with the largest
        // absolute distance in any direction.
        var awayFromSelected: Int = -1 // maximize our distance, start low
        for (target in targets) {
            // only consider those items on the appropriate side that overlap the dragging view
            if (dLeft > 0) {
                // Continuing the example with the selected view at 0..100: a target at 100..200
                // gives 200 - 210 = -10, passes RightOfSelected and scores 10; one at 200..300
                // gives +90 and is skipped.
                val distance: Int = target.itemView.right - right
                pickBestDistance(awayFromSelected, distance) {
                    RightOfSelected(distance, target, selected).invoke()
                }?.let {
                    awayFromSelected = it
                    closest = target
                }
            }
            if (dLeft < 0) {
                val distance: Int = target.itemView.left - left
                pickBestDistance(awayFromSelected, distance) {
                    LeftOfSelected(distance, target, selected).invoke()
                }?.let {
                    awayFromSelected = it
                    closest = target
                }
            }
            // Vertical checks run in addition to the horizontal ones, so a diagonal drag can pick
            // its target from either axis.
            if (dUp < 0) {
                val distance: Int = target.itemView.top - top
                pickBestDistance(awayFromSelected, distance) {
                    AboveSelected(distance, target, selected).invoke()
                }?.let {
                    awayFromSelected = it
                    closest = target
                }
            }
            if (dUp > 0) {
                val distance: Int = target.itemView.bottom - bottom
                pickBestDistance(awayFromSelected, distance) {
                    BelowSelected(distance, target, selected).invoke()
                }?.let {
                    awayFromSelected = it
                    closest = target
                }
            }
        }
        return closest
    }

    /**
     * Returns the new best score only when the position test holds and abs(distance) beats the
     * current best; null leaves both the score and closest unchanged.
     */
    private inline fun pickBestDistance(
        awayFromSelected: Int,
        distance: Int,
        position: () -> Boolean
    ): Int? {
        if (position.invoke()) {
            val absDistance: Int = abs(distance)
            if (absDistance > awayFromSelected) {
                return absDistance
            }
        }
        return null
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.run {
            isSelected = false
        }
        // Schedules a fresh layout pass once the drag has ended.
        recyclerView.requestLayout()
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * The four tests mirror each other: the sign check keeps the target's edge inside the widened
     * box, and the edge comparison keeps only targets lying past the selected view's own edge in
     * the drag direction.
     */
    private class LeftOfSelected (
        private val distance:Int,
        private val target: RecyclerView.ViewHolder,
        private val selected: RecyclerView.ViewHolder
    ) : Function0<Boolean> {
        override fun invoke(): Boolean {
            return distance > 0 && target.itemView.left < selected.itemView.left
        }

    }
    private class RightOfSelected (
        private val distance:Int,
        private val target: RecyclerView.ViewHolder,
        private val selected: RecyclerView.ViewHolder
    ) : Function0<Boolean> {
        override fun invoke(): Boolean {
            return distance < 0 && target.itemView.right > selected.itemView.right
        }
    }
    private class AboveSelected (
        private val distance: Int,
        private val target: RecyclerView.ViewHolder,
        private val selected: RecyclerView.ViewHolder
    ) : Function0<Boolean> {
        override fun invoke(): Boolean {
            return distance > 0 && target.itemView.top < selected.itemView.top
        }
    }
    private class BelowSelected(
        private val distance:Int,
        private val target: RecyclerView.ViewHolder,
        private val selected: RecyclerView.ViewHolder
    ) : Function0<Boolean> {
        override fun invoke(): Boolean {
            return distance < 0 && target.itemView.bottom > selected.itemView.bottom
        }
    }
    companion object
}
