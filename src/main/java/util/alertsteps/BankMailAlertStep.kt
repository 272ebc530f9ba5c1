/*
 * Chain step that loads the first unread bank mail and answers the handler with a banner presenter
 * chosen by the message subtype, or with null. Each banner kind gets its own callbacks and its own
 * analytics tracker, and both get the source as well; load errors are passed on unchanged.
 */
package util.alertsteps

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType
import com.eldevex.framework.error.exception.ServerDataException
import util.alert.AlertPresenter
import util.alert.PromoCallbacks
import util.alertitem.ChangeAddressPromo
import util.alertitem.GoToBankmailPromo
import util.analytics18.AnalyticsTracker
import util.bankmailalert.BankMailAlertSource
import util.chain.ChainStep
import util.handler.StandardResultHandler

/**
 * Shows the first unread alert bank mail: an OGV message as a go-to-bank-mail banner, an MCD
 * (undeliverable mail) message as a change-address banner. Other messages show nothing here.
 */
class BankMailAlertStep(
    private val source: BankMailAlertSource,
    private val mcdAction: PromoCallbacks,
    private val ogvAction: PromoCallbacks,
    private val ogvAnalytics: AnalyticsTracker,
    private val undeliverableMailAnalytics: AnalyticsTracker,
) : ChainStep<AlertPresenter> {

    override fun run(handler: StandardResultHandler<AlertPresenter>) = source.loadFirstUnread(object : StandardResultHandler<BankMailMessage> {
        // A null message has a null subtype and so falls to the else branch, giving null.
        override fun onResult(message: BankMailMessage?) = handler.onResult(
            when (message?.subType) {
                BankMailAlertMessageSubType.OGV -> GoToBankmailPromo(message, ogvAction, source, ogvAnalytics)
                BankMailAlertMessageSubType.MCD -> ChangeAddressPromo(message, mcdAction, source, undeliverableMailAnalytics)
                else -> null
            }
        )

        override fun onError(exception: ServerDataException) = handler.onError(exception)
    })
}
