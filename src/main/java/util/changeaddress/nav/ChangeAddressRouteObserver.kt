/*
 * Turns each change-address route it observes into navigation from the review fragment. Signing
 * and account-selection routes build an intent and launch it through the fragment. The dismiss
 * route launches the close intent given at construction, and the close route presses back on the
 * host activity. The finish and close intents passed in are forwarded into the intents it builds,
 * so the later screens receive them.
 */
package util.changeaddress.nav

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressSigningInfo
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressSelectAccountsActivity
import util.changeaddress.signing.SigningIntentBuilder
import util.changeaddress.viewmodel.ChangeAddressNavigator.ChangeAddressRoute
import util.extensions.launch

class ChangeAddressRouteObserver(
    private val fragment: ReviewAddressFragment,
    private val finishIntent: Intent,
    private val closeIntent: Intent
) : Observer<ChangeAddressRoute> {

    /**
     * Resolved on each access, and requireActivity throws if the fragment is not attached, so the
     * intents can only be built while it is.
     */
    private val activity: FragmentActivity
        get() = fragment.requireActivity()

    override fun onChanged(newRoute: ChangeAddressRoute) {
        when (newRoute) {
            is ChangeAddressRoute.OpenSigningScreen -> {
                // The intent is built before launch is called, so the activity is resolved when
                // the route arrives.
                val target = createSigningIntent(newRoute.changeAddressSigningInfo)
                fragment.launch { target }
            }
            is ChangeAddressRoute.CloseRoute -> {
                // Closing reuses the activity's back handling instead of launching an intent.
                fragment.requireActivity().onBackPressed()
            }
            is ChangeAddressRoute.DismissRoute -> {
                fragment.launch { closeIntent }
            }
            is ChangeAddressRoute.OpenSelectAccounts -> {
                val target = createSelectAccountsIntent(newRoute.addressSelectAccountsInitParams)
                fragment.launch { target }
            }
        }
    }

    private fun createSigningIntent(data: ChangeAddressSigningInfo): Intent {
        return SigningIntentBuilder(activity).buildChangeAddressSigningIntent(data, finishIntent)
    }

    private fun createSelectAccountsIntent(params: AddressSelectAccountsInitParams): Intent {
        return SettingsAddressSelectAccountsActivity.createIntent(activity, finishIntent, closeIntent, params)
    }
}
