/*
 * Builds navigation intents for settings screens: opening the account edit activity for one
 * contract, opening the multibanking overview, and finishing the current activity.
 */
package util.navigation2

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview.MultiBankingOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.NewSettingsEditAccountActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsEditAccountFragment2
import util.navigation6.ActivityNavigationIntent
import util.navigation6.FinishActivityIntent
import util.navigation6.NavigationIntent

class SettingsNavigator {

	fun getEditAccountDestination(contractId: String): NavigationIntent<NewSettingsEditAccountActivity> {
		// The contract id reaches the activity only through the arguments built by the fragment's
		// FACTORY. The other three values are passed as null, 0 and false.
		return ActivityNavigationIntent(NewSettingsEditAccountActivity::class, SettingsEditAccountFragment2.FACTORY.createArguments(contractId), null, 0, false)
	}

	fun getMultiBankingOverviewDestination(): NavigationIntent<MultiBankingOverviewActivity> {
		return ActivityNavigationIntent(MultiBankingOverviewActivity::class, null, null, 0, false)
	}

	fun createDefaultOptions(): FinishActivityIntent {
		return FinishActivityIntent()
	}
}
