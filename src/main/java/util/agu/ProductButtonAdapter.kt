/*
 * Renders each extra product option as a clickable row with a title and an icon, and forwards taps
 * to the listener with the option's type. Rows are read by position from the items held in
 * BaseListAdapter.
 */
package util.agu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import util.adapter2.BaseListAdapter

class ProductButtonAdapter(
    private val listener: ProductSelectionListener
) : BaseListAdapter<ProductCardsExtraOption>() {

    /**
     * Receives the tapped option's type, which may be null.
     */
    interface ProductSelectionListener {
        fun onProductSelected(type: AppToWebItemType?)
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuses a recycled row when one is given; inflating with attachToRoot false leaves
        // attaching to the parent list.
        val view = convertView
            ?: LayoutInflater.from(parent.context).inflate(
                R.layout.products_payment_account_details_extra_product_button,
                parent,
                false
            )

        val item = getItem(position)

        val textView = view.findViewById<TextView>(R.id.request_extra_product_button_text)
        textView.text = view.context.getText(item.titleResId)

        val iconView = view.findViewById<ImageView>(R.id.request_extra_product_button_icon)
        iconView.setImageResource(item.iconResId)

        // The listener is replaced on every bind, so a reused row reports its current item, not
        // the one it showed before.
        view.setOnClickListener {
            listener.onProductSelected(item.type)
        }

        return view
    }
}
