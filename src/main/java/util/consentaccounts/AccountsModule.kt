/*
 * Koin bindings for the accounts screen; the interactor's repository and navigator both come from
 * the GiveConsentModule scope.
 */
package util.consentaccounts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.ui.mvi.MviViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.extension.ExtendedBinding
import util.viewmodel3.ViewModelFactory

object AccountsModule : ExtendedBinding {

    val moduleName = "AccountsModule"
    val module = module {
        factory { AccountsInteractor(getScope("GiveConsentModule").get(), getScope("GiveConsentModule").get()) }
        factory<MviViewModel<AccountsIntention, AccountsState>>(named(moduleName)) { (fragment: Fragment) ->
            ViewModelFactory(AccountsViewModel(get())).let {
                // ViewModelProviders keeps one AccountsViewModel per fragment, so the newly built
                // instance is used only when that fragment has none yet.
                ViewModelProviders.of(fragment, it).get(AccountsViewModel::class.java)
            }
        }
    }
}
