package util.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import util.network.AppWebBridge
import util.auth.requestSsoLink
import util.dispatchers.DispatcherProvider
import util.livedata.SingleEvent
import util.navigation.NavigationTarget.ChangeAddress
import util.navigation.NavigationTarget.ChangeEmail
import util.navigation.NavigationTarget.ChangePhoneNumber
import util.navigation.NavigationTarget.ContentTarget
import util.navigation.NavigationTarget.Dismiss
import util.navigation.NavigationTarget.Link
import util.navigation.NavigationTarget.PersonalDetailsOverview

/**
 * View model that provides access to navigation events to different components in the module
 */
internal class PersonalDetailsNavigationViewModel(
    private val intentProvider: NavigationIntentProvider,
    private val appToWebManager: AppWebBridge
) : ViewModel() {
    /**
     * Kept private so only handleNavigationTarget posts destinations. Observers get the read-only
     * destinations below.
     */
    private val navigationEvents = SingleEvent<NavigationDestination>()
    val destinations: LiveData<NavigationDestination> = navigationEvents

    /**
     * Performs navigation to the corresponding [NavigationTarget]
     */
    fun handleNavigationTarget(target: NavigationTarget) {
        // LiveData.value may only be set on the main thread, so the coroutine runs on the main
        // dispatcher. It runs in viewModelScope, so it is cancelled when the view model is cleared
        // and a pending destination is dropped.
        viewModelScope.launch(DispatcherProvider.main) {
            // The when is used as an expression over a sealed hierarchy, so a new target without a
            // branch fails to compile. Intent destinations carry a Context-to-Intent function,
            // letting the observer build the Intent with its own Context. A null SSO link still
            // posts an OpenUrl destination, with an empty URL.
            navigationEvents.value = when (target) {
                is Link -> NavigationDestination.OpenUrl(
                    url = appToWebManager.requestSsoLink(target.url).orEmpty()
                )
                is ChangeAddress -> NavigationDestination.ActivityLaunch(intentProvider.changeAddress(target.bcNumber))
                is ChangePhoneNumber -> NavigationDestination.ActivityLaunch(
                    intentProvider.changePhoneNumber(
                        target.mobilePhoneNumber,
                        target.landLinePhoneNumber,
                        target.bcNumber
                    )
                )

                is Dismiss -> NavigationDestination.ActivityLaunch(intentProvider.onboardingIntroduction())
                is PersonalDetailsOverview -> NavigationDestination.ShowOverview(refresh = target.reload)
                is ChangeEmail -> NavigationDestination.ActivityLaunch(
                    intentProvider.changeEmail(
                        organizationUnitId = target.organizationUnitId,
                        bcNumber = target.bcNumber,
                        currentEmail = target.currentEmail
                    )
                )

                is ContentTarget.Summary -> NavigationDestination.ShowApprovalSummary(target.model)
                is ContentTarget.MoreInformation -> NavigationDestination.ActivityLaunch(
                    intentProvider.relevantWebContent(target.tcmId)
                )

                is ContentTarget.Confirmation -> {
                    NavigationDestination.ShowApprovalConfirmation(target.bcNumber)
                }
            }
        }
    }
}
