package util.navigation16

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import kotlinx.android.parcel.Parcelize

/**
 * Actions that can be performed during the navigation flow.
 */
sealed class NavigationAction2(): Parcelable {
    /**
     * Action for a push notification event to handle.
     */
    @Parcelize
    data class HandlePushNotificationAction(
        val data: PushDeepLinkData
    ): NavigationAction2()

    /**
     * Action to switch to the help tab.
     */
    @Parcelize
    object SelectHelpTabAction: NavigationAction2()

    /**
     * Action to switch to the settings tab.
     */
    @Parcelize
    object SelectSettingsTabAction: NavigationAction2()

    /**
     * Action to show the bank mail card.
     */
    @Parcelize
    object ShowDashboardBankMailAction: NavigationAction2()

    /**
     * Action to be performed after device has been successfully bound.
     */
    @Parcelize
    object DeviceBoundSuccessAction: NavigationAction2()

    /**
     * Display a toast message with a given message resource.
     *
     * @property messageResId The string resource ID to display.
     */
    @Parcelize
    data class ShowToastMessageAction(
        val messageResId: Int
    ): NavigationAction2()
}
