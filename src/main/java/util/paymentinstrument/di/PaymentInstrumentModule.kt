/*
 * Koin wiring for blocking a debit card. The view model takes four runtime parameters plus a block
 * use case. A feature toggle picks the use case implementation.
 */
package util.paymentinstrument.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import util.age.BlockPaymentInstrumentUseCase
import util.age.BlockPaymentInstrumentUseCaseImpl
import util.cardblock.BlockDebitCardViewModel
import util.paymentblock.BlockPaymentInstrumentUseCaseLegacy

object PaymentInstrumentModule {
    /**
     * The view model parameters are destructured by position, so callers must pass cardIban,
     * cardTitle, maskedCardNumber and paymentInstrumentId in that order. maskedCardNumber becomes
     * cardPassNr and cardTitle becomes cardName.
     */
    val module = module {
        // Card Block
        viewModel<BlockDebitCardViewModel> { (cardIban: String, cardTitle: String, maskedCardNumber: String, paymentInstrumentId: String) ->
            BlockDebitCardViewModel(
                paymentInstrumentId = paymentInstrumentId,
                cardIban = cardIban,
                cardPassNr = maskedCardNumber,
                cardName = cardTitle,
                useCase = get<BlockPaymentInstrumentUseCase>(),
            )
        }

        // Payment Block
        factory<BlockPaymentInstrumentUseCase> {
            // As a factory, the toggle is read again on each resolution.
            when (get<FeatureToggleChecker>().isPimUseLegacyDebitCardApi()) {
                true -> BlockPaymentInstrumentUseCaseLegacy(debitCardsManager = get())
                false -> BlockPaymentInstrumentUseCaseImpl(repository = get())
            }
        }
    }
}
