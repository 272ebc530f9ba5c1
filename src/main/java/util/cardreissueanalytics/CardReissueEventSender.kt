package util.cardreissueanalytics

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents

/**
 * Sends the same reissue events as typed AnalyticsEvents objects, with a new instance built for
 * every call.
 */
class CardReissueEventSender(private val analytics: Analytics) : CardReissueEvents {

    /**
     * The screen view goes through track() as a State, unlike the choices below, which use
     * trackAction().
     */
    override fun showReissueReasonScreen() {
        analytics.trackScreenView(
            AnalyticsEvents.ConfirmBeforeOrderNewDebitCard.State.SettingsDebitCardsReissueReasonScreen(),
        )
    }

    override fun chooseReasonLost() {
        analytics.trackScreenAction(
            AnalyticsEvents.ConfirmBeforeOrderNewDebitCard.Action.ChooseReasonLost(),
        )
    }

    override fun chooseReasonDamaged() {
        analytics.trackScreenAction(
            AnalyticsEvents.ConfirmBeforeOrderNewDebitCard.Action.ChooseReasonDamaged(),
        )
    }

    /**
     * The "eaten" reason is reported as the ChooseReasonSwallowed event.
     */
    override fun chooseReasonEaten() {
        analytics.trackScreenAction(
            AnalyticsEvents.ConfirmBeforeOrderNewDebitCard.Action.ChooseReasonSwallowed(),
        )
    }

    override fun acceptReissueCost() {
        analytics.trackScreenAction(
            AnalyticsEvents.ConfirmBeforeOrderNewDebitCard.Action.AcceptReissueCost(),
        )
    }
}
