/*
 * Binds a body block that the adapter places anywhere but position 1, setting its text and then
 * making its links tappable.
 */
package util.pathfinder.adapter

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.BodyBlock as Body
import com.calrinor.nl.mobile.payments.R.id as IdRes

class BodyViewHolder(itemView: View) : BaseViewHolder(itemView) {
    fun bind(body: Body) {
        itemView.findViewById<TextView>(IdRes.pathfinder_answer_text).apply {
            text = body.text
        }
        // LinkMovementMethod makes link spans in the body text respond to taps.
        itemView.findViewById<TextView>(IdRes.pathfinder_answer_text).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
