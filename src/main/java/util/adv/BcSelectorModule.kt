/*
 * Registers the represented-customers chain in Koin. The API is created from the Retrofit instance
 * bound under a named qualifier, and the repository receives that API plus a new mapper. The use
 * case gets two injected values, and the view model gets the use case. Each factory builds a fresh
 * instance every time it is resolved.
 */
package util.adv

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.adw.RepresentedCustomersApi
import util.bcmapper.BusinessContactsMapper
import util.bcrepository.RepresentedCustomersRepository
import util.bcselector.BusinessContactsViewModel
import util.representedcustomers.GetRepresentedCustomersUseCase

internal object BcSelectorModule {
    val koinModule = module {
        factory<RepresentedCustomersApi> {
            // Koin throws at injection time if no Retrofit is bound under this qualifier.
            val retrofitService = get<Retrofit>(named("ABN_RETROFIT"))
            retrofitService.create(RepresentedCustomersApi::class.java)
        }

        factory<RepresentedCustomersRepository> {
            RepresentedCustomersRepository(
                get(),
                BusinessContactsMapper()
            )
        }

        factory<GetRepresentedCustomersUseCase> {
            GetRepresentedCustomersUseCase(
                get(),
                get()
            )
        }

        viewModel {
            BusinessContactsViewModel(
                get()
            )
        }
    }
}
