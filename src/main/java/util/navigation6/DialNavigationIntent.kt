package util.navigation6

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import util.log.Logger

/**
 * [DialNavigationIntent] is an implementation of [NavigationIntent] of [Unit] for the contact navigation.
 * This intent opens a dialer with a given phone number.
 *
 * @constructor
 * @param number the phone number to be put in the dialer
 */
class DialNavigationIntent(
    private val number: String
) : NavigationIntent<Unit>(
    destinationClass = Unit::class,
    payload = null
) {
    /**
     * ACTION_DIAL only prefills the dialer and places no call, so no call permission is needed.
     */
    fun navigate(navigateFrom: Context) {
        try {
            navigateFrom.startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", number, null)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // On devices without a dialer the failure is logged and navigation does nothing.
            Logger.errorWithThrowable("NavigationIntent", "Dial Intent not supported", e)
        }
    }
}
