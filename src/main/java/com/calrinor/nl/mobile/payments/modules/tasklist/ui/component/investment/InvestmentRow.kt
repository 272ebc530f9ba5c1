package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.investment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.tasklist.item.TextRowData

/**
 * Represent the visual of an investment item.
 * `ctx [Context]` [android.content.Context] application context.
 * `attrs [AttributeSet]` [android.util.AttributeSet] xml attributes assigned in a layout file.
 */
class InvestmentRow(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    /**
     * These views are assigned in onFinishInflate. Calling setContent before inflation finishes
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fundNameView: TextView
    private lateinit var typeView: TextView
    private lateinit var quantityView: TextView
    private lateinit var amountView: TextView
    private lateinit var quantityWrapperView: View
    private lateinit var amountWrapperView: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Get view references
        fundNameView = findViewById(R.id.tasklist_item_investment_fund_name)
        typeView = findViewById(R.id.tasklist_item_investment_type_name)
        quantityView = findViewById(R.id.tasklist_item_investment_quantity)
        amountView = findViewById(R.id.tasklist_item_investment_amount)
        // The wrapper is toggled instead of the value view, so the whole quantity or amount block
        // disappears together.
        quantityWrapperView = findViewById(R.id.tasklist_item_investment_quantity_wrapper)
        amountWrapperView = findViewById(R.id.tasklist_item_investment_amount_wrapper)
    }

    /**
     * Convenient method to bind processed data to the view.
     * @param uiModel [TextRowData] View model to populate this custom view
     */
    fun setContent(uiModel: TextRowData) {
        // Determine which views should be displayed

        // Fund name
        if (TextUtils.isEmpty(uiModel.formattedText)) {
            // TextUtils.isEmpty treats null and "" alike, so either one hides the fund name.
            fundNameView.visibility = View.GONE
            } else {
            fundNameView.visibility = View.VISIBLE
            fundNameView.text = uiModel.formattedText
        }

        // Type
        if (uiModel.count > 0) {
            typeView.visibility = View.VISIBLE
            // count is passed to getString as a string resource id, so any positive count must
            // name an existing string resource. Otherwise Resources.NotFoundException is thrown.
            typeView.text = typeView.resources.getString(
                R.string.tasklist_label_type_format,
                typeView.resources.getString(uiModel.count))
        } else {
            typeView.visibility = View.GONE
        }

        // Quantity
        if (TextUtils.isEmpty(uiModel.label)) {
            // Each field sets visibility in both branches, so a new bind never keeps the hidden or
            // shown state of an earlier model.
            quantityWrapperView.visibility = View.GONE
        } else {
            quantityWrapperView.visibility = View.VISIBLE
            quantityView.text = uiModel.label
        }

        // Amount
        if (TextUtils.isEmpty(uiModel.formattedAmount)) {
            amountWrapperView.visibility = View.GONE
        } else {
            amountWrapperView.visibility = View.VISIBLE
            amountView.text = uiModel.formattedAmount
        }
    }
}
