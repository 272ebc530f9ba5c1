/*
 * RecyclerView adapter that shows one card per category. Each card has an image, a title and a
 * description. The list is replaced as a whole through setCategories. Each bind wraps the data in
 * a DigitalShopCategoryItemHolder and makes the view holder the card's click listener, which
 * forwards the clicked category to OnCategoryClickListener.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.component.AsyncImageView

class CategoryAdapter(private val listener: OnCategoryClickListener)
    : RecyclerView.Adapter<CategoryAdapter.Companion.CategoryViewHolder>() {

    /**
     * Starts empty, so the list shows nothing until setCategories is called.
     */
    private var categories: List<DigitalShopCategoryItemData> = emptyList()

    /**
     * Set Categories
     */
    fun setCategories(categories: List<DigitalShopCategoryItemData>?) {
        // A null list is stored as empty. notifyDataSetChanged rebinds every visible row.
        this.categories = categories.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.digital_shop_category_card_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // A new item holder is created for each bind, and the position indexes the current list.
        holder.bind(DigitalShopCategoryItemHolder(categories[position]), listener)
    }

    companion object {
        class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            /**
             * Both lateinit fields are set in bind before the click listener is attached, so
             * onClick never sees them unset.
             */
            private lateinit var mItemViewModel: DigitalShopCategoryItemHolder

            private lateinit var mListener: OnCategoryClickListener

            fun bind(viewModel: DigitalShopCategoryItemHolder, listener: OnCategoryClickListener) {
                mItemViewModel = viewModel
                itemView.findViewById<AsyncImageView>(R.id.ds_category_item_image).setImageUrl(viewModel.iconUrl)
                itemView.findViewById<TextView>(R.id.ds_category_item_title).text = viewModel.title
                itemView.findViewById<TextView>(R.id.ds_category_item_content).text = viewModel.description
                mListener = listener
                // The view holder itself handles clicks on the card.
                itemView.findViewById<CardView>(R.id.ds_category_item_card).setOnClickListener(this)
            }

            override fun onClick(view: View?) {
                // Only clicks on the card are handled; clicks on any other view are ignored.
                if (view == itemView.findViewById<CardView>(R.id.ds_category_item_card)) {
                    // If the holder has no data, the click is dropped.
                    mItemViewModel.mData?.let { mListener.onCategoryClick(it) }
                }
            }
        }
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: DigitalShopCategoryItemData)
    }
}
