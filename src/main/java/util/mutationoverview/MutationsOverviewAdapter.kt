/*
 * Shows a mixed list of title, account and action rows in a RecyclerView and forwards row taps to
 * a MutationsOverviewActionListener. setItems replaces the whole list and redraws it.
 * getItemViewType turns each ListItem subtype into a number, onCreateViewHolder inflates the
 * layout for that number, and onBindViewHolder casts the item at the same position to the subtype
 * its holder expects. The numbers 0 title, 1 account and 2 action must agree in both methods, or
 * creation throws or the cast fails. Action rows also search the shared list to decide whether
 * their divider shows.
 */
package util.mutationoverview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.appdynamics.eumagent.runtime.c_2
import util.extensions.identity
import util.extensions.showUnless
import util.listitem.ListItem
import util.theme.usingEmeraldDayNightTheme

class MutationsOverviewAdapter(
    private val listener: MutationsOverviewActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by this adapter and replaced only through setItems; holders read it by position and,
     * for dividers, by searching it.
     */
    private val items = mutableListOf<ListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only action rows use the inflater returned by usingEmeraldDayNightTheme, and any view
        // type other than 0, 1 or 2 throws.
        val viewHolder = when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.mutations_overview_self_service_title_item, parent, false)
                TitleViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.mutations_overview_self_service_account_item, parent, false)
                AccountViewHolder(view)
            }
            2 -> {
                val themedInflater = LayoutInflater.from(parent.context).usingEmeraldDayNightTheme()
                val view = themedInflater.inflate(
                    R.layout.mutations_overview_self_service_action_item, parent, false
                )
                ActionViewHolder(view)
            }
            else -> throw IllegalStateException("invalid ViewHolder")
        }

        return viewHolder.identity()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class comes from getItemViewType by way of onCreateViewHolder, so it tells
        // which ListItem subtype sits at this position, and the cast holds while both mappings
        // agree.
        when (holder) {
            is TitleViewHolder -> holder.bind(items[position] as ListItem.TitleItem)
            is AccountViewHolder -> holder.bind(items[position] as ListItem.AccountItem)
            is ActionViewHolder -> holder.bind(items[position] as ListItem.ActionItem)
        }
    }

    override fun getItemViewType(position: Int) = when (items[position]) {
        is ListItem.TitleItem -> 0
        is ListItem.AccountItem -> 1
        is ListItem.ActionItem -> 2
    }.identity()

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ListItem.TitleItem) {
            val title = itemView.findViewById<TextView>(R.id.title)
            title.text = itemView.context.getString(item.textId)
        }
    }

    inner class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ListItem.AccountItem) {
            val logo = itemView.findViewById<LogoView>(R.id.account_logo)
            val icon = ContextCompat.getDrawable(itemView.context, item.defaultLogo)
            logo.loadLogoPlaceholder(icon, item.logoKey)

            itemView.findViewById<TextView>(R.id.account_main_title).text = item.alias

            // Accounts without an intent type get no tap handling, and a tap reports the item's
            // intent type together with its tealiumAction.
            item.intentType?.let { intentType ->
                // Click listener is registered through the AppDynamics instrumentation
                c_2.a(
                    itemView.findViewById<LinearLayout>(R.id.account_container),
                    View.OnClickListener {
                        listener.onIntentTypeSelected(intentType, item.tealiumAction)
                    }
                )
            }
        }
    }

    inner class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ListItem.ActionItem) {
            val title = itemView.findViewById<EmeraldTitle>(R.id.action_title)
            title.navigationIcon = ContextCompat.getDrawable(itemView.context, item.iconId)
            title.title = itemView.context.getString(item.title)
            title.subtitle = itemView.context.getString(item.subtitle)

            val webType = item.appToWebItemType
            val intentType = item.intentType

            // Only web rows get an accessibility description, written as "title,subtitle."
            // followed by the leaving-app string. Other rows clear it so a reused view keeps no
            // text from an earlier row.
            if (webType != null) {
                title.contentDescription = buildContentDescription(
                    itemView.context,
                    title.title.toString(),
                    title.subtitle.toString()
                )
            } else {
                title.contentDescription = null
            }

            // Click listeners are registered through the AppDynamics instrumentation
            when {
                webType != null ->
                    c_2.a(title, View.OnClickListener { listener.onWebItemSelected(webType, item.tealiumAction) })

                intentType != null ->
                    c_2.a(title, View.OnClickListener { listener.onIntentTypeSelected(intentType, item.tealiumAction) })
            }

            // showUnless receives a check that is true for the last row and for a row directly
            // followed by a title, so each section ends without a divider line.
            itemView.findViewById<View>(R.id.action_divider).showUnless {
                isLastOrBeforeTitle(item)
            }
        }

        /**
         * Finds the index by equality. For items [Title, Action A, Action B], A is followed by an
         * action and gives false, while B is last and gives true. Because the last() check runs
         * first, itemIndex + 1 is read only when a next item exists.
         */
        private fun isLastOrBeforeTitle(item: ListItem): Boolean {
            val itemIndex = items.indexOf(item)

            return items.last() == item || items[itemIndex + 1] is ListItem.TitleItem
        }

        private fun buildContentDescription(context: Context, title: String, subtitle: String): String {
            return "$title,$subtitle." + context.getString(R.string.core_dialog_leavingApp_browser_acc)
        }
    }

    /**
     * Clearing before adding makes the list mirror the given one exactly. notifyDataSetChanged
     * then rebinds every row, which also recomputes dividers that depend on neighbouring items.
     */
    fun setItems(list: List<ListItem>) {
        items.clear()
        items.addAll(list)

        notifyDataSetChanged()
    }
}
