/*
 * Builds a list of links: first a native change-address link, then URL shortcuts read from
 * translated strings whose keys carry an index. The list is rebuilt and the translations are
 * queried again on every read of links.
 */
package util.products

import android.content.Context
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressOverviewActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.text2.Translations

internal class DatabaseLinkSource(
	private val funcBundleDbManager: Translations,
	private val context: Context
) : LinkSource {
	companion object {
		/**
		 * Shortcut n uses the keys SELF_SERVICE_SHORTCUT_n_TITLE, _ANALYTICS, _URL and _ENABLED.
		 */
		private const val SELF_SERVICE_SHORTCUT = "SELF_SERVICE_SHORTCUT_"
	}

	override val links: List<Link2>
		get() = mutableListOf<Link2>().apply {
			add(createChangeAddressLink())
			// Shortcuts are numbered from 1 and end at the first index without a title
			var index = 1
			// For example, with titles at 1 and 2 and none at 3, two links are added and the loop
			// stops, even if 4 has a title.
			while (funcBundleDbManager.getCurrentLanguageString(
					"$SELF_SERVICE_SHORTCUT${index}_TITLE"
				) != null
			) {
				// A missing enabled flag reads as false, which makes the link not displayable.
				add(
					Link2.Url(
						funcBundleDbManager.getCurrentLanguageString(
							"$SELF_SERVICE_SHORTCUT${index}_TITLE"
						),
						funcBundleDbManager.getCurrentLanguageString(
							"$SELF_SERVICE_SHORTCUT${index}_ANALYTICS"
						),
						funcBundleDbManager.getCurrentLanguageString(
							"$SELF_SERVICE_SHORTCUT${index}_URL"
						),
						funcBundleDbManager.getBoolean("$SELF_SERVICE_SHORTCUT${index}_ENABLED", false)
					)
				)
				index++
			}
		}

	private fun createChangeAddressLink(): Link2.Native {
		val referringIntent = SettingsAddressOverviewActivity.createRestartIntent(context, true)
		// Always enabled, so it is displayable because its title resource is set.
		return Link2.Native(
			R.string.profile_button_change_address,
			AnalyticsActionCase.PRODUCTS_CHANGE_ADDRESS_NATIVE,
			AnalyticsEvents.ProductEvents.ProdActionEvents.ChangeAddressEvent(),
			SettingsAddressOverviewActivity.createStartIntent(context, referringIntent),
			true
		)
	}
}
