/*
 * Registers Koin bindings for debit card unblocking: a view model built per card id, which gets
 * its unblock use case from the factory below.
 */
package util.unblock.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui.PimDebitCardUnblockViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.agj.UnblockDebitCardUseCaseLegacy
import util.unblock.UnblockDebitCardUseCase
import util.unblock.UnblockDebitCardUseCaseImpl

internal object UnblockModule {
    val module: Module = module {
        // The card id comes from the parameters the caller passes when requesting the view model,
        // not from the container.
        viewModel { (debitCardId: String) ->
            PimDebitCardUnblockViewModel(
                debitCardId = debitCardId,
                unblockUseCase = get(),
            )
        }
        // The legacy debit card API is chosen by feature toggle
        factory<UnblockDebitCardUseCase> {
            // The toggle is read inside the factory, so each new resolution checks it again
            // instead of fixing the choice at startup.
            val featureToggleService = get<FeatureToggleChecker>()
            if (featureToggleService.isPimUseLegacyDebitCardApi()) {
                UnblockDebitCardUseCaseLegacy(
                    debitCardsManager = get(),
                )
            } else {
                UnblockDebitCardUseCaseImpl(
                    pimRepository = get(),
                    signingManager = get(),
                )
            }
        }
    }
}
