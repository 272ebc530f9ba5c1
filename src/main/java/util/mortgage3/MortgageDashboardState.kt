/*
 * Lists the screen states the dashboard can show; Success and Failure carry the content and error
 * payloads built by the loader.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.DashboardUiState

sealed class MortgageDashboardState {
    object Loading: MortgageDashboardState()
    object Empty: MortgageDashboardState()
    class Success(val data: DashboardUiState.DashboardContent): MortgageDashboardState()
    class Failure(val error: DashboardUiState.ErrorState): MortgageDashboardState()
    object Idle: MortgageDashboardState()
}
