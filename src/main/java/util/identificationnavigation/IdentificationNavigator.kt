/*
 * Turns onboarding navigation requests into NavigationIntent values and publishes them on a single
 * conflated channel that callers observe through events. navigateStart always emits a logout
 * dialog intent, while navigateScanner picks the destination activity from the selected ID
 * document. Nothing is started here; whoever collects events performs the navigation. Because the
 * channel is conflated, an intent not yet collected is replaced by the next one.
 */
package util.identificationnavigation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.COBDriversLicenseExtraDataEntryActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.residencepermit.view.COBHowToScanResidencePermitActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanIDCardActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.COBScanPassportActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportBundleFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import util.idv.navigation.OnboardingNavigator
import util.logoutdialog.LogoutDialogFragment
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.NavigationIntent

internal class IdentificationNavigator : OnboardingNavigator {
    /**
     * CONFLATED keeps only the newest unreceived intent, so trySend never fails or suspends, and
     * quick successive calls drop an earlier intent that no collector has taken yet.
     */
    private val eventChannel = Channel<NavigationIntent<*>>(Channel.CONFLATED)
    /**
     * Every access wraps the same channel, so several collectors compete for intents and each
     * intent reaches only one of them.
     */
    override val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    override fun navigateStart(onboardingDataDomain: OnboardingDataDomain) {
        eventChannel.trySend(
            DialogFragmentNavigationIntent(LogoutDialogFragment::class, onboardingDataDomain, tag = null)
        )
    }

    override fun navigateScanner(onboardingDataDomain: OnboardingDataDomain) {
        // Each supported document builds its own arguments from the onboarding data. ID card and
        // residence permit start at the front side, while a driving licence opens a data entry
        // screen rather than a scanner. Any other value emits nothing.
        when (onboardingDataDomain.selectedIdDocument) {
            SelectedIdDocument.DRIVING_LICENSE -> COBDriversLicenseExtraDataEntryActivity.createArguments(onboardingDataDomain)
                .let { intent ->
                    eventChannel.trySend(
                        ActivityNavigationIntent(COBDriversLicenseExtraDataEntryActivity::class, intent, null, 0, false)
                    )
                }

            SelectedIdDocument.IDENTIFICATION_CARD -> ScanIDCardActivity.createArguments(onboardingDataDomain, DocumentSide.Front)
                .let { extras ->
                    eventChannel.trySend(
                        ActivityNavigationIntent(ScanIDCardActivity::class, extras, null, 0, false)
                    )
                }

            SelectedIdDocument.RESIDENCE_PERMIT -> COBHowToScanResidencePermitActivity.createArguments(onboardingDataDomain, DocumentSide.Front)
                .let { extras ->
                    eventChannel.trySend(
                        ActivityNavigationIntent(COBHowToScanResidencePermitActivity::class, extras, null, 0, false)
                    )
                }

            // Passport extras go in as the bundle, not as the parcelable argument
            SelectedIdDocument.PASSPORT -> eventChannel.trySend(
                ActivityNavigationIntent(
                    COBScanPassportActivity::class,
                    null,
                    ScanPassportBundleFactory.createBundle(onboardingDataDomain),
                    0,
                    false
                )
            )

            else -> Unit
        }
    }
}
