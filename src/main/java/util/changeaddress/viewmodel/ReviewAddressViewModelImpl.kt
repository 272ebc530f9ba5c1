/*
 * Translates review-address routes into states on a SingleEvent. The back route becomes idle, and
 * the quit route passes its finish intent through unchanged. The result-screen route is turned
 * into an intent for SettingsReviewAddressActivity that carries the chosen action plus the finish
 * and close intents. Only intents are built here, and launching them is left to whoever observes
 * viewState.
 */
package util.changeaddress.viewmodel

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReviewAddressActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction
import util.changeaddress.viewmodel.ReviewAddressViewModel.ReviewAddressRoute
import util.changeaddress.viewmodel.ReviewAddressViewModel.ReviewState
import util.livedata.SingleEvent

class ReviewAddressViewModelImpl(private val context: Context) : ReviewAddressViewModel {

    override val viewState: SingleEvent<ReviewState> = SingleEvent()

    override fun handleRoute(route: ReviewAddressRoute) {
        val newState = when (route) {
            is ReviewAddressRoute.BackRoute -> ReviewState.IdleState
            is ReviewAddressRoute.OnQuit -> ReviewState.Quit(route.finishIntent)
            is ReviewAddressRoute.OnChangeAddressResultScreen -> ReviewState.ShowChangeAddressResultScreen(
                createReviewIntent(route.screen, route.finishIntent, route.closeIntent)
            )
        }
        viewState.setValue(newState)
    }

    /**
     * Uses the view model's own context, so the intent is built without an activity reference.
     */
    private fun createReviewIntent(screen: AddressChangeAction, finishIntent: Intent, closeIntent: Intent): Intent {
        return SettingsReviewAddressActivity.createIntent(context, screen, finishIntent, closeIntent)
    }

}
