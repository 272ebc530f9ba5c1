/*
 * Chain step that asks the credit card source for its flag and answers the handler with a credit
 * card promo or with null; load errors go to the handler unchanged.
 */
package util.alertsteps

import android.content.res.Resources
import com.eldevex.framework.error.exception.ServerDataException
import util.alert.AlertPresenter
import util.alert.PromoCallbacks
import util.alertitem.CreditCardPromo
import util.analytics18.AnalyticsTracker
import util.chain.ChainStep
import util.creditcards.view.CreditCardsView
import util.handler.StandardResultHandler

/**
 * Shows the credit card banner when the credit card source raises its alert flag.
 */
class AlertFlagStep(
    private val resources: Resources,
    private val source: CreditCardsView,
    private val creditCardAction: PromoCallbacks,
    private val analytics: AnalyticsTracker,
) : ChainStep<AlertPresenter> {

    override fun run(handler: StandardResultHandler<AlertPresenter>) = source.loadIdinData(object : StandardResultHandler<Boolean> {
        // Only true gives the promo; false or a null flag gives null, so this step offers no
        // alert.
        override fun onResult(flag: Boolean?) =
            handler.onResult(if (flag == true) CreditCardPromo(resources, creditCardAction, source, analytics) else null)

        override fun onError(exception: ServerDataException) = handler.onError(exception)
    })
}
