/*
 * Turns push notification lifecycle calls and alert-setting toggles into analytics events and
 * sends them through the injected Analytics instance. Each public method picks one event type,
 * sometimes labelled with a string through AnalyticsEventFactory.withLabel, and passes it to one
 * of two private senders: sendEvent uses trackScreenAction, and sendEventSafely uses
 * trackScreenView. Reason2 values are split across three entry points, each handling a different
 * subset of cases. A ServerDataException that maps to no event is recorded in Firebase Crashlytics
 * instead of analytics.
 */
package util.analytics4

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions.OpenAppViaPushNotification
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions.OpenAppViaPushNotificationFor
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.BalanceAlertOffEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.BalanceAlertOnEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.CreditAlertOffEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.CreditAlertOnEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.DebitAlertOffEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.DebitAlertOnEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.OpenPaymentAlertSettingsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PaymentAlertEvents.ActionEvents.PaymentAlertsOffEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PaymentAlertEvents.ActionEvents.PaymentAlertsOnEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PaymentAlertEvents.ActionEvents.PushPermissionCheckEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PaymentAlertEvents.ActionEvents.SettingsResetEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsViewGroup.DevicePushSettingsDisabledEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SettingsEvents.SettingsActions.OpenDevicePushSettingsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PaymentAlertEvents.ScreenEvents.PushRefreshEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushNotShownBcMismatchEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.ErrorEvents.CancelledEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRegistrationFailClientEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRowDataFailClientEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.ErrorEvents.GenericReasonEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRegistrationFailNetworkEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRowDataFailNetworkEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.ErrorEvents.RejectedEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRegistrationFailServerErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRowDataFailServerErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRegistrationFailBusinessErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.PushErrorEvents.PushRowDataFailBusinessErrorEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.OpenEvents.PushOpenedEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PushEvents.RegistrationEvents.DismissedEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.extensions.doNothing

/**
 * Reports push notification events and failures to analytics.
 */
