/*
 * Chooses an internal dashboard action by trying three sources in order: an unread bank-mail
 * alert, then the out-of-band check, then the fingerprint onboarding check.
 */
package util.dashboard2

import util.reload.Result
import util.reload.map
import util.reload.propagateOnFailure
import util.dashboard4.DashboardActions
import util.navigation16.NavigationRoute

class GetInternalDashboardActionsUseCase(
    private val getNextUnreadBankMailInAppAlertUseCase: GetNextUnreadBankMailInAppAlertUseCase,
    private val shouldShowOutOfBandUseCase: ShouldShowOutOfBandUseCase,
    private val shouldShowFingerprintOnboardingUseCase: ShouldShowFingerprintOnboardingUseCase
) {
    suspend fun execute(): Result<DashboardActions> =
        getNextUnreadBankMailInAppAlertUseCase.execute()
            .map {
                DashboardActions(
                    nextNavigationRoute = NavigationRoute.BankMailInAppAlert(it)
                )
            }
            .propagateOnFailure {
                // The lambdas for these two checks ignore the value they map, so only whether the
                // check returns a success decides the route. The bank-mail step instead carries
                // its alert factory into BankMailInAppAlert.
                shouldShowOutOfBandUseCase.execute().map {
                    DashboardActions(
                        nextNavigationRoute = NavigationRoute.DismissRoute
                    )
                }
            }
            .propagateOnFailure {
                shouldShowFingerprintOnboardingUseCase.execute().map {
                    DashboardActions(
                        nextNavigationRoute = NavigationRoute.ShowMessageCenterRoute
                    )
                }
            }
}
