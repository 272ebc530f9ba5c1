/*
 * Shows one IVR point-of-contact row in the contact widget and sends row clicks, with the bound
 * entry, to an optional listener.
 */
package util.moccaviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.contact.EmeraldContact
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaListCallbacks
import util.extensions.load

internal class IvrNodeViewHolder(
        itemView: View,
        pointOfContactClickListener: MoccaListCallbacks.PointOfContactClickListener?
) : RecyclerView.ViewHolder(itemView) {

    lateinit var node: IvrData.IvrPointOfContact

    init {
        // Reads node when the row is clicked, so a recycled holder reports the entry bound last.
        // bindNode must run before any click, because node is lateinit.
        itemView.setOnClickListener { pointOfContactClickListener?.onPointOfContactClick(node) }
    }

    fun bindNode(node: IvrData.IvrPointOfContact) {
        this.node = node
        val contact = node.pointOfContactUiModel
        // All fields come from the nested point of contact. imageUrl may be null and is passed on
        // unchanged.
        itemView.findViewById<EmeraldContact>(R.id.ivr_point_of_contact).apply {
            name = contact.name
            setPhoneNumber(contact.phoneNumber)
            // Passes a string resource id here, not text; the mapper chose it from the contact
            // type and the account kind.
            setJobTitle(contact.jobTitleStringRes)

            load(contact.imageUrl)
        }
    }
}
