/*
 * Maps reissue result routes to states carrying intents, and publishes them on one event holder
 * that getNavigation returns. Next, Back and Quit all carry the same clear-top reissue flow
 * intent, so they differ only in state type. The blocked route carries a dialog intent instead.
 */
package util.changeaddress.viewmodel

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardDialogActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import util.livedata.SingleEvent

class ReissueResultNavigatorImpl(private val context: Context): ReissueResultNavigator {

    sealed class ReissueResultRoute {
        object NextRoute : ReissueResultRoute()
        object BackRoute : ReissueResultRoute()
        object QuitRoute : ReissueResultRoute()
        object DebitCardBlockedRoute : ReissueResultRoute()
    }

    /**
     * Each intent defaults to null, but navigate always supplies one.
     */
    sealed class ReissueResultState {
        data class Next(val intent:Intent? = null): ReissueResultState()
        data class Back(val intent:Intent? = null): ReissueResultState()
        data class Quit(val intent:Intent? = null): ReissueResultState() 
        data class DebitCardBlocked(val intent:Intent? = null): ReissueResultState()
    }

    private val events = SingleEvent<ReissueResultState>()

    override fun navigate(route: ReissueResultRoute) {
        // A fresh intent is built on every call, and the exhaustive when forces any new route to
        // get a state here.
        val state = when(route) {
            is ReissueResultRoute.NextRoute -> ReissueResultState.Next(reissueFlowIntent())
            is ReissueResultRoute.BackRoute -> ReissueResultState.Back(reissueFlowIntent())
            is ReissueResultRoute.QuitRoute -> ReissueResultState.Quit(reissueFlowIntent())
            is ReissueResultRoute.DebitCardBlockedRoute -> ReissueResultState.DebitCardBlocked(blockedDialogIntent())
        }
        events.setValue(state)
    }

    /**
     * Narrows the interface's LiveData return type, which compiles only because SingleEvent is a
     * LiveData subtype, so callers of the implementation get the event holder itself.
     */
    override fun getNavigation(): SingleEvent<ReissueResultState> {
        return events
    }

    private fun reissueFlowIntent(): Intent {
        return SettingsReissueFlowActivity.createClearTopIntent(context = context)
    }

    private fun blockedDialogIntent(): Intent {
        return SettingsDebitCardDialogActivity.createIntent(context = context, screen = SettingsDebitCardDialog.DEBITCARD_REISSUE_RESULT_BLOCKED )
    }
}