class AnalyticsReporter(
    private val analytics: Analytics
) : AnalyticsTracker {

    /**
     * Handles only CaughtException and Generic. Dismissed, Cancelled, Rejected and BcMismatch fall
     * to the else branch and are ignored here, because trackFailureReason covers them. A caught
     * exception goes through the registration-failure mapping in trackFailureException.
     */
    override fun trackReason(reason: Reason2) = when (reason) {
        is Reason2.CaughtException -> trackFailureException(reason.exception)
        is Reason2.Generic -> sendEventSafely(GenericReasonEvent())
        else -> doNothing()
    }

    /**
     * Acts only on CaughtException, which it maps to the row-data failure events of
     * trackReasonException rather than the registration events used by trackReason. Every other
     * reason is ignored.
     */
    override fun trackReasonError(reason: Reason2) {
        if (reason is Reason2.CaughtException)
            trackReasonException(reason.exception)
    }

    override fun trackPushRegistration() {
        sendEventSafely(AnalyticsEvents.PushEvents.RegistrationEvents.RegistrationEvent())
    }

    /**
     * Complements trackReason: Generic and CaughtException send nothing here, and each of the
     * remaining four cases sends its own event. BcMismatch carries a label built by
     * describeMismatch.
     */
    override fun trackFailureReason(reason: Reason2) {
        when (reason) {
            is Reason2.Generic -> doNothing()
            is Reason2.Dismissed -> sendEventSafely(DismissedEvent())
            is Reason2.Cancelled -> sendEventSafely(CancelledEvent())
            is Reason2.Rejected -> sendEventSafely(RejectedEvent())
            is Reason2.BcMismatch -> sendEventSafely(PushNotShownBcMismatchEvent().withDetail(describeMismatch(reason)))
            is Reason2.CaughtException -> doNothing
        }
    }

    override fun trackPushOpened() {
        sendEventSafely(PushOpenedEvent())
    }

    override fun trackPushReceived(data: PushDeepLinkData) {
        // A null or blank type, including one made only of spaces, sends the plain
        // OpenAppViaPushNotification event. Any other type becomes the label of
        // OpenAppViaPushNotificationFor.
        val event = when (data.type.isNullOrBlank()) {
            true -> OpenAppViaPushNotification()
            false -> OpenAppViaPushNotificationFor().withData(data.type)
        }
        sendEventSafely(event)
    }

    /**
     * Sends DevicePushSettingsDisabledEvent through trackScreenAction. This is one of three
     * methods that use that sender, with trackPushRefresh and trackPushDismissed; all other
     * tracker methods here use trackScreenView.
     */
    override fun trackPushUnregistration() {
        sendEvent(DevicePushSettingsDisabledEvent())
    }

    override fun trackPushRefresh() {
        sendEvent(PushRefreshEvent())
    }

    /**
     * The when expression yields the chosen event, and also(::sendEventSafely) sends it, so each
     * call sends exactly one of the on/off pair.
     */
    override fun trackToggleEnabled(enabled: Boolean) {
        when (enabled) {
            true -> PaymentAlertsOnEvent()
            false -> PaymentAlertsOffEvent()
        }.also(::sendEventSafely)
    }

    override fun trackPushPermissionCheck() {
        sendEventSafely(PushPermissionCheckEvent())
    }

    /**
     * A dismissal is reported as OpenDevicePushSettingsEvent, sent through trackScreenAction.
     */
    override fun trackPushDismissed() {
        sendEvent(OpenDevicePushSettingsEvent())
    }

    override fun trackPushSettingsReset() {
        sendEventSafely(SettingsResetEvent())
    }

    /**
     * Badge toggles map to the CreditAlert on/off events.
     */
    override fun trackToggleBadge(enabled: Boolean) {
        when (enabled) {
            true -> CreditAlertOnEvent()
            false -> CreditAlertOffEvent()
        }.also(::sendEventSafely)
    }

    /**
     * Sound toggles map to the BalanceAlert on/off events.
     */
    override fun trackToggleSound(enabled: Boolean) {
        when (enabled) {
            true -> BalanceAlertOnEvent()
            false -> BalanceAlertOffEvent()
        }.also(::sendEventSafely)
    }

    /**
     * Vibration toggles map to the DebitAlert on/off events.
     */
    override fun trackToggleVibration(enabled: Boolean) {
        when (enabled) {
            true -> DebitAlertOnEvent()
            false -> DebitAlertOffEvent()
        }.also(::sendEventSafely)
    }


    override fun trackSettingsOpened() {
        sendEventSafely(OpenPaymentAlertSettingsEvent())
    }

    /**
     * Chooses the event from what the exception carries. A non-null serverError always wins, and
     * its message becomes the label of the business-error event. Otherwise the exception type
     * decides: SERVER is labelled with the code as text (code 503 gives "503"), NETWORK and CLIENT
     * carry no label, and any other type yields null.
     */
    private fun trackFailureException(e: ServerDataException) {
        val event = when (val serverError = e.serverError) {
            null -> when (e.type) {
                IceException.IceExceptionType.SERVER -> PushRegistrationFailServerErrorEvent().withData("${e.code}")
                IceException.IceExceptionType.NETWORK -> PushRegistrationFailNetworkEvent()
                IceException.IceExceptionType.CLIENT -> PushRegistrationFailClientEvent()
                else -> null
            }
            else -> PushRegistrationFailBusinessErrorEvent().withData(serverError.message)
        }

        // Exceptions without a matching event are reported as crashes
        if (event != null) sendEventSafely(event)
        else recordCrash(e)
    }

    /**
     * Follows the same decision order as trackFailureException, but every outcome is a
     * PushRowDataFail event instead of a registration one. Types with no matching event are
     * likewise recorded in Crashlytics rather than sent to analytics.
     */
    private fun trackReasonException(e: ServerDataException) {
        val event = when (val serverError = e.serverError) {
            null -> when (e.type) {
                IceException.IceExceptionType.SERVER -> PushRowDataFailServerErrorEvent().withData("${e.code}")
                IceException.IceExceptionType.NETWORK -> PushRowDataFailNetworkEvent()
                IceException.IceExceptionType.CLIENT -> PushRowDataFailClientEvent()
                else -> null
            }
            else -> PushRowDataFailBusinessErrorEvent().withData(serverError.message)
        }

        if (event != null) sendEventSafely(event)
        else recordCrash(e)
    }


    /**
     * sendEvent reports through trackScreenAction, while sendEventSafely below reports through
     * trackScreenView. Swapping the sender in a tracker method changes which Analytics call
     * records its event.
     */
    private fun sendEvent(event: AnalyticsEvent) = analytics.trackScreenAction(event)
    private fun sendEventSafely(event: AnalyticsEvent) = analytics.trackScreenView(event)

    /**
     * Records the exception as a non-fatal report on the shared Crashlytics instance. It is
     * reached only when neither exception mapping finds an event.
     */
    private fun recordCrash(e: ServerDataException) = FirebaseCrashlytics.getInstance().recordException(e)
    private fun AnalyticsEvent.withDetail(detail: String) = AnalyticsEventFactory.withLabel(this, detail)
    /**
     * Both label helpers wrap AnalyticsEventFactory.withLabel. This one accepts a nullable label,
     * as used for the push type, the server error code and the server error message.
     */
    private fun AnalyticsEvent.withData(data: String?) = AnalyticsEventFactory.withLabel(this, data)

    /**
     * Builds the BcMismatch label from both sides. For example, remoteBc "X" with device list
     * ["Y"] gives "notification: X, device: Y", and the device entries are joined into one string
     * after "device: ".
     */
    private fun describeMismatch(reason: Reason2.BcMismatch): String = "notification: ${reason.remoteBc}, device: ${reason.localBcList.joinToString("")}"
}
