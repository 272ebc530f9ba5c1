/*
 * Receives decrypted push messages, decides whether and how to show them, and drives push-token
 * registration. On construction it subscribes to token status changes. Each incoming message is
 * checked for required fields, then routed by alert type and a feature toggle into a path that
 * compares the message's hash against stored profiles. A match is shown through
 * PushNotificationHelper, and a mismatch is reported to analytics. Registration calls and message
 * conversion go straight to the injected PushRegistrationDelegate and Converter, so this class can
 * stand in for both. setEnabled hands its work to ThreadManager's fetchInstructionAsync.
 */
package util.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus.DISABLED
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus.INELIGIBLE
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus.REGISTERED
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus.UNREGISTERED
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.DecryptedPushMessage
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.FcmAbnDataModel
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkType
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushMessageDeepLinkRouterActivity
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushNotificationHelper
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.StartupRouterFragment
import util.analytics4.AnalyticsTracker
import util.analytics4.Reason2
import util.converter.Converter
import util.extensions.doNothing
import util.network.DeviceSessionService
import util.push2.PushRegistrationDelegate
import util.push2.TokenStatusObserver
import util.handler.StandardResultHandler
import util.task2.ExceptionlessTask
import util.threading.ThreadManager

class PushMessageManager(private val appContext                     : Context,
                         private val abnPushBuilder                 : PushNotificationHelper,
                         private val pushDataUpdateDelegate         : PushRegistrationDelegate,
                         private val transformer                    : Converter<DecryptedPushMessage, FcmAbnDataModel>,
                         private val analyticsTracker               : AnalyticsTracker,
                         private val sessionManager                 : DeviceSessionService,
                         private val toggleConfig                   : FeatureToggleChecker,
                         pushSessionDelegate                        : TokenStatusObserver)
    : ThreadManager(), PushMessageApi, PushRegistrationDelegate, Converter<DecryptedPushMessage, FcmAbnDataModel> {

    init {
        // Registration follows token status from here on. For example, a token that turns
        // REGISTERED while needsPushRegistration() is false causes no call at all, and statuses
        // other than UNREGISTERED and REGISTERED are ignored.
        pushSessionDelegate.tokenStatusListener = { status ->
            when(status) {
                UNREGISTERED -> sendPublicKey()
                REGISTERED   -> if (needsPushRegistration()) syncPushRegistration()
                else         -> doNothing()
            }
        }
    }

    override fun isAvailable() {
        resetProfiles()
    }

    override fun handlePush(message: DecryptedPushMessage?) {
        // A null message is dropped without any tracking.
        message?.let {
            // This is tracked for every non-null message, whether or not it turns out to be
            // displayable.
            analyticsTracker.trackPushRegistration()
            if (it.isDisplayable())
                dispatch(it)
            else
                analyticsTracker.trackFailureReason(Reason2.Rejected)
        }
    }

    /**
     * Just track the action.
     */
    override fun handleDeepLink(data: PushDeepLinkData) {
        analyticsTracker.trackPushReceived(data)
    }

    override fun setEnabled(enabled: Boolean, handler: StandardResultHandler<Void>) {
        // Every branch goes through runWhen, so the handler gets a null result. For UNREGISTERED
        // and INELIGIBLE the enabled flag is not used: the token is registered instead, and
        // INELIGIBLE logs a Generic reason first.
        when (pushTokenRegistrationStatus) {
            REGISTERED, DISABLED -> runWhen(handler) { updateRegistrationFlag(enabled) }
            UNREGISTERED         -> runWhen(handler) { registerPushToken() }
            INELIGIBLE           -> {
                analyticsTracker.trackReason(Reason2.Generic)
                runWhen(handler) { registerPushToken() }
            }
        }
    }

    override fun clearNotifications() {
        // cancelAll removes every notification this app has posted, including ones posted by
        // AndroidNotificationSender.
        with(NotificationManagerCompat.from(appContext)) {
            cancelAll()
        }
    }

    /**
     * Delegating here lets the class satisfy Converter itself; the handle paths call this rather
     * than transformer directly.
     */
    override fun convert(value: DecryptedPushMessage) = transformer.convert(value)

    /*
     * Pipe through pushDataUpdateDelegate methods
     */

    override fun updateRegistrationFlag(enable: Boolean) = pushDataUpdateDelegate.updateRegistrationFlag(enable)

    override fun matchesBsHas(bsHas: String): Boolean = pushDataUpdateDelegate.matchesBsHas(bsHas)

    override fun matchesBcHash(bcHash: String): Boolean = pushDataUpdateDelegate.matchesBcHash(bcHash)

    override fun sendPublicKey() = pushDataUpdateDelegate.sendPublicKey()

    override fun resetProfiles() = pushDataUpdateDelegate.resetProfiles()

    override val allProfiles get() = pushDataUpdateDelegate.allProfiles

    override val pushTokenRegistrationStatus get() = pushDataUpdateDelegate.pushTokenRegistrationStatus

    override fun syncPushRegistration() = pushDataUpdateDelegate.syncPushRegistration()

    override fun needsPushRegistration() = pushDataUpdateDelegate.needsPushRegistration()

    override fun registerPushToken() = pushDataUpdateDelegate.registerPushToken()

    /**
     * Alert types outside PushTagHolder.emptyTags go through a hash check, and the encrypted-push
     * toggle picks which variant runs. Types inside it are shown with no hash.
     */
    private fun dispatch(message: DecryptedPushMessage) {
        when (message.alertType) {
            !in PushTagHolder.emptyTags -> when {
                toggleConfig.isEncryptedBcPushNotification() -> handleEncrypted(message)
                else                                         -> handleUnencrypted(message)
            }
            else                        -> handleDirect(message)
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun handleDirect(message: DecryptedPushMessage) = convert(message).let { message -> showNotification(message, null) }

    /**
     * This path converts first and reads bchash from the converted model. A null conversion result
     * or a missing hash ends the call without showing or reporting anything.
     */
    private fun handleEncrypted(message: DecryptedPushMessage) =
            convert(message)?.let { message ->
                message.bchash?.also { bcHash ->
                    if (matchesBcHash(bcHash)) showNotification(message, bcHash)
                    else reportBcHash(bcHash)
                }
            }

    /**
     * This path reads bcHash from the raw message and converts only after the hash matches, so a
     * mismatching message is never converted.
     */
    private fun handleUnencrypted(message: DecryptedPushMessage) =
            message.let { message ->
                message.bcHash?.also { bcHash ->
                    if (matchesBcHash(bcHash)) {
                        convert(message).let { message -> showNotification(message, bcHash) }
                    }
                    else reportBcHash(bcHash)
                }
            }

    /**
     * The hash is passed on so that the tap target can depend on it.
     */
    private fun showNotification(message: FcmAbnDataModel, bchash: String?) {
        val deepLinkData = PushDeepLinkData(message, message.type)
        val pi = buildPendingIntent(deepLinkData, bchash)
        abnPushBuilder.showNotification(message.title, message.body, pi)
    }

    private fun buildPendingIntent(deepLinkData: PushDeepLinkData, bchash: String?): PendingIntent {
        // Cases are tried in order and the first true one wins. A CHAT link always opens the
        // deep-link router, and a non-empty hash accepted by matchesBsHas does the same. An open
        // session gets an empty Intent, and everything else restarts the launcher task with the
        // push data. For example, a non-chat message with a null hash and no session reaches the
        // launcher branch.
        val intent = when {
            deepLinkData.deepLinkType == PushDeepLinkType.CHAT -> PushMessageDeepLinkRouterActivity.getStartIntent(appContext, null, deepLinkData)
            !bchash.isNullOrEmpty() && matchesBsHas(bchash) -> PushMessageDeepLinkRouterActivity.getStartIntent(appContext, null, deepLinkData)
            sessionManager.hasSessionOpen()                                        -> Intent()
            else                                                                            -> SaldoLauncherActivity.getStartIntentClearTask(appContext, StartupRouterFragment.withPushMessageData(null, deepLinkData))
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, an intent that matches an existing
        // PendingIntent replaces that one's extras with the new deep-link data.
        return PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun reportBcHash(bcHash: String) {
        // A null profile list, null profiles and null hashes are skipped, so the report lists only
        // hashes that exist. For example, profiles [A, null] where A's hash is "h1" give ["h1"].
        var knownBcHashes = allProfiles.orEmpty().mapNotNull { it?.hashBase64 }
        analyticsTracker.trackFailureReason(Reason2.BcMismatch(bcHash, knownBcHashes))
    }

    /**
     * Wraps the action in a task that always returns null and passes it with the handler to
     * fetchInstructionAsync. Any result of the action itself is discarded.
     */
    private fun <T> runWhen(handler: StandardResultHandler<T>, action: () -> Unit) {
        fetchInstructionAsync(object : ExceptionlessTask<T> {
            override fun execute(): T? {
                action()
                return null
            }
        }, handler)
    }

    /**
     * A message is shown if its alert type is in emptyTags, or if the toggle is on and abnData is
     * present, or if default title, default body and abnData are all present. For example, with
     * the toggle off, a message with a title and abnData but an empty body is rejected and tracked
     * as Rejected.
     */
    private fun DecryptedPushMessage.isDisplayable() = alertType in PushTagHolder.emptyTags ||
            (toggleConfig.isEncryptedBcPushNotification() && !abnData.isNullOrEmpty()) ||
            (!defaultTitle.isNullOrEmpty() && !defaultBody.isNullOrEmpty() && !abnData.isNullOrEmpty())


}
