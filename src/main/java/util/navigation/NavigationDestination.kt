package util.navigation

import android.content.Context
import android.content.Intent
import util.summary.SummaryUiModel

/**
 * Where the personal details screens navigate to; posted by PersonalDetailsNavigationViewModel.
 */
sealed class NavigationDestination {
    data class OpenUrl(val url: String) : NavigationDestination()
    data class ActivityLaunch(val launcher: (Context) -> Intent) : NavigationDestination()
    data class ShowOverview(val refresh: Boolean) : NavigationDestination()
    data class ShowApprovalSummary(val summary: SummaryUiModel) : NavigationDestination()
    data class ShowApprovalConfirmation(val bcNumber: String) : NavigationDestination()
}
