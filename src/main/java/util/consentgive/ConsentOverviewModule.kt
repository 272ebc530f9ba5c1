/*
 * Registers Koin factories for the consent overview screen, each creating a new instance on every
 * request. Several dependencies are resolved from the "GiveConsentModule" scope rather than the
 * root, so that scope must exist before these factories are resolved. The named factory wraps the
 * presenter in a store and returns it as the screen's MVI view model.
 */
package util.consentgive

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentAnalytics
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentDataLoader
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentFeatureToggles
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewIntention
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewPresenter
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewStore
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewViewState
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.GetSigningMethodsUseCase
import com.calrinor.nl.mobile.payments.shared.ui.mvi.MviViewModel
import util.consent.ConsentOverviewInteractor
import util.extension.ExtendedBinding
import util.viewmodel3.ViewModelFactory

/**
 * Consent give ConsentOverview module description
 */
object ConsentOverviewModule: ExtendedBinding{

    /**
     * Doubles as the qualifier of the fragment-bound factory below, so callers must resolve it
     * with this same name.
     */
    val moduleName: String = "ConsentOverviewModule"
    val module: org.koin.core.module.Module = org.koin.dsl.module {
        factory { ConsentFeatureToggles(get()) }
        // The first dependency comes from getScope("GiveConsentModule") instead of this module's plain
        // get().
        factory { ConsentOverviewInteractor(getScope("GiveConsentModule").get(), get()) }
        factory { ConsentDataLoader(getScope("GiveConsentModule").get(), get()) }
        // Signing-method lookups are handed RxJava's io scheduler, a thread pool meant for
        // blocking I/O.
        factory { GetSigningMethodsUseCase(get(), io.reactivex.schedulers.Schedulers.io()) }
        factory { ConsentAnalytics(get(), get()) }
        factory {
            // Argument order must match the constructor; the third and eighth come from
            // getScope("GiveConsentModule").
            ConsentOverviewPresenter(
                get(),
                get(),
                getScope("GiveConsentModule").get(),
                get(),
                get(),
                get(),
                get(),
                getScope("GiveConsentModule").get(),
            )
        }
        // Needs a Fragment passed as a parameter when resolved, along with the named(moduleName)
        // qualifier.
        factory(org.koin.core.qualifier.named(moduleName)) { (fragment: Fragment) ->
            val presenter = get<ConsentOverviewPresenter>()
            val store = ConsentOverviewStore(presenter)
            // ViewModelProviders returns the ConsentOverviewStore the fragment already holds if
            // one exists; the factory, and so the store built above, is used only when none exists
            // yet.
            ViewModelProviders.of(fragment, ViewModelFactory(store))
                .get(ConsentOverviewStore::class.java)
                as MviViewModel<ConsentOverviewIntention, ConsentOverviewViewState>
        }
    }
}
