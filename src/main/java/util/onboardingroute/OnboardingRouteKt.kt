package util.onboardingroute

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.EnterDrivingLicenseFragment
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.FragmentNavigationIntent2
import com.calrinor.nl.mobile.payments.R
import util.navigation6.createFlow

/**
 * Entry point used to bootstrap onboarding navigation destinations.
 * Exposes a flow of [OnboardingRoute] instances mapped to navigation intents.
 */
fun onboardingDestination(): EventChannelFlow<OnboardingRoute> =
	createFlow { route ->
		when (route) {
			is OnboardingRoute.Next -> FragmentNavigationIntent2(
				EnterDrivingLicenseFragment::class,
				EnterDrivingLicenseFragment.toPayload(route.onboardingDataDomain),
				false,
				R.anim.fragment_enter,
				R.anim.fragment_exit,
				R.anim.fragment_pop_enter,
				R.anim.fragment_pop_exit
			)

			is OnboardingRoute.Cancel -> DialogFragmentNavigationIntent(
				LogoutDialogFragment::class,
				route.onboardingDataDomain,
				tag = null
			)
		}
	}
