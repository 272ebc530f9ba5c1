/*
 * Maps each reissue route to one state and publishes it on a SingleEvent. The next route produces
 * an intent chosen by dialog screen. The dismiss route produces a clear-top intent back to the
 * reissue flow, and the back route produces the idle state. Observers read the intents from the
 * state, and nothing is launched here.
 */
package util.changeaddress.viewmodel

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import util.livedata.SingleEvent

class ReissueViewModelImpl(private val context: Context) : ReissueViewModel {
    override val viewState: SingleEvent<ReissueState> = SingleEvent()


    override fun handleRoute(route: ReissueRoute) {
        val newState = when (route) {
            is ReissueRoute.Next -> ReissueState.OnNext(createDialogIntent(route.screen))
            is ReissueRoute.DismissRoute -> ReissueState.OnQuit(createReissueIntent())
            is ReissueRoute.BackRoute -> ReissueState.IdleState
        }
        viewState.setValue(newState)

    }

    private fun createReissueIntent(): Intent {
        return SettingsReissueFlowActivity.createClearTopIntent(context)
    }

    private fun createDialogIntent(screen: SettingsDebitCardDialog): Intent? {
        return when (screen) {
            // The cost dialog yields OnNext with a null intent, and every other screen reuses the
            // clear-top reissue intent.
            SettingsDebitCardDialog.DEBITCARD_REISSUE_COST -> null
            else -> createReissueIntent()
        }
    }

    sealed class ReissueRoute {
        object BackRoute : ReissueRoute()
        data class Next(val screen: SettingsDebitCardDialog) : ReissueRoute()
        object DismissRoute : ReissueRoute()
    }

    sealed class ReissueState {
        object IdleState : ReissueState()
        data class OnNext(val intent: Intent?) : ReissueState()
        /**
         * Defaults to null, though handleRoute always passes an intent.
         */
        data class OnQuit(val intent: Intent? = null) : ReissueState()
    }
}
