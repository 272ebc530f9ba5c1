/*
 * Binds an IVR header row by setting its title view from the header's string resource id.
 */
package util.moccaviewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData

internal class IvrHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindIvrHeader(ivrHeader: IvrData.IvrHeader) {
        itemView.findViewById<TextView>(R.id.ivr_header_title).setText(ivrHeader.titleResId)
    }
}
