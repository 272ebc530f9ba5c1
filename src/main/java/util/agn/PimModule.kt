/*
 * Declares the Koin definitions for the payment instrument overview: an API built from a named
 * Retrofit instance, a repository over that API, a use case picked by a feature toggle, card
 * mappers and the overview view model. Every definition is a factory, so each injection gets a new
 * instance.
 */
package util.agn

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItemMapper
import com.calrinor.nl.mobile.payments.modules.pim.overview.ui.PimOverviewViewModel
import util.paymentinstrument.PaymentInstrumentApi
import util.instruments.GetPaymentInstrumentsUseCaseLegacy
import util.cardmapping2.CardMapper
import util.cardmapping2.CardStatusMapper
import util.usecase.PaymentInstrumentsUseCase
import util.usecase.GetPaymentInstrumentsUseCaseImpl
import util.paymentinstrument2.PimRepository
import util.paymentinstrument2.PimRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.dsl.module

object PimModule {

    /**
     * The configure reference serves as the module's declaration block, called with the new Module
     * as its argument.
     */
    val module: Module = module(moduleDeclaration = PimModuleDefinitions::configure)

    private object PimModuleDefinitions {
        fun configure(module: Module) {
            module.factory<PaymentInstrumentApi> {
                // Needs a Retrofit registered under the ABN_RETROFIT qualifier in some loaded
                // module, or resolution fails.
                get<Retrofit>(named("ABN_RETROFIT")).create(PaymentInstrumentApi::class.java)
            }

            module.factory<PimRepository> { PimRepositoryImpl(get()) }

            // The feature toggle selects the legacy debit card source over the repository
            module.factory<PaymentInstrumentsUseCase> {
                // Because this is a factory, the toggle is read again every time a use case is
                // resolved.
                if (get<FeatureToggleChecker>().isPimUseLegacyDebitCardApi()) {
                    GetPaymentInstrumentsUseCaseLegacy(get(), get())
                } else {
                    GetPaymentInstrumentsUseCaseImpl(repository = get(), mapper = get())
                }
            }

            module.factory { CardMapper(get()) }
            module.factory { CardStatusMapper() }

            // Registered as a factory, then flagged as a view model definition
            val viewModelDefinition = module.factory {
                PimOverviewViewModel(get())
            }
            viewModelDefinition.setIsViewModel()

            module.factory {
                CardItemMapper()
            }
        }
    }
}
