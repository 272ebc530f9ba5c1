/*
 * Builds a payment-limit description from one template filled with item1, item2 and either item4
 * (isCross false) or item3 (isCross true). The details hint is added when showDetails is set.
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R

class PaymentLimitDescriber {

	fun describe(resources: Resources, item1: String?, item2: String?, item3: String?,item4: String?, isCross: Boolean, showDetails: Boolean = true): String {
        val builder  = StringBuilder()
        builder.append(resources.getString(R.string.tasklist_label_paymentLimit_item,
                item1,
                item2,
                if(!isCross) item4 else item3))
        if (showDetails) {

            builder.append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
        }
        return builder.toString()
    }
}
