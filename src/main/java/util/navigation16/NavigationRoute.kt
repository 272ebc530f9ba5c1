package util.navigation16

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import util.alertfragment.AlertFragmentFactory

/**
 * Possible route actions during navigation flow.
 */
sealed class NavigationRoute {
    /**
     * Routes for modal navigation purposes.
     */
    sealed class ModalRoute: NavigationRoute() {
        /**
         * Route to hide the modal.
         */
        object ModalHideRoute: ModalRoute()

        /**
         * Route to show the modal.
         */
        object ModalShowRoute: ModalRoute()

        /**
         * Route to dismiss the modal.
         */
        object ModalDismissRoute: ModalRoute()
    }

    /**
     * Routes for tab navigation purposes.
     */
    sealed class TabRoute: NavigationRoute() {
        /**
         * Route to the settings tab.
         */
        object SettingsTabRoute: TabRoute()

        /**
         * Route to the help tab.
         */
        object HelpTabRoute: TabRoute()

        /**
         * Route to the home tab.
         */
        object HomeTabRoute: TabRoute()
    }

    /**
     * Route into the message center.
     */
    object ShowMessageCenterRoute: NavigationRoute()

    /**
     * Route to deep link from a push notification.
     *
     * @property data The push notification data.
     */
    data class PushNotificationLink(
        val data: PushDeepLinkData
    ): NavigationRoute()

    /**
     * Route to reload the current screen.
     */
    object ReloadRoute: NavigationRoute()

    /**
     * Route to dismiss an in app alert.
     */
    object DismissRoute: NavigationRoute()

    /**
     * Route to show a bank mail in-app alert.
     *
     * @property data The data associated to the in-app alert.
     */
    data class BankMailInAppAlert(
        val data: AlertFragmentFactory
    ): NavigationRoute()
}
