/*
 * Registers the products overview bindings with Koin: the link handler, navigator and a composite
 * analytics tracker as shared singles, and the view model and link source as factories built anew
 * on each request. Callers reach them through getModule.
 */
package util.products

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import org.koin.core.module.Module
import org.koin.dsl.module
import util.agreement.AgreementContractMatcher
import util.agt.AnalyticsEventTracker
import util.agt.AnalyticsTracker
import util.agt.CompositeAnalyticsTracker
import util.agt.ProductsOverviewTracker
import util.viewmodel3.ViewModelFactory

object ProductsOverviewModule {

    private val module: Module = module {

        single { AppToWebLinkHandler(get()) }
        single { ProductNavigator(get(), get(), get()) }

        single<AnalyticsTracker> {
            CompositeAnalyticsTracker(
                listOf(
                    ProductsOverviewTracker(get()),
                    AnalyticsEventTracker(get())
                )
            )
        }

        factory<ProductsOverviewViewModel> { (activity: FragmentActivity) ->
            val viewModel = SelfServiceViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                AgreementContractMatcher(),
                get(),
                get()
            )

            // ViewModelProviders returns the SelfServiceViewModel already stored for this activity
            // if one exists, so the instance built above is used only on the first request per
            // activity.
            ViewModelProviders.of(activity, ViewModelFactory(viewModel))
                .get(SelfServiceViewModel::class.java)
        }

        factory<LinkSource> { DatabaseLinkSource(get(), context = get()) }
    }

    fun getModule(): Module {
        return module
    }
}
