/*
 * Turns onboarding steps into navigation intents, which are carried out by whoever collects
 * events. Starting asks the injected target provider for its destination and ignores the
 * onboarding data. The scanner step picks an activity from the selected ID document. All intents
 * go through one conflated channel, so if several are offered before anyone collects, only the
 * latest is delivered.
 */
package util.idv.navigation

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.residencepermit.view.COBHowToScanResidencePermitActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanDriversLicenseActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanIDCardActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.COBScanPassportActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.ScanPassportBundleFactory
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import util.navigationtarget.ActivityTargetProvider
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent

internal class CancellableNavigator(
    private val cancellationRouter: ActivityTargetProvider,
) : OnboardingNavigator {
    /**
     * CONFLATED keeps only the newest unreceived intent, so offer does not wait, and a pending
     * intent is replaced rather than queued.
     */
    private val eventChannel = Channel<NavigationIntent<*>>(capacity = Channel.CONFLATED)
    /**
     * receiveAsFlow hands each intent to a single collector; with several collectors they compete
     * for intents instead of each getting all of them.
     */
    override val events: Flow<NavigationIntent<*>>
        get() = eventChannel.receiveAsFlow()

    override fun navigateStart(onboardingDataDomain: OnboardingDataDomain) {
        // onboardingDataDomain is unused here; the destination depends only on cancellationRouter.
        eventChannel.offer(cancellationRouter.createTarget())
    }

    override fun navigateScanner(onboardingDataDomain: OnboardingDataDomain) {
        // A value not matched by the four named cases falls into else, which offers nothing, so no
        // navigation event is emitted.
        when (onboardingDataDomain.selectedIdDocument) {
            // Driving licence, ID card and residence permit each open their screen on the front
            // side of the document. Each passes its arguments as payload, with no flags and
            // without adding to the back stack.
            SelectedIdDocument.DRIVING_LICENSE -> eventChannel.offer(
                ActivityNavigationIntent(
                    activityClass = ScanDriversLicenseActivity::class,
                    payload = ScanDriversLicenseActivity.createArguments(
                        onboardingDataDomain,
                        DocumentSide.Front,
                    ),
                    extras = null,
                    flags = 0,
                    addToBackStack = false,
                ),
            )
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
            // The passport screen takes its data as a Bundle in extras instead of a payload.
            SelectedIdDocument.PASSPORT -> eventChannel.offer(
                ActivityNavigationIntent(
                    activityClass = COBScanPassportActivity::class,
                    extras = ScanPassportBundleFactory.createBundle(onboardingDataDomain),
                    payload = null,
                    flags = 0,
                    addToBackStack = false,
                ),
            )
            else -> Unit
        }
    }
}
