/*
 * Binds the body block at position 1 into the first-body layout, whose TextView has its own id,
 * and makes its link spans respond to taps.
 */
package util.pathfinder.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.BodyBlock as Body
import com.calrinor.nl.mobile.payments.R.id as IdRes

class FirstBodyViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(body: Body) {
        itemView.findViewById<TextView>(IdRes.pathfinder_answer_text_first).apply {
            text = body.text
        }
        // Without this movement method the link spans would show but ignore taps.
        itemView.findViewById<TextView>(IdRes.pathfinder_answer_text_first).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
