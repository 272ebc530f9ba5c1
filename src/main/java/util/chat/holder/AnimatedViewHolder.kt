/*
 * Holds a ButtonMessageView row in the chat list, binds it through the view's own bind, and can
 * shrink and fade the button with id messageButton when an animation with a listener is requested.
 */
package util.chat.holder

import android.animation.Animator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view.ButtonMessageView
import util.animation.ViewHolderAnimatorCompat
import util.extensions.doNothing

internal class AnimatedViewHolder private constructor(
    private val bindingView: ButtonMessageView
) : RecyclerView.ViewHolder(bindingView), ViewHolderAnimatorCompat {

    fun bind(bindingModel: ButtonMessageView.BindingModel) = bindingView.bind(bindingModel)

    /**
     * The listener-less variant leaves the view untouched, so only the overload below changes the
     * button.
     */
    override fun startAnimation(holder: RecyclerView.ViewHolder) {
        // nothing to do here
        doNothing()
    }

    override fun startAnimation(holder: RecyclerView.ViewHolder, listener: Animator.AnimatorListener) {
        // Acts on the itemView of the holder passed in, which need not be this holder.
        with(holder.itemView) {
            findViewById<TextView>(R.id.messageButton)
                .animate()
                .apply {
                    // Scales the button to zero over 500 ms, and the caller's listener is attached
                    // to this animation.
                    scaleX(0f)
                    scaleY(0f)
                    duration = 500
                    interpolator = DecelerateInterpolator()
                    setListener(listener)
                    start()
                }

            findViewById<TextView>(R.id.messageButton)
                .animate()
                .apply {
                    alpha(0f)
                    duration = 250
                    interpolator = DecelerateInterpolator()
                    start()
                }
        }
    }

    companion object Factory {
        fun create(view: ButtonMessageView) =
            AnimatedViewHolder(view)
    }
}
