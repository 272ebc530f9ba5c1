/*
 * Emits navigation intents for the start and scanner steps of onboarding through a conflated
 * channel exposed as a flow. Starting shows the logout dialog with the onboarding data as its
 * payload, and the scanner step routes by the selected ID document. Unlike CancellableNavigator, a
 * driving licence goes to an extra data entry screen rather than straight to scanning, and the
 * when has no else, so every document type gets a branch.
 */
package util.idv.navigation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.COBDriversLicenseExtraDataEntryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.residencepermit.view.COBHowToScanResidencePermitActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanIDCardActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.COBScanPassportActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportBundleFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import util.extensions.identity
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent

internal class ScannerNavigator() : OnboardingNavigator {
    /**
     * Only the newest undelivered intent is held; offering another before collection replaces it.
     */
    private val eventChannel = Channel<NavigationIntent<*>>(capacity = Channel.CONFLATED)
    /**
     * Each intent reaches only one collector of this flow.
     */
    override val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    override fun navigateStart(onboardingDataDomain: OnboardingDataDomain) {
        eventChannel.offer(
            DialogFragmentNavigationIntent(
                fragmentClass = LogoutDialogFragment::class,
                payload = onboardingDataDomain,
                tag = null,
            ),
        )
    }

    override fun navigateScanner(onboardingDataDomain: OnboardingDataDomain) {
        // Assigning the when to result makes it an expression, so the compiler requires a branch
        // for every value of selectedIdDocument. Each branch yields the Boolean returned by offer.
        val result = when (onboardingDataDomain.selectedIdDocument) {
            // The extra data entry screen gets only the onboarding data, with no document side.
            SelectedIdDocument.DRIVING_LICENSE -> eventChannel.offer(
                ActivityNavigationIntent(
                    activityClass = COBDriversLicenseExtraDataEntryActivity::class,
                    payload = COBDriversLicenseExtraDataEntryActivity.createArguments(onboardingDataDomain),
                    extras = null,
                    flags = 0,
                    addToBackStack = false,
                ),
            )
            // ID card and residence permit start on the front side, as in CancellableNavigator.
            SelectedIdDocument.IDENTIFICATION_CARD -> eventChannel.offer(
                ActivityNavigationIntent(
                    activityClass = ScanIDCardActivity::class,
                    payload = ScanIDCardActivity.createArguments(
                        onboardingDataDomain,
                        DocumentSide.Front,
                    ),
                    extras = null,
                    flags = 0,
                    addToBackStack = false,
                ),
            )
            SelectedIdDocument.RESIDENCE_PERMIT -> eventChannel.offer(
                ActivityNavigationIntent(
                    activityClass = COBHowToScanResidencePermitActivity::class,
                    payload = COBHowToScanResidencePermitActivity.createArguments(
                        onboardingDataDomain,
                        DocumentSide.Front,
                    ),
                    extras = null,
                    flags = 0,
                    addToBackStack = false,
                ),
            )
            // The passport screen reads its data from the extras Bundle, so payload stays null.
            SelectedIdDocument.PASSPORT -> eventChannel.offer(
                ActivityNavigationIntent(
                    activityClass = COBScanPassportActivity::class,
                    extras = ScanPassportBundleFactory.createBundle(onboardingDataDomain),
                    payload = null,
                    flags = 0,
                    addToBackStack = false,
                ),
            )
        }
        // The Boolean from offer is passed to identity and is not checked anywhere else here.
        result.identity()
    }
}
