package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview

import android.view.View
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.delegate.DelegateViewHolder
import util.viewbinding.bindView
class InfoTermsOverviewViewHolder(itemView: View) : DelegateViewHolder<InfoTermsAndConditionsOverviewItem>(itemView) {
    private val parentLayout by bindView<ViewGroup>(R.id.info_terms_overview_constraint_layout)
    private val title by bindView<TextView>(R.id.info_terms_overview_name_text)
    private val icon by bindView<ImageView>(R.id.info_terms_overview_name_image)

    override fun bind(item: InfoTermsAndConditionsOverviewItem) {
        val backgroundValue = TypedValue()
        // The first row resolves the full background attribute; every later row uses the no-top
        // variant.
        when {
            item.fullBackground -> {
                itemView.context.theme.resolveAttribute(R.attr.core_list_item_background, backgroundValue, true)
            }
            else -> {
                itemView.context.theme.resolveAttribute(R.attr.core_list_item_background_no_top, backgroundValue, true)
            }
        }

        // If the theme lacks the attribute, resourceId stays 0 and setBackgroundResource(0) clears
        // the background.
        parentLayout.setBackgroundResource(backgroundValue.resourceId)

        val info = item.item
        title.text = itemView.resources.getString(info.stringRes)
        icon.setImageResource(info.iconRes)
    }
}
