/*
 * Shows extra product options as a list of button rows and reports the option type of a tapped row
 * to the selection listener. setItems swaps in the whole list and redraws every row. Each bind
 * attaches a fresh click listener tied to that row's own item, so a reused row reports its current
 * option.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption
import util.agu.ProductButtonAdapter

class ExtraProductsAdapter(private val listener: ProductButtonAdapter.ProductSelectionListener) :
        RecyclerView.Adapter<OptionViewHolder>() {

    private var items: List<ProductCardsExtraOption?> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * Null entries still count as rows but are not bound and get no click listener. The listener
     * is set only when the holder exposes an option layout.
     */
    private fun bindItem(holder: OptionViewHolder, position: Int) {
        val item = items[position]
        if (item != null) {
            holder.bind(item)
            val optionLayout: LinearLayout? = holder.optionLayout
            optionLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener.onProductSelected(item.type)
                }
            });
        }
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The given list is kept by reference, not copied, and every row is redrawn.
     */
    fun setItems(items: List<ProductCardsExtraOption?>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.products_payment_account_details_extra_product_button, parent, false)
        return OptionViewHolder(view)
    }

}
