/*
 * Defines four callback interfaces. List rows use them to report that a disturbance message was
 * expanded, or that an IVR menu, phone entry or point of contact was clicked.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.widget

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData

object MoccaListCallbacks {

    interface ShortDisturbanceExpandListener {
        fun onShortDisturbanceExpand()
    }

    interface MenuClickListener {
        fun onMenuClick(ivrMenu: IvrData.IvrMenu)
    }

    interface ItemClickListener {
        fun onItemClick(ivrPhone: IvrData.IvrPhone)
    }

    interface PointOfContactClickListener {
        fun onPointOfContactClick(ivrPointOfContact: IvrData.IvrPointOfContact)
    }
}
