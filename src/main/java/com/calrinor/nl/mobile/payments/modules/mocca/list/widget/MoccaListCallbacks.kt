package com.calrinor.nl.mobile.payments.modules.mocca.list.widget

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrNode

object MoccaListCallbacks {

    interface ShortDisturbanceExpandListener {
        fun onShortDisturbanceExpand()
    }

    interface MenuClickListener {
        fun onMenuClick(ivrMenu: IvrNode.IvrMenu)
    }

    interface ItemClickListener {
        fun onItemClick(ivrPhone: IvrNode.IvrContact)
    }

    interface PointOfContactClickListener {
        fun onPointOfContactClick(ivrPointOfContact: IvrNode.IvrPointOfContact)
    }
}
