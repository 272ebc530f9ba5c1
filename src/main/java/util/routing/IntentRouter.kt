package util.routing

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginErrorActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState
import util.binding7.ErrorViewModelBinding
import util.extensions.identity
import util.livedata.SingleEvent

/**
 * Turns each Route into an Intent and publishes it as a RouteInfo through liveData; observers of
 * getState start the activity.
 */
class IntentRouter(private val from: Context) : ErrorViewModelBinding {
    private val liveData = SingleEvent<RouteInfo>()

    override fun getState(): LiveData<RouteInfo> = liveData

    override fun sendAction(route: Route) {
        // Used as an expression over the sealed Route, this when must be exhaustive, so a new
        // Route subclass does not compile until it is mapped here.
        val routeInfo = when (route) {
            is Route.ProfileNotValidRoute -> RouteInfo(profileNotValidIntent())
            is Route.WrongProfileRoute -> RouteInfo(wrongProfileIntent())
            is Route.NoProfilesRoute -> RouteInfo(noProfilesIntent())
            is Route.NotBoundRoute -> RouteInfo(notBoundIntent())
            is Route.Login -> RouteInfo(loginIntent(route.entryData))
            is Route.GeneralErrorRoute -> RouteInfo(generalErrorIntent())
        }

        liveData.emit(identity(routeInfo))
    }

    /**
     * entryData may be null and is passed through unchanged to
     * SecondaryLoginActivity.createIntent.
     */
    private fun loginIntent(entryData: SecondaryLoginEntryData?) = SecondaryLoginActivity.getStartIntent(from, entryData)

    /**
     * Every error route opens SecondaryLoginErrorActivity; only the ErrorType differs.
     */
    private fun profileNotValidIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.PROFILE_NOT_VALID)

    private fun wrongProfileIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.WRONG_PROFILE)

    private fun generalErrorIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.GENERAL)

    private fun noProfilesIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.NO_PROFILES)

    private fun notBoundIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.NOT_BOUND)

    sealed class Route {
        object ProfileNotValidRoute : Route()

        object WrongProfileRoute : Route()

        object NoProfilesRoute : Route()

        object NotBoundRoute : Route()

        data class Login(val entryData: SecondaryLoginEntryData?) : Route()

        object GeneralErrorRoute : Route()
    }

    data class RouteInfo(val intent: Intent)
}
