/*
 * Registers the Help feature's objects with Koin as a single module. The bundle source is the only
 * `single`; every other entry is a `factory`, so each request builds a new instance. Each `get()`
 * is resolved by the type the constructor expects, so every such type needs a binding in a loaded
 * module, or resolution fails at runtime. Interfaces are bound to their implementations, so
 * consumers ask for `CafBundleSource`, `FaqRepository` or `FaqTracker`.
 */
package util.help2

import com.calrinor.nl.mobile.payments.core.bundledb.BundlesServer
import com.calrinor.nl.mobile.payments.modules.help.postlogin.answer.HelpAnswerViewModel
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.FaqToPathfinderMapper
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.HelpOverviewViewModel
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionsDataProvider
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.QuickActionsProvider
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test.QuickActionsAbTestProvider
import com.calrinor.nl.mobile.payments.modules.help.prelogin.FaqViewModel
import util.chat.usecase.ActiveChatButtonEnabledUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.faq.Faq
import util.faq2.FaqAnalyticsTracker
import util.faq2.FaqTracker
import util.faqremote.CafBundleSource
import util.faqremote.CafBundleSourceImpl
import util.faqrepo.FaqBundleParser
import util.faqrepo.FaqRepository
import util.faqrepo.FaqRepositoryImpl
import util.faqusecase.GetFaqBundleUseCase
import util.faqusecase.GetFaqListUseCase
import util.faqusecase.GetHelpPathfinderUseCase
import util.faqusecase.GetHelpTop5UseCase
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.dsl.module

/**
 * Koin bootstrap for the Help feature.
 */
object HelpModules {

    /**
     * Koin modules contributed by the Help feature.
     */
    val modules: List<Module> = listOf(
        module {
            // FAQ data source, backed by the FAQ bundle server.
            single<CafBundleSource> {
                // One shared instance for the Koin context's lifetime. The first argument is
                // looked up by the `AbnHttpConnectionManager` qualifier, not by type alone.
                CafBundleSourceImpl(
                    get(named("AbnHttpConnectionManager")),
                    get(),
                    BundlesServer.FAQ_SERVER
                )
            }
            factory { FaqBundleParser() }
            // Bound under the interface type, so a request for `FaqRepositoryImpl` itself would
            // not match this entry.
            factory<FaqRepository> { FaqRepositoryImpl(get(), get()) }
            factory { GetFaqBundleUseCase(get()) }
            factory { GetFaqListUseCase(get()) }
            factory { GetHelpTop5UseCase(get()) }
            factory { GetHelpPathfinderUseCase(get()) }
            factory { FaqToPathfinderMapper(get()) }
            factory { QuickActionsDataProvider() }
            factory { QuickActionsAbTestProvider(get()) }
            factory { QuickActionsProvider(get()) }
            factory {
                    // All thirteen constructor arguments are resolved by parameter type.
                    // `setIsViewModel()` marks the definition as a view model.
                    HelpOverviewViewModel(
                        get(), get(), get(), get(), get(), get(), get(),
                        get(), get(), get(), get(), get(), get()
                    )
                }.setIsViewModel()
            factory { FaqViewModel(get(), get(), get()) }.setIsViewModel()
            // Requests for `FaqTracker` receive a new `FaqAnalyticsTracker`.
            factory<FaqTracker> { FaqAnalyticsTracker(get()) }
            // The selected FAQ is handed over as the view model's parameter.
            factory { (faq: Faq) -> HelpAnswerViewModel(faq, get(), get()) }.setIsViewModel()
            factory { ActiveChatButtonEnabledUseCase(get(), get()) }
        },
    )
}
