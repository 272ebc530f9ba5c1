/*
 * Models a link either to a web address (Url) or to an in-app screen through an Intent (Native).
 * Each kind decides through isDisplayable whether it holds enough to be shown.
 */
package util.products

import android.content.Intent
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase

abstract class Link2(open val isEnabled: Boolean = false) {
	abstract fun isDisplayable(): Boolean

	data class Url(
		val title: String?,
		val analyticsSuffix: String?,
		val baseUrl: String?,
		override val isEnabled: Boolean
	) : Link2(isEnabled) {
		/**
		 * Needs the flag plus a non-empty title and URL, so an enabled link with a null URL is not
		 * displayable.
		 */
		override fun isDisplayable(): Boolean = isEnabled && !TextUtils.isEmpty(title) && !baseUrl.isNullOrEmpty()
	}

	data class Native(
		val titleRes: Int?,
		val analyticsAction: AnalyticsActionCase,
		val tealiumAnalyticsEvent: AnalyticsEvent,
		val intent: Intent,
		override val isEnabled: Boolean
	) : Link2(isEnabled) {
		override fun isDisplayable(): Boolean =
			isEnabled && titleRes != null
	}
}
