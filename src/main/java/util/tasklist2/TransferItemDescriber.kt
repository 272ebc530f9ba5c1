/*
 * Describes a transfer row in the same comma-joined order as the payment description: amount,
 * from, to, execution date and both account numbers. An eDentifier hint and an optional details
 * hint follow.
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2

import util.tasklist.item.AmountRowData

class TransferItemDescriber() {

	fun describe(uiModel: AmountRowData, resources:Resources, showDetails: Boolean = true): String {
		val builder  = StringBuilder()

		// getAmountText(resources) runs twice, once to test for empty and once to fill the
		// template.
		if(!uiModel.getAmountText(resources).isNullOrEmpty()) {
			builder.append(String.format(resources.getString(R.string.tasklist_label_payment_format), uiModel.getAmountText(resources)))
			builder.append(",")
		}
		if(!uiModel.title.isNullOrEmpty()) {
			builder.append(String.format(resources.getString(R.string.payment_label_paymentFrom_format), uiModel.title))
			builder.append(",")
		}

		if(!uiModel.subtitle.isNullOrEmpty()) {
			builder.append(String.format(resources.getString(R.string.payment_label_paymentTo_format), uiModel.subtitle))
			builder.append(",")
		}

		if(uiModel.timestamp != null) {
			builder.append(String.format(resources.getString(R.string.accounts_label_executionDate_format), DateUtils2.formatDateOnly(uiModel.timestamp!!)))
			builder.append(",,,")
		}

		if(!uiModel.formattedIban.isNullOrEmpty()) {
			builder.append(String.format(resources.getString(R.string.payment_label_paymentFromAccountNumber_format), uiModel.formattedIban))
			builder.append(",")
		}

		if(!uiModel.formattedOtherIban.isNullOrEmpty()) {
			builder.append(String.format(resources.getString(R.string.payment_label_paymentToAccountNumber_format), uiModel.formattedOtherIban))
		}

		// Here the eDentifier hint depends on isVisible rather than on a signing flag or an icon.
		if(uiModel.isVisible) {
			builder.append(". "+resources.getString(R.string.tasklist_hint_needsEdentifier))
		}

		// With showDetails false, the text ends at the last present field or hint, with no added
		// period.
		if (showDetails) {
			builder.append(". ")
			builder.append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
		}
		return builder.toString()
	}
}
