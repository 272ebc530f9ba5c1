/*
 * Reports signing analytics and builds the confirmation texts shown after signing. The tracking
 * methods read a SigningItem: its action case goes to the StateTracker with a map holding the
 * first entry's text, and its analytics events go to the Analytics sender tagged with that same
 * text. Text building maps each confirmation message to a title from the ItemTextSource or to a
 * generic string, keeping one copy of each.
 */
package util.signing.header

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import util.text2.ItemTextSource
import util.tracker.StateTracker
import java.util.Collections

class SignItemsAnalyticsReporter(
    private val signItemsBundleDbManager: ItemTextSource,
    private val analyticsManager: StateTracker,
    private val tealiumAnalytics: Analytics
) :
    SignItemsReporter {

    companion object {

    }

    /**
     * A null item tracks nothing; the two reports are independent, so an item may produce either,
     * both or neither.
     */
    override fun trackConfirmation(data: SigningItem?) {
        data?.let { signData ->
            signData.actionCase?.let { analyticsManager.trackAction(it.key, buildAnalyticsData(signData)) }
            signData.analyticsEvent?.let { analyticsEvent ->
                val first = getFirstItemType(signData)
                tealiumAnalytics.trackScreenAction(
                    AnalyticsEventFactory.create(
                        analyticsEvent,
                        "sign_item_type", first ?: ""
                    )
                )
            }
        }
    }

    /**
     * Holds signItemType only when entries is non-empty; otherwise the returned map is empty.
     */
    override fun buildAnalyticsData(data: SigningItem?): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            data?.let { signData ->
                signData.entries.takeIf(List<*>::isNotEmpty)?.let { analyticsList ->
                    analyticsList.firstOrNull()?.let { put("signItemType", it.text) }
                }
            }
        }

    /**
     * Only the failure event is sent, tagged with the first entry's text or an empty string when
     * there are no entries.
     */
    override fun trackAdditionalEvent(data: SigningItem?) {
        data?.failureAnalyticsEvent?.let { analyticsEvent ->
            val first = getFirstItemType(data)
            tealiumAnalytics.trackScreenAction(
                AnalyticsEventFactory.create(
                    analyticsEvent,
                    "sign_item_type", first ?: ""
                )
            )
        }
    }


    private fun getFirstItemType(data: SigningItem): String? = data.entries.firstOrNull()?.text

    /**
     * Duplicates are dropped, keeping first-seen order. The swap exchanges two positions rather
     * than shifting the rest, so [success, A, B] becomes [B, A, success].
     */
    override fun getItemTexts(res: Resources, items: List<SigningConfirmationMessage>): ArrayList<String> {
        val featureTexts = arrayListOf<String>()
        items.forEach {
            val featureText = it.describeItem(res)
            if (!featureTexts.contains(featureText)) {
                featureTexts.add(featureText)
            }
        }

        // The generic success text is swapped into the last position
        if (featureTexts.contains(res.getString(R.string.tasklist_dialog_sendingSucceeded))) {
            Collections.swap(
                featureTexts, featureTexts.indexOf(res.getString(R.string.tasklist_dialog_sendingSucceeded)),
                featureTexts.lastIndex
            )
        }

        return featureTexts
    }

    /**
     * Falls back to the co-signing text for selected messages and to the generic success text
     * otherwise.
     */
    private fun SigningConfirmationMessage.describeItem(resources: Resources): String {
        return buildItemTitle(resources)
            ?: if (this.isSelected) {
                resources.getString(R.string.core_dialog_textNeedsCoSigning)
            } else {
                resources.getString(R.string.tasklist_dialog_sendingSucceeded)
            }
    }

    /**
     * Returns null when the source has no name for this message's text key. A stored confirmation
     * wins; otherwise formattedResId is formatted with the name. Selected messages get the
     * cosigners string appended after a blank line.
     */
    private fun SigningConfirmationMessage.buildItemTitle(resources: Resources): String? {
        return if (signItemsBundleDbManager.hasName(key = text)) {
            val confirmationText =
                signItemsBundleDbManager.getConfirmation(key = text) ?: run {
                    resources.getString(this.formattedResId, signItemsBundleDbManager.getName(key = text))
                }

            confirmationText?.let {
                if (this.isSelected) {
                    "$confirmationText\n\n${resources.getString(cosignersResId)}"
                } else {
                    confirmationText
                }
            }
        } else
            null
    }
}
