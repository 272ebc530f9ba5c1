/*
 * Wraps another PushDeviceApi and forwards registerDevice and updateDevice with unchanged
 * arguments. When the wrapped call throws ServerDataException, the exception is reported to the
 * tracker as Reason2.CaughtException and then rethrown, so callers still see the failure. Any
 * other throwable passes through untracked.
 */
package util.pushdevice

import com.eldevex.framework.error.exception.ServerDataException
import util.analytics4.AnalyticsTracker
import util.analytics4.Reason2

/**
 * This class is decorating real PushDeviceApi implementation in order to add exception - interception to notify tracker
 */
class TrackedPushNotificationsDao(
    private val pushNotificationsDaoImpl: PushDeviceApi,
    private val analyticsTracker: AnalyticsTracker
) : PushDeviceApi {

    @Throws(ServerDataException::class)
    override fun registerDevice(externalPushDeviceId: String, appVersion: String) {
        try {
            pushNotificationsDaoImpl.registerDevice(externalPushDeviceId, appVersion)
        } catch (e: ServerDataException) {
            analyticsTracker.trackReason(Reason2.CaughtException(e))
            // Rethrowing keeps the wrapper transparent. Swallowing the exception here would make a
            // failed registration look successful to the caller.
            throw e
        }
    }

    @Throws(ServerDataException::class)
    override fun updateDevice(
        externalPushDeviceId: String,
        oneSignalApp: String,
        shouldReceiveNotifications: Boolean,
        appVersion: String
    ) {
        try {
            pushNotificationsDaoImpl.updateDevice(externalPushDeviceId, oneSignalApp, shouldReceiveNotifications, appVersion)
        } catch (e: ServerDataException) {
            // Updates are also reported through trackReason, so with AnalyticsReporter they
            // produce the same registration-failure events as registerDevice.
            analyticsTracker.trackReason(Reason2.CaughtException(e))
            throw e
        }
    }
}
