/*
 * Builds an investment row description from a fixed introduction, then each present field (name,
 * type, quantity, amount) through its own template, then optionally the details hint.
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R

import util.tasklist.item.TextRowData

class InvestmentDescriber() {

	fun describe(uiModel: TextRowData, resources: Resources, showDetails: Boolean = true): String {
		val builder  = StringBuilder(resources.getString(R.string.tasklist_label_investment_item_introduction)+" ")


		// Each part is skipped when null or empty, and name, type and quantity each add ", " after
		// themselves. So when only the name is present, the text reads intro, name, ", " and then
		// ". " plus the hint.
		if(!uiModel.formattedText.isNullOrEmpty()) {
			builder.append(resources.getString(R.string.tasklist_label_investment_item_name,uiModel.formattedText))
			builder.append(", ")
		}
		if(uiModel.count > 0) {
			builder.append(resources.getString(R.string.tasklist_label_investment_item_type,resources.getString(uiModel.count)))
			builder.append(", ")
		}
		if(!uiModel.label.isNullOrEmpty()) {
			builder.append(resources.getString(R.string.tasklist_label_investment_item_quantity,uiModel.label))
			builder.append(", ")
		}

		if(!uiModel.formattedAmount.isNullOrEmpty()) {
			builder.append(resources.getString(R.string.tasklist_label_investment_item_amount,uiModel.formattedAmount))
		}

		if (showDetails) {
			builder.append(". ")
			builder.append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
		}
		return builder.toString()
	}
}
