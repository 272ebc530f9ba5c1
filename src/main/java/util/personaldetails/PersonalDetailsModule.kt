/*
 * Declares the Koin definitions for personal details. BusinessContactRepository lives in the
 * PERSONAL_DATA_SCOPE_ID scope and is shared until that scope closes. Every other plain definition
 * is a factory, which builds a new instance on each request, and the two view models follow their
 * owner's lifecycle.
 */
package util.personaldetails

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.api.client.ClientDataApi
import util.mapper.ClientDataToBusinessContactMapper
import util.navigation.NavigationIntentProvider
import util.navigation.PersonalDetailsNavigationViewModel
import util.repository.BusinessContactRepository
import util.usecase.GetPersonalDetailsMessageFromEmailUseCase
import util.usecase.GetPersonalDetailsMessageFromPhoneNumberUseCase
import util.personaldata.GetTaxNumberLabelTitleUseCase
import util.usecase.StateHolder

object PersonalDetailsModule {
    val koinModule = module(override = false, createdAtStart = false) {
        scope(named("PERSONAL_DATA_SCOPE_ID")) {
            // This can only be resolved while a scope with this qualifier is open;
            // PersonalDetailsViewModel opens it on creation and closes it when cleared.
            scoped { BusinessContactRepository(get(), ClientDataToBusinessContactMapper()) }
        }
        factory { get<Retrofit>(named("ABN_RETROFIT")).create(ClientDataApi::class.java) }
        factory { StateHolder() }
        factory { GetPersonalDetailsMessageFromPhoneNumberUseCase() }
        factory { GetPersonalDetailsMessageFromEmailUseCase() }
        factory { NavigationIntentProvider() }
        factory { GetTaxNumberLabelTitleUseCase() }
        viewModel { PersonalDetailsNavigationViewModel(get(), get()) }
        viewModel { PersonalDetailsViewModel() }
    }
}
