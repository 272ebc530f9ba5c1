package util.moccaviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.contact.EmeraldContact
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaListCallbacks
import util.extensions.loadContact

internal class IvrNodeViewHolder(
        itemView: View,
        pointOfContactClickListener: MoccaListCallbacks.PointOfContactClickListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned in bindNode before any click can use it. Reading it earlier throws.
     */
    lateinit var node: IvrData.IvrPointOfContact

    init {
        // The listener reads node when clicked, not when registered, so rebinding a recycled
        // holder needs no new listener.
        itemView.setOnClickListener { pointOfContactClickListener?.onPointOfContactClick(node) }
    }

    fun bindNode(node: IvrData.IvrPointOfContact) {
        this.node = node
        with(node.pointOfContact) {
            // All fields come from the nested pointOfContact. imageUrl may be null and is passed
            // on unchanged.
            itemView.findViewById<EmeraldContact>(R.id.ivr_point_of_contact).apply {
                setName(name)
                setPhoneNumber(phoneNumber)
                setJobTitle(jobTitleStringRes)

                loadContact(imageUrl)
            }
        }
    }
}
