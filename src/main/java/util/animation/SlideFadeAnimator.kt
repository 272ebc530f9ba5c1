/*
 * Slides and fades a RecyclerView item's view. Removal moves the view down by its own height while
 * fading it out, and addition brings it back to zero offset and full opacity. Durations, delays,
 * the interpolator and end listeners all come from the base class. prepareForRemove puts the view
 * in the offset, transparent state that animateAdd then animates away from.
 */
package util.animation

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

open class SlideFadeAnimator : BaseViewHolderAnimator {

    constructor() : super()

    /**
     * Sets the interpolator after the implicit base constructor has run; the no-argument form
     * keeps whatever the base class sets.
     */
    constructor(interpolator: Interpolator) {
        setInterpolator(interpolator)
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .translationY(holder.itemView.height.toFloat())
            .alpha(0f)
            .setDuration(getRemoveDuration())
            .setInterpolator(getInterpolator())
            .setListener(HideListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }

    override fun prepareForRemove(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationY = holder.itemView.height.toFloat()
        holder.itemView.alpha = 0f
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(getAddDuration())
            .setInterpolator(getInterpolator())
            .setListener(ShowListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }
}
