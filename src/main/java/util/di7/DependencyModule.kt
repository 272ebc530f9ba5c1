package util.di7

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.amount.SettingsAccountMapper
import util.contract3.ContractDisplayResolver
import util.productgroups.ContractDetailsLoader
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAccountContractViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics

/**
 * Holds one Koin module, which must be loaded into the container before these definitions can be
 * resolved.
 */
object DependencyModule {

    /**
     * The view model receives its contract id as a String parameter, so callers must supply that
     * value as the first parameter when requesting it.
     */
    val module: Module = module {

        // A factory creates a new mapper on every request, and it resolves ContractDisplayResolver
        // from whichever loaded module defines it.
        factory<SettingsAccountMapper> {
            SettingsAccountMapper(
                otherProductNameOrAliasUseCase = get<ContractDisplayResolver>()
            )
        }
        // VM
        viewModel<SettingsAccountContractViewModel> { (state: String) ->
            SettingsAccountContractViewModel(
                contractId = state,
                useCase = get<ContractDetailsLoader>(),
                transformer = get<SettingsAccountMapper>(),
                analytics = get<Analytics>()
            )
        }

    }
}
