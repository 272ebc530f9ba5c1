/*
 * Shows a list of reissue reasons in a RecyclerView and reports a tapped reason to a listener.
 * setReasons swaps in a whole new list and redraws every row. Each bind reads the adapter's
 * current list by position, shows the top divider only on the first row, and sets the title from
 * the reason's string resource.
 */
package util.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ReissueReason

class ReissueReasonAdapter(private val listener: ReissueReasonListener) : RecyclerView.Adapter<ReissueReasonAdapter.ReissueReasonViewHolder>() {

    /**
     * Starts empty, so the list has no rows until setReasons is called.
     */
    private var reasons: List<ReissueReason> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReissueReasonViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.settings_reissue_reason_list_item, parent, false)
        return ReissueReasonViewHolder(v, listener)
    }

    override fun onBindViewHolder(holder: ReissueReasonViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int = reasons.size

    fun setReasons(reasons: List<ReissueReason>) {
        this.reasons = reasons
        notifyDataSetChanged()
    }

    interface ReissueReasonListener {
        fun onReasonSelected(reason: ReissueReason)
    }

    inner class ReissueReasonViewHolder(itemView: View, val listener: ReissueReasonListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Reads the outer adapter's list by position, which is why the holder is an inner class.
         */
        fun bind(position: Int) {
            val reason = reasons[position]
            itemView.findViewById<View>(R.id.reissue_reason_header_divider).visibility = if (position == 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.reissue_reason_title).text = itemView.context.resources.getString(reason.resourceValue)
            // A new click listener is set on every bind, so a recycled row reports the reason it
            // now shows, not one bound earlier.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onReasonSelected(reason)
                }
            })
        }
    }
}
