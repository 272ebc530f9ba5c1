package util.modules2

import com.calrinor.nl.mobile.payments.core.network.data.manager.AbnHttpConnectionManager
import com.calrinor.nl.mobile.payments.modules.wallet.introduction.WalletIntroductionModule
import com.calrinor.nl.mobile.payments.modules.wallet.managecards.ManageCardsModule
import com.calrinor.nl.mobile.payments.modules.wallet.selectcards.SelectCardsModule
import com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions.WalletKoinModule
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import util.api.PaymentTokenService
import util.cmstext.CmsTextDao
import util.contract.ContractManager
import util.didsl.module
import util.digitization.PaymentTokenServiceImpl
import util.dimodule.ModuleDsl
import util.diparameters.ParametersHolder
import util.diqualifier.qualifier
import util.discope.Scope2
import util.googlepay.GooglePayRepository
import util.googlepaydata.GooglePayRepositoryImpl
import util.network.DeviceRegistryService

object ModuleRegistry {
    val modules: List<ModuleDsl> =
        listOf(
            ManageCardsModule.module,
            SelectCardsModule.module,
            WalletIntroductionModule.module,
            WalletKoinModule.module,
            module {
                // The lambda runs only when the repository is requested, so it can resolve
                // PaymentTokenService even though that is saved further down.
                val repositoryDefinition: Scope2.(ParametersHolder) -> GooglePayRepository = {
                    GooglePayRepositoryImpl(
                        get(PaymentTokenService::class, null, null),
                        get(DeviceRegistryService::class, null, null),
                        get(ContractManager::class, null, null),
                        get(CmsTextDao::class, null, null),
                    )
                }
                val repositoryScope = rootScope
                val repositoryOptions = makeOptions(false)
                // As a Factory, each request for GooglePayRepository builds a new instance with
                // freshly resolved dependencies.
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

                // The qualifier must match the name under which the connection manager was
                // registered; an unqualified definition will not satisfy this lookup.
                val serviceDefinition: Scope2.(ParametersHolder) -> PaymentTokenService = {
                    PaymentTokenServiceImpl(
                        get(AbnHttpConnectionManager::class, qualifier("AbnHttpConnectionManager"), null)
                    )
                }
                val serviceScope = rootScope
                val serviceOptions = makeOptions(false)
                // Registered under the PaymentTokenService type with no secondary types, so asking
                // for PaymentTokenServiceImpl directly finds nothing.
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
