/*
 * Maps every message center tracking call to a card list event of the injected Analytics. Loading
 * outcomes and the opened details are screen views, while taps on the bell, cards, delete, links
 * and tabs are screen actions.
 */
package util.messagecenteranalytics

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CardList.CardListActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CardList.CardListViews
import util.messagecenter.MessageCenterAnalytics

/**
 * Sends the message center events to the injected Analytics.
 */
class AnalyticsTracker(private val analytics: Analytics) : MessageCenterAnalytics {

    /**
     * The no-argument track reports the bank mail bell click.
     */
    override fun track() {
        analytics.trackScreenAction(CardListActions.BankMailBellClick())
    }

    /**
     * A loaded list counts as the card list view.
     */
    override fun trackSuccess() = analytics.trackScreenView(CardListViews.CardListView())

    override fun trackFailure() = analytics.trackScreenView(CardListViews.CardListErrorView())

    override fun trackViewMessage(message: BankMailMessage) = analytics.trackScreenAction(CardListActions.CardClick())

    override fun trackDeleteMessage(message: BankMailMessage) = analytics.trackScreenAction(CardListActions.DeleteCardClick())

    override fun trackDetailsLoaded() = analytics.trackScreenView(CardListViews.CardListDetailedMessageView())

    /**
     * A link opened from a message is reported as an SSO link click.
     */
    override fun track(message: BankMailMessage) = analytics.trackScreenAction(CardListActions.SsoLinkClick())

    override fun trackMessagesTab() = analytics.trackScreenAction(CardListActions.MessagesTapClick())

    override fun trackTaskListTab() = analytics.trackScreenAction(CardListActions.TaskListTapClick())
}
