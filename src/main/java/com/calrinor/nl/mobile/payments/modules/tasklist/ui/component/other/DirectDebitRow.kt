package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.tasklist.item.AccountRowData

/**
 * Custom view represents visual part of a DIRECT_DEBIT task list item.
 * `ctx [Context]` [android.content.Context] application context.
 * `attrs [AttributeSet]` [android.util.AttributeSet] xml attributes assigned in a layout file.
 */
class DirectDebitRow(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

	/**
	 * Assigned in onFinishInflate. Calling setContent before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var fromNameTextView: TextView
	private lateinit var fromAccNumberTextView: TextView
	private lateinit var toAccNumberTextView: TextView
	private lateinit var amountTextView: TextView

	/**
	 * Called once every child of this view has been inflated.
	 */
	override fun onFinishInflate() {
		super.onFinishInflate()

		// Cache references
		fromNameTextView = findViewById(R.id.tasklist_item_from_name)
		fromAccNumberTextView = findViewById(R.id.tasklist_item_from_account)
		toAccNumberTextView = findViewById(R.id.tasklist_item_to_account)
		amountTextView = findViewById(R.id.tasklist_item_from_amount)
	}

    /**
     * Convenient method to bind processed data to the view.
     * @param uiModel processed data for visual to display.
     */
	fun setContent(uiModel: AccountRowData) {
		// From Name
		if (TextUtils.isEmpty(uiModel.title)) {
			// A null or empty title hides the name. Both branches set visibility, so a later bind
			// never inherits an earlier state.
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

		// To Account Number
		if (TextUtils.isEmpty(uiModel.formattedOtherIban)) {
			toAccNumberTextView.visibility = View.GONE
		} else {
			toAccNumberTextView.visibility = View.VISIBLE
			toAccNumberTextView.text = uiModel.formattedOtherIban
		}

		// From Amount
		if (uiModel.formattedAmount == null) {
			// Only null hides the amount. An empty string keeps the view visible with blank text,
			// unlike the other fields, which use TextUtils.isEmpty.
			amountTextView.visibility = View.GONE
		} else {
			amountTextView.visibility = View.VISIBLE

			amountTextView.text = uiModel.formattedAmount
		}
	}
}
