/*
 * Registers the Koin definitions for the give-consent flow: factories for the navigator, the
 * result presenters, the API data source and the view model, plus a scope named
 * "GiveConsentModule" that holds objects shared for one run of the flow. The navigator and view
 * model resolve some of their arguments from that scope with getScope, so a scope with that id
 * must be open before they are requested, or Koin throws.
 */
package util.consentgive

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.GiveConsentViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.ui.fragment.FlowInfoActions
import com.calrinor.nl.mobile.payments.shared.ui.mvi.ActivityObserver
import com.calrinor.nl.mobile.payments.shared.ui.mvi.NavigationExecutorImpl
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.consentaccounts.AccountsModule
import util.consentsource.ConsentApiDataSource
import util.consentsource.ConsentLocalDataSource
import util.deeplink.CompletionHolder
import util.deeplink.UriHolder
import util.psd2.ConsentNavigator
import util.psd2.Psd2ErrorPresenter
import util.psd2.Psd2SuccessPresenter
import util.consentrepository.ConsentRepository
import util.consentrepository.ConsentRepositoryImpl

/**
 * The Koin modules of the give-consent flow, together with the accounts module
 * and the consent overview module.
 */
object ConsentGiveModule {

    /**
     * All three modules are loaded together, so the definitions here can depend on the accounts
     * and overview modules.
     */
    val instance: List<Module> = listOf(
        module {
            // A new navigator is built on every request, but its first and fifth arguments come
            // from the flow scope, so they are shared.
            factory {
                ConsentNavigator(
                    getScope("GiveConsentModule").get(),
                    get(),
                    get(),
                    get(),
                    getScope("GiveConsentModule").get(),
                    get()
                )
            }

            // Both presenters are bound to FlowInfoActions, so callers must pass the matching
            // qualifier to choose one.
            factory<FlowInfoActions>(named("ConsentSuccessResultViewModel")) {
                Psd2SuccessPresenter(get(), get(), get())
            }

            // Callers must supply a label and an event through parametersOf, in that order.
            factory<FlowInfoActions>(named("ConsentErrorResultViewModel")) { (label: String, event: AnalyticsEvent) ->
                Psd2ErrorPresenter(get(), get(), get(), label, event)
            }

            factory {
                ConsentApiDataSource(get(named("AbnHttpConnectionManager")))
            }

            // The flow scope keeps the first repository it creates. Later view models get that
            // same repository, and the data source they pass is ignored.
            viewModel { (localDataSource: ConsentLocalDataSource) ->
                GiveConsentViewModel(
                    get(),
                    getScope("GiveConsentModule").get(),
                    getScope("GiveConsentModule").get(),
                    get(),
                    // The repository of the flow scope is created with the data source handed to the view model.
                    getScope("GiveConsentModule").get { parametersOf(localDataSource) }
                )
            }

            // Instances shared within one give-consent flow.
            scope(named("GiveConsentModule")) {
                scoped<ConsentRepository> { (localDataSource: ConsentLocalDataSource) ->
                    ConsentRepositoryImpl(localDataSource, get(), Schedulers.io())
                }
                scoped { UriHolder() }
                scoped { CompletionHolder() }
                // It is bound as ActivityObserver, so lookups by NavigationExecutorImpl will not
                // find it.
                scoped<ActivityObserver> { NavigationExecutorImpl() }
            }
        },
        AccountsModule.module,
        ConsentOverviewModule.module
    )
}
