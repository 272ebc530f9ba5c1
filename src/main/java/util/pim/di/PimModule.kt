/*
 * Registers Koin bindings for the debit card detail screen: mappers, use cases, an action resolver
 * and the detail view model.
 */
package util.pim.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.pim.detail.ui.PimDebitCardDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.cardmapping.CardDetailMapper
import util.carddetail.DebitCardActionResolver
import util.carddetail.DebitCardDetailsMapper
import util.carddetail.DebitCardDetailsUseCase
import util.carddetail.GetAccountDetailUseCase
import util.carddetail.GetDebitCardDetailsUseCaseImpl
import util.debitcarddetail.GetDebitCardDetailsUseCaseLegacy

object PimDetailModule {

    val pimDetailModule = module {

        factory { DebitCardDetailsMapper() }

        factory { GetAccountDetailUseCase(get()) }

        // The toggle is read on each resolution, so every request picks the legacy or the current
        // use case, both built from three injected dependencies.
        factory<DebitCardDetailsUseCase> {
            when {
                get<FeatureToggleChecker>().isPimUseLegacyDebitCardApi() -> GetDebitCardDetailsUseCaseLegacy(
                    get(),
                    get(),
                    get()
                )
                else -> GetDebitCardDetailsUseCaseImpl(get(), get(), get())
            }
        }

        factory { DebitCardActionResolver() }

        factory { CardDetailMapper(get()) }

        // The caller supplies paymentInstrumentId as a parameter when resolving, and the other two
        // arguments come from the graph.
        viewModel { (paymentInstrumentId: String) ->
            PimDebitCardDetailViewModel(
                paymentInstrumentId,
                get(),
                get(),
            )
        }
    }
}
