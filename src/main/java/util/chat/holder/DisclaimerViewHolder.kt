/*
 * Wraps a plain TextView as a chat list row whose entire text setDisclaimer replaces; create is
 * the only way to build one, as the constructor is private.
 */
package util.chat.holder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class DisclaimerViewHolder private constructor(
    private val textView: TextView
) : RecyclerView.ViewHolder(textView) {

    fun setDisclaimer(disclaimer: String) {
        textView.text = disclaimer
    }

    companion object Factory {

        fun create(view: TextView): DisclaimerViewHolder {
            return DisclaimerViewHolder(view)
        }
    }
}
