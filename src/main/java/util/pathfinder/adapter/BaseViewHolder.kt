/*
 * Sealed base for the answer holders, so the adapter's when needs no else.
 */
package util.pathfinder.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
