package util.push

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.DecryptedPushMessage
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import util.handler.StandardResultHandler

/**
 * Interface for the PushMessageManager
 */
interface PushMessageApi {

    /**
     * Informs the module that the push message feature is available.
     */
    fun isAvailable()

    /**
     * Informs the module that a new push has been received from the push provider.
     */
    fun handlePush(message: DecryptedPushMessage?)

    /**
     * Handles a deeplink from a push message.
     */
    fun handleDeepLink(data: PushDeepLinkData)

    /**
     * Informs the push module of the wish of the user to enable/disable push messages.
     *
     * @param enabled Boolean containing the user interest to display push messages
     */
    fun setEnabled(enabled: Boolean, handler: StandardResultHandler<Void>)

    /**
     * Clears all the push notifications the app created.
     */
    fun clearNotifications()
}
