/*
 * Contract for starting an animation on a view holder, with an overload that also reports through
 * an animator listener.
 */
package util.animation

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderAnimator {
    fun startAnimation(holder: RecyclerView.ViewHolder)

    fun startAnimation(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener)
}
