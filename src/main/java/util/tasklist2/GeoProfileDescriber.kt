/*
 * Formats a geo-profile row by filling one template with the profile label and the two given
 * values, then adding the details hint directly when showDetails is true.
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R

class GeoProfileDescriber {

	fun describe(resources: Resources, item1: String?, item2: String?, showDetails: Boolean = true): String {
		val builder  = StringBuilder()
		builder.append(resources.getString(R.string.tasklist_label_geoProfile_item,
				resources.getString(R.string.tasklist_label_geoProfile),
				item1,
				item2))

		if (showDetails) {
			builder.append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
		}
		return builder.toString()
	}
}
