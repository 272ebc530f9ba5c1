/*
 * Registers the message center with Koin as one module. Analytics goes to a tracker, and a
 * repository wraps the bank mail repository. Use cases sit on that repository, URL opening runs
 * through a transformation chain, and view model and fragment factories consume these. Every
 * binding except the navigator is a factory, so each lookup builds a new instance. Analytics,
 * BankMailRepository and AppWebBridge are resolved but not declared here, so another loaded module
 * must provide them or lookup fails at runtime.
 */
package util.messagecenter.di

import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterFragmentFactory
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterNavigator
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.network.AppWebBridge
import util.bankmail.repository.BankMailRepository
import util.messagecenteranalytics.AnalyticsTracker
import util.messagecenter.MessageCenterAnalytics
import util.bankmaildetails.BankMailDetailViewModel
import util.messagecenter.MessageFeedViewModel
import util.bankmail.BankMailGrouper
import util.messagecenterholder.MessageCenterChildFragmentFactory
import util.messagecenterholder.MessageCenterViewModel
import util.messagecenterrepository.MessageCenterMapper
import util.messagecenterrepository.MessageCenterRepository
import util.messagecenterrepository.MessageCenterRepositoryImpl
import util.messagecenterusecase.BankMailRuleChecker
import util.messagecenterusecase.BankMailUrlRedirector
import util.messagecenterusecase.BankMailUrlResolver
import util.messagecenterusecase.BankMailUrlTransformationChain
import util.messagecenterusecase.DeleteMessageUseCase
import util.messagecenterusecase.FetchMessageFeedUseCase
import util.messagecenterusecase.GetBankMailPolicyUseCase
import util.messagecenterusecase.OpenBankMailUrlUseCase
import util.messagecenterusecase.ViewBankMailDetailsUseCase
import util.messagecenterusecase.ViewMessageUseCase

object MessageCenterModule {
    val modules: List<Module> =
        listOf(
            module {
                factory<MessageCenterAnalytics> { 
                    AnalyticsTracker(get<Analytics>())
                }

                // The mapper here, like the grouper below, is built inline rather than resolved,
                // so Koin cannot supply a replacement for it.
                factory<MessageCenterRepository> { MessageCenterRepositoryImpl(get<BankMailRepository>(), MessageCenterMapper()) }

                factory { FetchMessageFeedUseCase(get<MessageCenterRepository>(), BankMailGrouper()) }
                factory { DeleteMessageUseCase(get<MessageCenterRepository>()) }
                factory { ViewMessageUseCase(get<MessageCenterRepository>()) }
                factory { ViewBankMailDetailsUseCase(get<MessageCenterRepository>()) }
                factory { GetBankMailPolicyUseCase(get<BankMailRepository>()) }

                factory { 
                    val bankMailRuleChecker = BankMailRuleChecker()
                    val bankMailUrlResolver = BankMailUrlResolver()
                    // The chain receives bound execute references, so the checker and resolver
                    // live only as receivers of those references, and each resolution gets a new
                    // pair.
                    BankMailUrlTransformationChain(bankMailRuleChecker::execute, bankMailUrlResolver::execute)
                }
                
                factory {
                    // The chain comes from the factory just above, so each use case gets its own
                    // checker and resolver.
                    OpenBankMailUrlUseCase(
                        get<BankMailUrlTransformationChain>(),
                        get<AppWebBridge>(),
                        BankMailUrlRedirector()
                    )
                }

                // As a single, this navigator is one shared instance for every consumer that
                // resolves it.
                single { MessageCenterNavigator() }

                factory { MessageCenterViewModel.Factory(get()) }
                // Each untyped get() is inferred from the constructor's parameter type and needs a
                // matching binding.
                factory { MessageFeedViewModel.MessageFeedViewModelBuilder(get(), get(), get(), get(), get()) }
                factory { BankMailDetailViewModel.Factory(get(), get(), get(), get(), get()) }
                
                // Through viewModel the result is kept in the owner's ViewModelStore, so create
                // runs once per owner even though the factory itself is rebuilt.
                viewModel { get<MessageCenterViewModel.Factory>().create() }

                factory { MessageCenterChildFragmentFactory(get(), get(), get()) }
                factory { MessageCenterFragmentFactory(get(), get(), get(), get()) }
            }
        )
}
