/*
 * ListAdapter that inflates one tile layout per quick action and binds each item with the click
 * listener given at construction. Submitted lists are diffed against the current one with
 * DIFF_CALLBACK, and only items found changed are rebound.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.R

class QuickActionsAdapter(private val onQuickActionClickListener: OnQuickActionClickListener) :
    ListAdapter<HelpQuickAction, QuickActionViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickActionViewHolder {
        // attachToRoot is false because RecyclerView attaches holder views itself; passing parent
        // still applies its layout params to the tile root.
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.help_quick_action_tile, parent, false)
        return QuickActionViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: QuickActionViewHolder, position: Int) {
        val quickAction = getItem(position)
        holder.bind(quickAction, onQuickActionClickListener)
    }

    interface OnQuickActionClickListener {
        fun onQuickActionClick(quickAction: HelpQuickAction)
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HelpQuickAction>() {
            // Data class equality compares type, titleId and resourceId, so items match only when
            // all three are equal.
            override fun areItemsTheSame(oldItem: HelpQuickAction, newItem: HelpQuickAction): Boolean {
                return oldItem == newItem
            }

            // Contents always count as equal once items match, which holds because matching items
            // are already fully equal.
            override fun areContentsTheSame(oldItem: HelpQuickAction, newItem: HelpQuickAction): Boolean {
                return true
            }
        }
    }
}
