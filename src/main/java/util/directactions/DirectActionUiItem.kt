/*
 * One row of the direct actions list: the action, the texts shown, and the event tracked once its
 * web address arrives.
 */
package util.directactions

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DirectAction
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

data class DirectActionUiItem(
    val action: DirectAction,
    @StringRes val titleResource: Int,
    @StringRes val descriptionResource: Int,
    val trackingTag: String,
    val analyticsEvent: AnalyticsEvent,
)
