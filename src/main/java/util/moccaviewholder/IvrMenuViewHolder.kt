/*
 * Shows one IVR menu row with an icon, a title and a subtitle, and reports clicks on the row to an
 * optional menu listener.
 */
package util.moccaviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.list.widget.MoccaListCallbacks

internal class IvrMenuViewHolder(itemView: View, menuClickListener: MoccaListCallbacks.MenuClickListener?) :
        RecyclerView.ViewHolder(itemView) {
    lateinit var ivrMenu: IvrData.IvrMenu

    init {
        // The listener is set once for each holder and reads ivrMenu at click time, so a recycled
        // row reports the entry bound last. bindIvrMenu must run before any click, because ivrMenu
        // is lateinit.
        itemView.setOnClickListener { menuClickListener?.onMenuClick(ivrMenu) }
    }

    fun bindIvrMenu(ivrMenu: IvrData.IvrMenu) {
        this.ivrMenu = ivrMenu
        with(itemView.findViewById<EmeraldTitle>(R.id.ivr_menu_title)) {
            setIconResource(ivrMenu.iconResId)
            setTitle(ivrMenu.titleResId)
            setSubtitle(ivrMenu.subtitleResId)
        }
    }
}
