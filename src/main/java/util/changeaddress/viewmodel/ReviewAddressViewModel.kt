/*
 * Contract for the review-address view model, where callers send a ReviewAddressRoute to
 * handleRoute and the resulting ReviewState is exposed through viewState.
 */
package util.changeaddress.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AddressChangeAction

interface ReviewAddressViewModel {

    val viewState: LiveData<ReviewState>

    sealed class ReviewAddressRoute {
        object BackRoute : ReviewAddressRoute()
        data class OnQuit(val finishIntent: Intent) : ReviewAddressRoute()
        // finishIntent and closeIntent are carried so that the next screen receives them.
        data class OnChangeAddressResultScreen(val screen: AddressChangeAction, val finishIntent: Intent, val closeIntent: Intent) :
            ReviewAddressRoute()
    }

    sealed class ReviewState {
        object IdleState : ReviewState()
        /**
         * The intent defaults to null, but ReviewAddressViewModelImpl always supplies one.
         */
        data class ShowChangeAddressResultScreen(val intent: Intent? = null) : ReviewState()
        data class Quit(val intent: Intent? = null) : ReviewState()
    }

    fun handleRoute(route: ReviewAddressRoute)
}
