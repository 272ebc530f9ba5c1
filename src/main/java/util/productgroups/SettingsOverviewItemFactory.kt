/*
 * Builds the fixed, ordered list of settings overview sections. Each section pairs title and
 * description strings, an icon, an analytics event, the SettingsOverviewItem it stands for, an
 * analytics action case and an external-link flag. The method takes no inputs and checks no
 * feature state, so every call returns the same six sections. The order of the add calls is the
 * order of the returned list.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions

class SettingsOverviewItemFactory {

	/**
	 * Each call allocates a new list and new event objects, so results from separate calls share
	 * no instances.
	 */
	fun getSettingsOverviewItems(): List<SettingsOverviewSectionModel> {
		val settingsOverviewItems: MutableList<SettingsOverviewSectionModel> = mutableListOf()

		// Arguments are positional in the order title, description, icon, event, item, action case
		// and external-link flag. Keep that order when adding a section.
		settingsOverviewItems.add(SettingsOverviewSectionModel(
			R.string.profile_debitCards_title,
			R.string.profile_debitCards_description,
			R.drawable.sy_account_debitcard,
			SettingsActions.DebitCardsWearablesEvent(),
			SettingsOverviewItem.PASSES_WEARABLES,
			AnalyticsActionCase.NEW_SETTINGS_DEBITCARDS_WEARABLES,
			false
		))
		settingsOverviewItems.add(SettingsOverviewSectionModel(
			R.string.profile_dailyLimit_title,
			R.string.profile_dailyLimit_description,
			R.drawable.sy_tools_gauge,
			SettingsActions.PaymentsWithoutEdentifierEvent(),
			SettingsOverviewItem.DAILY_LIMIT,
			AnalyticsActionCase.NEW_SETTINGS_PAYMENTS_WITHOUT_ED,
			false
		))
		settingsOverviewItems.add(SettingsOverviewSectionModel(
			R.string.profile_addressbook_title,
			R.string.profile_addressbook_description,
			R.drawable.sy_account_adressbook,
			SettingsActions.AddressbookEvent(),
			SettingsOverviewItem.ADDRESSBOOK,
			AnalyticsActionCase.NEW_SETTINGS_ADDRESSBOOK,
			false
		))
		settingsOverviewItems.add(SettingsOverviewSectionModel(
			R.string.profile_customizeOverview_title,
			R.string.profile_customizeOverview_description,
			R.drawable.sy_account_accountlist,
			SettingsActions.AccountsOverviewEvent(),
			SettingsOverviewItem.ACCOUNTS_BANK,
			AnalyticsActionCase.NEW_SETTINGS_ACCOUNTS_OVERVIEW,
			false
		))
		// Added unconditionally here; this factory makes no multibanking check, unlike the
		// accounts use case.
		settingsOverviewItems.add(SettingsOverviewSectionModel(
			R.string.profile_multibanking_title,
			R.string.profile_multibanking_description,
			R.drawable.sy_tools_linked,
			SettingsActions.MultibankingEvent(),
			SettingsOverviewItem.ACCOUNTS_OTHER_BANKS,
			AnalyticsActionCase.NEW_SETTINGS_MULTIBANKING,
			false
		))
		// Year statements is the only entry with isExternalLink true; every other entry passes
		// false positionally.
		settingsOverviewItems.add(SettingsOverviewSectionModel(
			R.string.profile_yearlyStatements_title,
			R.string.profile_yearlyStatements_description,
			R.drawable.sy_arrow_download,
			SettingsActions.YearStatementEvent(),
			SettingsOverviewItem.YEAR_STATEMENT,
			AnalyticsActionCase.NEW_SETTINGS_YEAR_STATEMENT,
			isExternalLink = true
		))

		// Six sections in all, returned as a read-only List view of the mutable list.
		return settingsOverviewItems
	}
}
