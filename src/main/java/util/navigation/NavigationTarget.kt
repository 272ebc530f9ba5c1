package util.navigation

import util.phonemodels.ChangePhoneNumberModel
import util.summary.SummaryUiModel

/**
 * Sealed class hierarchy representing possible navigation targets.
 *
 * Subclasses represent specific targets
 */
sealed class NavigationTarget {

    /**
     * Navigate to the given link
     */
    data class Link(val url: String) : NavigationTarget()

    /**
     * Navigate to change address screen
     */
    data class ChangeAddress(val bcNumber: Long?) : NavigationTarget()

    /**
     * Navigate to change email screen
     */
    data class ChangeEmail(
        val organizationUnitId: Int,
        val bcNumber: String,
        val currentEmail: String
    ) : NavigationTarget()

    /**
     * Navigate to change phone number screen
     */
    data class ChangePhoneNumber(
        val mobilePhoneNumber: ChangePhoneNumberModel?,
        val landLinePhoneNumber: ChangePhoneNumberModel?,
        val bcNumber: String
    ) : NavigationTarget()

    /**
     * Navigate to personal details overview, optionally reloading it
     */
    data class PersonalDetailsOverview(val reload: Boolean) : NavigationTarget()

    /**
     * The view model handles this by opening the onboarding introduction screen.
     */
    object Dismiss : NavigationTarget()

    /**
     * Navigate to a content screen
     */
    sealed class ContentTarget : NavigationTarget() {
        data class Summary(val model: SummaryUiModel) : ContentTarget()
        /**
         * Carries only the business contact number, which the view model passes on unchanged.
         */
        data class Confirmation(val bcNumber: String) : ContentTarget()
        /**
         * Passed straight to the web content screen intent.
         */
        data class MoreInformation(val tcmId: String) : ContentTarget()
    }
}
