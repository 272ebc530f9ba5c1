/*
 * Collects Koin modules: three prebuilt feature modules plus an inline module that saves two
 * factory definitions straight into the root scope. The repository factory pulls a payment token
 * service, device registry service, contract manager and translation service from Koin. The
 * payment token service factory builds on an HTTP connection manager chosen by a named qualifier.
 * Definitions are resolved only when something is requested, so the repository can be declared
 * before the service it depends on.
 */
package util.modules2

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.wallet.introduction.WalletIntroductionModule
import com.calrinor.nl.mobile.payments.modules.wallet.selectcards.SelectCardsModule
import com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions.WalletKoinModule
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import util.api.PaymentTokenService
import util.service2.TranslationService
import util.contract.ContractManager
import org.koin.dsl.module
import util.digitization.PaymentTokenServiceImpl
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import util.googlepay.GooglePayRepository
import util.googlepaydata.GooglePayRepositoryImpl
import util.network.DeviceRegistryService

object ModuleRegistry {
    val modules: List<Module> =
        listOf(
            SelectCardsModule.module,
            WalletIntroductionModule.module,
            WalletKoinModule.getModule(),
            module {
                // Runs on every request. Each get resolves by type with no qualifier and no
                // parameters, so each of those types needs an unqualified definition in the loaded
                // modules.
                val repositoryDefinition: Scope.(DefinitionParameters) -> GooglePayRepository = {
                    GooglePayRepositoryImpl(
                        get(PaymentTokenService::class, null, null),
                        get(DeviceRegistryService::class, null, null),
                        get(ContractManager::class, null, null),
                        get(TranslationService::class, null, null),
                    )
                }
                val repositoryScope = rootScope
                val repositoryOptions = makeOptions(false)
                // Saved as a Factory with no secondary types, so each request builds a new
                // repository, and it resolves only as GooglePayRepository, not by its
                // implementation class.
                repositoryScope.save(
                    BeanDefinition(
                        repositoryScope,
                        GooglePayRepository::class,
                        null,
                        repositoryDefinition,
                        Kind.Factory,
                        emptyList(),
                        repositoryOptions,
                    )
                )

                // Needs a connection manager registered under the matching qualifier, because an
                // unqualified one would not satisfy this lookup.
                val serviceDefinition: Scope.(DefinitionParameters) -> PaymentTokenService = {
                    PaymentTokenServiceImpl(
                        get(HttpConnectionManager::class, qualifier("AbnHttpConnectionManager"), null)
                    )
                }
                val serviceScope = rootScope
                val serviceOptions = makeOptions(false)
                // Also a Factory, so every repository built above receives its own new service
                // instance.
                serviceScope.save(
                    BeanDefinition(
                        serviceScope,
                        PaymentTokenService::class,
                        null,
                        serviceDefinition,
                        Kind.Factory,
                        emptyList(),
                        serviceOptions,
                    )
                )
            },
        )
}
