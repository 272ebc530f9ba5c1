/*
 * Builds one text description of a debit-card limit item from resource strings, always ending with
 * ". " and the details hint.
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R

import util.tasklist.item.AmountDetailRowData

class DebitCardDescriber {

	fun describe(item: AmountDetailRowData, resources: Resources): String {
		val builder  = StringBuilder()
		builder.append(resources.getString(R.string.tasklist_label_debitCards_item_changeLimit,
				item.amountLabel,
				item.formattedAmount))
		// The expired and eDentifier texts are appended with no separator of their own, so any
		// spacing between them must come from the resource strings.
		if(item.isExpired) {
			builder.append(resources.getString(R.string.tasklist_label_debitCards_item_changeLimit_expired))
		}
		if(item.isSigned) {
            builder.append(resources.getString(R.string.tasklist_hint_needsEdentifier))
        }

		builder.append(". ").append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
		return builder.toString()
	}
}
