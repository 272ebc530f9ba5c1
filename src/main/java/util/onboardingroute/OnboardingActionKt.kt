package util.onboardingroute

import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanDriversLicenseActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.selectidentification.COBDocumentSelectionActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.COBSelfieActivity
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.PopBackIntent
import util.navigation6.createFlow

/**
 * Entry point to bootstrap onboarding navigation destinations.
 *
 * Provides an [EventChannelFlow] of [OnboardingAction] emitted by the
 * onboarding flow. Each action is mapped to the corresponding navigation
 * intent: an Activity, a dialog or a pop operation depending on the flow step.
 */
fun onboardingActionDestination(): EventChannelFlow<OnboardingAction> =
	createFlow { action ->
		when (action) {
			// A licence already with the bank (its dossier made: the retail flow scans it before its extra data) goes on
			// to the selfie; else (the joint flow asks the extra data first) to its scan.
			is OnboardingAction.Next -> if (action.onboardingDataDomain.idvDossierId != null) ActivityNavigationIntent(
				COBSelfieActivity::class,
				COBSelfieActivity.buildArguments(action.onboardingDataDomain)
			) else ActivityNavigationIntent(
				ScanDriversLicenseActivity::class,
				ScanDriversLicenseActivity.createArguments(action.onboardingDataDomain, DocumentSide.Front),
				null,
				0,
				false
			)

			is OnboardingAction.Back -> PopBackIntent()

			is OnboardingAction.BackToDocumentSelection -> ActivityNavigationIntent(
				COBDocumentSelectionActivity::class,
				action.onboardingDataDomain,
				null,
				Intent.FLAG_ACTIVITY_CLEAR_TOP,
				false
			)

			is OnboardingAction.Cancel -> DialogFragmentNavigationIntent(
				LogoutDialogFragment::class,
				action.onboardingDataDomain,
				tag = null
			)
		}
	}
