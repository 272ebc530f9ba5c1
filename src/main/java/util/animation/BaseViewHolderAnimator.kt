/*
 * RecyclerView item animator that queues removals, moves and additions during layout and starts
 * them together in runPendingAnimations. Moves are animated here by offsetting the view to its old
 * place and sliding it back to zero. Subclass animations report their end through HideListener or
 * ShowListener, whose finish call takes the holder out of running and tells RecyclerView. The
 * batch is reported finished once nothing is pending or running.
 */
package util.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator that leaves the add and remove animations to subclasses: added holders start from the
 * state [prepareForRemove] sets, moved holders slide from their old place.
 */
abstract class BaseViewHolderAnimator : RecyclerView.ItemAnimator() {

    private var interpolator: Interpolator? = null
    /**
     * Holders queued during the layout pass; runPendingAnimations moves them into running and
     * empties these lists.
     */
    private val pendingRemovals = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingAdditions = mutableListOf<RecyclerView.ViewHolder>()
    private val pendingMoves = mutableListOf<RecyclerView.ViewHolder>()
    private val running = mutableListOf<RecyclerView.ViewHolder>()

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun getInterpolator(): Interpolator? = interpolator

    protected abstract fun animateRemove(holder: RecyclerView.ViewHolder)

    protected abstract fun prepareForRemove(holder: RecyclerView.ViewHolder)

    protected abstract fun animateAdd(holder: RecyclerView.ViewHolder)

    protected open fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long = 0

    protected open fun getAddDelay(holder: RecyclerView.ViewHolder): Long = 0

    /**
     * A holder that leaves its place but still has a post-layout position is moved instead of
     * removed.
     */
    override fun animateDisappearance(holder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo?): Boolean {
        if (postLayoutInfo != null && moved(preLayoutInfo, postLayoutInfo)) return animateMove(holder, preLayoutInfo, postLayoutInfo)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAppearance(holder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo?, postLayoutInfo: ItemHolderInfo): Boolean {
        if (preLayoutInfo != null && moved(preLayoutInfo, postLayoutInfo)) return animateMove(holder, preLayoutInfo, postLayoutInfo)
        prepareForRemove(holder)
        pendingAdditions.add(holder)
        return true
    }

    /**
     * An unmoved view needs no animation: it is reported finished now, and false tells
     * RecyclerView that runPendingAnimations is not needed for it.
     */
    override fun animatePersistence(holder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo): Boolean {
        if (moved(preLayoutInfo, postLayoutInfo)) return animateMove(holder, preLayoutInfo, postLayoutInfo)
        dispatchAnimationFinished(holder)
        return false
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo): Boolean {
        // A separate old holder is reported finished at once, with no cross-fade; the new holder
        // is then handled as if it had stayed.
        if (oldHolder !== newHolder) dispatchAnimationFinished(oldHolder)
        return animatePersistence(newHolder, preLayoutInfo, postLayoutInfo)
    }

    /**
     * Only the top-left corner counts, so a change of size alone is not animated.
     */
    private fun moved(pre: ItemHolderInfo, post: ItemHolderInfo) = pre.left != post.left || pre.top != post.top

    private fun animateMove(holder: RecyclerView.ViewHolder, pre: ItemHolderInfo, post: ItemHolderInfo): Boolean {
        // The view is offset to be drawn where it was: pre.top 100 and post.top 300 give
        // translationY -200, which the move animation brings back to 0.
        holder.itemView.translationX = (pre.left - post.left).toFloat()
        holder.itemView.translationY = (pre.top - post.top).toFloat()
        pendingMoves.add(holder)
        return true
    }

    override fun runPendingAnimations() {
        pendingRemovals.forEach { running.add(it); animateRemove(it) }
        pendingMoves.forEach {
            running.add(it)
            // The start delay is reset to 0 because a ViewPropertyAnimator keeps settings from
            // earlier animations on the same view.
            it.itemView.animate().translationX(0f).translationY(0f).setDuration(moveDuration)
                .setInterpolator(interpolator).setStartDelay(0).setListener(ShowListener(it)).start()
        }
        pendingAdditions.forEach { running.add(it); animateAdd(it) }
        pendingRemovals.clear()
        pendingMoves.clear()
        pendingAdditions.clear()
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // Cancelling a started animation lets its listener run its end handling; a holder that is
        // still only pending is reset and reported here instead.
        item.itemView.animate().cancel()
        if (pendingRemovals.remove(item) || pendingMoves.remove(item) || pendingAdditions.remove(item)) {
            ViewResetter.resetView(item.itemView)
            dispatchAnimationFinished(item)
        }
        dispatchFinishedWhenDone()
    }

    /**
     * Iterates over a new combined list, since endAnimation removes holders from the lists it
     * would otherwise be walking.
     */
    override fun endAnimations() {
        (pendingRemovals + pendingMoves + pendingAdditions + running).forEach { endAnimation(it) }
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingMoves.isNotEmpty() || pendingAdditions.isNotEmpty() || running.isNotEmpty()

    private fun dispatchFinishedWhenDone() {
        if (!isRunning()) dispatchAnimationsFinished()
    }

    private fun finish(holder: RecyclerView.ViewHolder) {
        // Clears the listener so later animations of a reused view do not call back for this
        // holder.
        holder.itemView.animate().setListener(null)
        // remove returns false for a holder already finished, so it is not reported twice.
        if (running.remove(holder)) {
            dispatchAnimationFinished(holder)
            dispatchFinishedWhenDone()
        }
    }

    /** Ends a remove animation: the view is reset for reuse once hidden. */
    protected inner class HideListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            ViewResetter.resetView(holder.itemView)
            finish(holder)
        }
    }

    /** Ends an add or move animation: the view is left in its shown state. */
    protected inner class ShowListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        /**
         * A cancelled add or move resets the view; onAnimationEnd still follows and finishes the
         * holder.
         */
        override fun onAnimationCancel(animation: Animator) {
            ViewResetter.resetView(holder.itemView)
        }

        override fun onAnimationEnd(animation: Animator) {
            finish(holder)
        }
    }
}
