package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.tasklist.item.AccountRowData

/**
 * Custom view represents visual part of a task list item.
 * `ctx [Context]` [android.content.Context] application context.
 * `attrs [AttributeSet]` [android.util.AttributeSet] xml attributes assigned in a layout file.
 */
class RefundDirectDebitRow(ctx: Context, attrs: AttributeSet?) : LinearLayout
(ctx, attrs) {

    // All six views are assigned in onFinishInflate. Calling setContent before that throws
    // UninitializedPropertyAccessException.
    private lateinit var fromNameTextView: TextView
	private lateinit var fromAccNumberTextView: TextView
	private lateinit var toAccNumberTextView: TextView
	private lateinit var toAccNameTextView: TextView
	private lateinit var amountTextView: TextView
    private lateinit var edentifierIcon: ImageView

    /**
     * Called once every child of this view has been inflated.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

		// Cache references
		fromNameTextView = findViewById(R.id.tasklist_item_from_name)
        fromAccNumberTextView = findViewById(R.id.tasklist_item_from_account)
		toAccNumberTextView = findViewById(R.id.tasklist_item_to_account)
		toAccNameTextView = findViewById(R.id.tasklist_item_to_name)
        amountTextView = findViewById(R.id.tasklist_item_from_amount)
        edentifierIcon = findViewById(R.id.tasklist_item_from_sign_icon)
	}

    /**
     * Convenient method to bind processed data to the view.
     * @param uiModel processed data for visual to display.
     */
	fun setContent(uiModel: AccountRowData) {
		// Both helpers hide a field when its text is null or empty. They touch separate views, so
		// their order does not matter.
		setFromAccountPlaceHolders(uiModel)

		// To Account Name and Number
        setToAccountPlaceHolders(uiModel)

        // Amount
        if (uiModel.formattedAmount == null) {
            // Only null hides the amount. An empty string leaves the view visible and blank.
            amountTextView.visibility = View.GONE
		} else {
			amountTextView.visibility = View.VISIBLE
            amountTextView.text = uiModel.formattedAmount
        }

        // Sign Icon
        if (uiModel.isSigned) {
            // iconRes is applied only when isSigned is true. An unsigned row keeps its previous
            // image, but hidden.
            edentifierIcon.visibility = View.VISIBLE
            edentifierIcon.setImageResource(uiModel.iconRes)
        } else {
            edentifierIcon.visibility = View.GONE
        }
	}

	private fun setFromAccountPlaceHolders(uiModel: AccountRowData) {
		// From Name
		if (TextUtils.isEmpty(uiModel.title)) {
			fromNameTextView.visibility = View.GONE
		} else {
			fromNameTextView.visibility = View.VISIBLE
			fromNameTextView.text = uiModel.title
		}

		// From Account Number
		if (TextUtils.isEmpty(uiModel.formattedIban)) {
			fromAccNumberTextView.visibility = View.GONE
		} else {
			fromAccNumberTextView.visibility = View.VISIBLE
			fromAccNumberTextView.text = uiModel.formattedIban
		}
	}

	private fun setToAccountPlaceHolders(uiModel: AccountRowData) {
		if (TextUtils.isEmpty(uiModel.subtitle)) {
			// subtitle fills the to-account name view, so a model without a subtitle shows only
			// the to-IBAN.
			toAccNameTextView.visibility = View.GONE
		} else {
			toAccNameTextView.visibility = View.VISIBLE
			toAccNameTextView.text = uiModel.subtitle
		}
		// To Account Number
		if (TextUtils.isEmpty(uiModel.formattedOtherIban)) {
			toAccNumberTextView.visibility = View.GONE
		} else {
			toAccNumberTextView.visibility = View.VISIBLE
			toAccNumberTextView.text = uiModel.formattedOtherIban
		}
    }
}
