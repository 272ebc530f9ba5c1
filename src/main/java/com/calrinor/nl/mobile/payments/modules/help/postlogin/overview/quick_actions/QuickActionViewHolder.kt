/*
 * Fills one inflated quick-action tile from a HelpQuickAction. It resolves the title string and
 * icon drawable from their resource ids, then forwards clicks on the tile to the given listener
 * with that same action.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.tile.EmeraldHelpTile
import com.calrinor.nl.mobile.payments.R

class QuickActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(quickAction: HelpQuickAction, onQuickActionClickListener: QuickActionsAdapter.OnQuickActionClickListener) {
        val tile = itemView.findViewById<EmeraldHelpTile>(R.id.help_quick_action_tile)
        tile.title = tile.context.getString(quickAction.titleId)
        tile.icon = ContextCompat.getDrawable(itemView.context, quickAction.resourceId)
        // Each bind replaces the previous click listener, so a recycled tile reports only the
        // action it now shows.
        tile.setOnClickListener {
            onQuickActionClickListener.onQuickActionClick(quickAction)
        }
    }
}
