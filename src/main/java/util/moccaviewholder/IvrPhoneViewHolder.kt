/*
 * Shows one IVR phone row titled with the entry's title and sends row clicks, with that entry, to
 * an optional item listener.
 */
package util.moccaviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaListCallbacks

internal class IvrPhoneViewHolder(itemView: View, itemClickListener: MoccaListCallbacks.ItemClickListener?) :
        RecyclerView.ViewHolder(itemView) {
    lateinit var ivrPhone: IvrData.IvrPhone

    init {
        // Reads ivrPhone at click time, so after recycling the row reports the entry bound last.
        // bindIvrPhone must run before any click, because the field is lateinit.
        itemView.setOnClickListener { itemClickListener?.onItemClick(ivrPhone) }
    }

    fun bindIvrPhone(ivrPhone: IvrData.IvrPhone) {
        this.ivrPhone = ivrPhone
        itemView.findViewById<EmeraldTitle>(R.id.ivr_phone_title)
                .title = ivrPhone.title
    }
}
