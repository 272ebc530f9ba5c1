/*
 * A header row that inflates view_header and fills it through bind(). bind() sets the title from a
 * string resource and passes a flag to showIf for the show-all link.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import util.extensions.showIf
import com.calrinor.nl.mobile.payments.R as AppResourceIds
import util.viewbinding.bindView

class HeaderView(context: Context) : LinearLayout(context) {

    val header: TextView by bindView(AppResourceIds.id.txt_header)
    val showAllLink: TextView by bindView(AppResourceIds.id.txt_show_all_link)

    init {
        View.inflate(context, AppResourceIds.layout.view_header, this)
    }

    /**
     * data.first must be a string resource id because it goes through getString; data.second
     * drives the link's visibility.
     */
    fun bind(data: Pair<Int, Boolean>) {
        header.text = context.getString(data.first)
        showAllLink.showIf { data.second }
    }

}
