/*
 * Builds one comma-joined description of a payment row from the amount, the from and to parties,
 * the execution date and both account numbers, each formatted with its own template and included
 * only when present. A signing hint chosen by the row's icon may follow, and the details hint
 * always closes the text.
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2

import util.tasklist.item.AccountRowData

class PaymentDescriptionBuilder {

	fun describe(uiModel: AccountRowData, resources:Resources): String {
		val builder  = StringBuilder()

		// String.format fills each template's placeholder. A null or empty field is left out
		// together with the comma that would follow it.
		if(!uiModel.formattedAmount.isNullOrEmpty()) {
			builder.append(String.format(resources.getString(R.string.tasklist_label_directDebit_format), uiModel.formattedAmount))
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

		// The date goes through DateUtils2.formatDateOnly and is followed by three commas rather
		// than one.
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

		// Only signed rows get a hint, and only the cosigning and eDentifier icons map to one. Any
		// other icon adds nothing.
		if(uiModel.isSigned) {
			when (uiModel.iconRes) {
				com.calrinor.nl.mobile.payments.R.drawable.tasklist_icon_cosigning -> builder.append(". "+resources.getString(R.string.tasklist_hint_needsCosigning))
				com.calrinor.nl.mobile.payments.R.drawable.creditcards_icon_edentifier -> builder.append(". "+resources.getString(R.string.tasklist_hint_needsEdentifier))
			}
		}

		builder.append(". ").append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
		return builder.toString()

	}

}
