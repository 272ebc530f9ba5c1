package util.push3

import com.calrinor.nl.mobile.payments.modules.login.data.dao.work.ThemeBackgroundWorkService
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import util.push.PushMessageApi

/**
 * Helper around [PushMessageApi] that also starts the background theme work
 *
 * @property pushManager manager of push notifications
 */
class PushNotificationHelper(private val pushManager: PushMessageApi) {

    /**
     * Handle deep link from push notification
     *
     * @param data data of push notification to process
     */
    fun handlePushNotification(data: PushDeepLinkData) {
        pushManager.handleDeepLink(data)
    }

    /**
     * Starts the background theme work
     */
    fun scheduleThemeBackgroundWork() {
        // Static call that does not use pushManager.
        ThemeBackgroundWorkService.schedule()
    }
}
