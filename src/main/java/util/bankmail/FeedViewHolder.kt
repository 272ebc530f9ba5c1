/*
 * Sealed common base for the feed's date header and message holders.
 */
package util.bankmail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal sealed class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
