/*
 * Shows a list of DigitalShopProductItemData as product cards in a RecyclerView. setProducts swaps
 * in the whole list and redraws it. onBindViewHolder wraps each item in a
 * DigitalShopProductItemHolder and gives it, with the listener, to the view holder. The view
 * holder fills the title, description, optional rows, both buttons and the image. It also keeps
 * the holder and listener so onClick can pass the item's mData back to the listener. bind must run
 * before any click, since onClick reads lateinit fields.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.digitalshop.products.ProductCardAdapter.Companion.ProductCardViewHolder
import com.calrinor.nl.mobile.payments.shared.ui.component.AsyncImageView

/**
 * Displays the [DigitalShopProductItemHolder] data.
 **/
class ProductCardAdapter(private val listener: ProductCardListener) : RecyclerView.Adapter<ProductCardViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setProducts is called.
     */
    private var products = emptyList<DigitalShopProductItemData>()

    /**
     * Interface to communicate with view holder data items.
     */
    interface ProductCardListener {
        /**
         * Called when users press the action button.
         */
        abstract fun onActionButtonClick(product: DigitalShopProductItemData)

        /**
         * Called when users press the information button.
         */
        abstract fun onInformationButtonClick(product: DigitalShopProductItemData)
    }

    /**
     * Inflates the product card view and wraps it in a view holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCardViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.digital_shop_product_card_item, parent, false)
        return ProductCardViewHolder(itemView)
    }

    /**
     * Called to set the viewHolder component data.
     */
    override fun onBindViewHolder(holder: ProductCardViewHolder, position: Int) {
        // A new wrapper is built on every bind, so the view holder always reads the item at the
        // current position.
        val viewModel = DigitalShopProductItemHolder(mData = products[position])
        holder.bind(viewModel, listener)
    }

    /**
     * A null list counts as empty, which clears the cards; notifyDataSetChanged redraws every row
     * because no diff is computed.
     */
    fun setProducts(list: List<DigitalShopProductItemData>?) {
        products = list ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Get the length of the products list.
     */
    override fun getItemCount(): Int = products.size

    companion object {

        /**
         * Provides the [DigitalShopProductItemData] data.
         */
        class ProductCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            /**
             * Both fields are set only in bind; a click before the first bind would throw
             * UninitializedPropertyAccessException.
             */
            private lateinit var mItemViewModel: DigitalShopProductItemHolder
            private lateinit var mListener: ProductCardListener

            /**
             * Bind the [DigitalShopProductItemData] data to the card view.
             */
            fun bind(viewModel: DigitalShopProductItemHolder, listener: ProductCardListener) = with(itemView) {
                this@ProductCardViewHolder.mItemViewModel = viewModel

                findViewById<TextView>(R.id.product_card_header_text).text = viewModel.title
                findViewById<TextView>(R.id.product_card_content_main).text = viewModel.description
                this@ProductCardViewHolder.mListener = listener

                val optionals = viewModel.listItems

                val list = findViewById<LinearLayout>(R.id.product_card_optionals_container)
                // The rows are rebuilt only when hasListItems is true and listItems is non-null;
                // otherwise the container is hidden and its old rows stay in it unseen.
                list.visibility = if (viewModel.hasListItems && optionals != null) {
                    addOptionals(optionals)
                    View.VISIBLE
                } else View.GONE

                // No text is passed, so the information button keeps its current text and only its
                // visibility, click listener and content description change.
                findViewById<TextView>(R.id.productCardInformationButton).bindActionText(viewModel.hasInformationButton)
                findViewById<TextView>(R.id.productCardActionButton).bindActionText(
                    viewModel.hasActionButton,
                    viewModel.actionButtonCopy
                )

                findViewById<AsyncImageView>(R.id.productCardImage).setImageUrl(viewModel.productImageUrl)
            }

            /**
             * Bind the [List<String>] data to the list view.
             */
            private fun addOptionals(list: List<String>) = with(itemView) {
                val container = findViewById<LinearLayout>(R.id.product_card_optionals_container)
                // Recycled holders still hold rows from an earlier item, so they are cleared
                // first; without this, rows would pile up across binds.
                container.removeAllViews()

                list.forEach {
                    val view =
                        LayoutInflater.from(container.context).inflate(
                            R.layout.digital_shop_product_card_optional_row,
                            container,
                            false
                        )
                    val optionalView = view.findViewById<TextView>(R.id.optional_row)
                    optionalView.text = it
                    container.addView(view)
                }
            }

            /**
             * Bind the data to the button cards.
             */
            private fun TextView?.bindActionText(
                visible: Boolean,
                text: String? = null
            ) = with(itemView) {

                // The receiver is compared by equality with the two button views; any other
                // TextView, or null, falls into the empty branch and is left unchanged.
                when (this@bindActionText) {
                    findViewById<TextView>(R.id.productCardInformationButton),
                    findViewById<TextView>(R.id.productCardActionButton) -> {
                        this@bindActionText?.visibility = if (visible) View.VISIBLE else View.GONE
                        // A hidden button gets a null listener, so it cannot send clicks to
                        // onClick.
                        this@bindActionText?.setOnClickListener(if (visible) this@ProductCardViewHolder else null)
                        if (text != null) {
                            this@bindActionText?.text = text
                        }

                        // The description adds the leaving-app string to the button text, e.g.
                        // text "Buy" gives "Buy. " plus that string, or just "Buy. " when
                        // resources is null.
                        this@bindActionText?.let {
                            val info = it.text
                            if (info != null) {
                                val leavingApp = it.resources?.getString(R.string.core_dialog_leavingApp) ?: ""
                                it.contentDescription = info.toString() + ". " + leavingApp
                            }
                        }
                    }
                    else -> {}
                }
            }

            /**
             * Get the param viewHolder component and identify the data to bind to the card.
             */
            override fun onClick(view: View?) {
                // The clicked view is matched against the two buttons by lookup; if mData is null,
                // no listener method is called.
                when (view) {
                    itemView.findViewById<TextView>(R.id.productCardInformationButton) ->
                        mItemViewModel.mData?.let(mListener::onInformationButtonClick)
                    itemView.findViewById<TextView>(R.id.productCardActionButton) ->
                        mItemViewModel.mData?.let(mListener::onActionButtonClick)
                }
            }
        }
    }
}
