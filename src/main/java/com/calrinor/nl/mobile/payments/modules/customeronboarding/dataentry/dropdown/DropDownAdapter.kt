/*
 * Renders a list of plain string labels as tappable rows and reports the tapped label to a
 * DropDownItemListener. The owner replaces the whole list through setItems, which redraws every
 * row. Each bind sets the row text, its click handler and whether the divider below it shows.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R

/**
 * Onboarding Drop Down list adapter
 */
class DropDownAdapter(
    private val listener: DropDownItemListener
) : RecyclerView.Adapter<DropDownAdapter.DropDownViewHolder>() {

    /**
     * Starts empty, so no rows appear until setItems is called.
     */
    private var items: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropDownViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.calrinor.nl.mobile.payments.R.layout.cob_dropdown_list_recyclerview, parent, false)
        return DropDownViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DropDownViewHolder, position: Int) {
        val item = items[position]
        // Only the final row hides its divider. With three items, position 2 binds with isLast
        // true, and positions 0 and 1 bind with false.
        if (position == items.size - 1) {
            holder.bind(item, listener, true)
        } else {
            holder.bind(item, listener, false)
        }
    }

    fun setItems(newList: List<String>) {
        items = newList
        notifyDataSetChanged()
    }

    /**
     * Notified when the user picks an item
     */
    interface DropDownItemListener {
        fun onItemSelected(item: String)
    }

    /**
     * View holder
     */
    class DropDownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mListener: DropDownItemListener
        fun bind(item: String, listener: DropDownItemListener, isLast: Boolean) {
            // Views are recycled, so the listener and click handler are set again on every bind.
            // The click therefore reports the label the row currently shows.
            mListener = listener
            itemView.findViewById<TextView>(R.id.tv_dropdown_item).text = item
            itemView.findViewById<TextView>(R.id.tv_dropdown_item).setOnClickListener {
                mListener.onItemSelected(item)
            }
            itemView.findViewById<View>(R.id.tv_dropdown_line).visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }
}
