/*
 * Wraps a plain TextView as a chat list row whose whole text setAnnouncement replaces; the private
 * constructor makes create the only way to build one.
 */
package util.chat.holder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class AnnouncementViewHolder private constructor(
    private val textView: TextView
) : RecyclerView.ViewHolder(textView) {

    fun setAnnouncement(announcement: String) {
        textView.text = announcement
    }

    companion object Factory {

        fun create(view: TextView): AnnouncementViewHolder {
            return AnnouncementViewHolder(view)
        }
    }
}
