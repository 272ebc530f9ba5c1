/*
 * Binds one extra product option into a row, setting its icon and title from the resource ids the
 * option carries.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption
import util.delegate.DelegateViewHolder
import util.viewbinding.bindView

class OptionViewHolder(itemView: View) : DelegateViewHolder<ProductCardsExtraOption>(itemView) {

    private val optionIcon: ImageView by bindView(R.id.request_extra_product_button_icon)
    private val optionText: TextView by bindView(R.id.request_extra_product_button_text)
    /**
     * Public, unlike the icon and text views, so code outside the holder can reach the row's whole
     * layout.
     */
    val optionLayout: LinearLayout by bindView(R.id.request_extra_product_button)

    override fun bind(item: ProductCardsExtraOption) {
        optionIcon.setImageResource(item.iconResId)
        optionText.setText(item.titleResId)
    }
}
