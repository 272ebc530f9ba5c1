/*
 * Contract for signing reporters: building display texts from confirmation messages, and sending
 * confirmation and additional analytics, or building their data map, for a possibly null
 * SigningItem.
 */
package util.signing.header

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem

interface SignItemsReporter {

    fun getItemTexts(res: Resources, items: List<SigningConfirmationMessage>): ArrayList<String>

    fun trackConfirmation(data: SigningItem?)

    fun buildAnalyticsData(data: SigningItem?): HashMap<String, Any>

    fun trackAdditionalEvent(data: SigningItem?)

}
