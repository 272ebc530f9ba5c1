package util.savingsgoal

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.CreateSavingsGoalViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.SavingsGoalChipsViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.SavingsGoalViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract.ContractLimitService
import util.moduledsl.moduleFactory
import util.savingsgoal.navigation.SavingsGoalChipNavigator
import util.savingsgoal.navigation.SavingsGoalNavigator
import util.text2.Translations
import util.savingsusecase.DeleteSavingsGoalUseCase
import util.savingsusecase.SavingsAmountValidator
import util.savingsusecase.SavingsGoalSuggestionsProvider
import util.savingsusecase.SavingsGoalUsecase
import util.savingsusecase.SavingsTargetNameValidator
import util.viewmodeldsl.register

object SavingsGoalModule {
    /**
     * Each group keeps a view model next to the helpers it depends on.
     */
    val factories = listOf(
        moduleFactory {
            factory { SavingsGoalSuggestionsProvider(get<Translations>()) }

            // The contract comes from the caller. The navigator is built here rather than taken
            // from the container, so each view model built by this block gets its own
            // SavingsGoalChipNavigator.
            factory { (contract: Contract) ->
                SavingsGoalChipsViewModel(
                    savingsTarget = contract,
                    navigator = SavingsGoalChipNavigator(),
                    analytics = get<Analytics>(),
                    suggestionsProvider = get<SavingsGoalSuggestionsProvider>(),
                )
            }.register()
        },
        moduleFactory {
            factory { SavingsTargetNameValidator() }

            factory { SavingsAmountValidator() }

            factory {
                DeleteSavingsGoalUseCase(contractLimitService = get<ContractLimitService>())
            }

            // Both arguments come from the caller and are taken by position, so the contract must
            // be passed first and the mutation amount info second.
            factory { (contract: Contract, mutationAmountInfo: MutationAmountInfo) ->
                CreateSavingsGoalViewModel(
                    contract = contract,
                    mutationAmountInfo = mutationAmountInfo,
                    analytics = get<Analytics>(),
                    savingsGoalUseCase = get<SavingsGoalUsecase>(),
                    savingsTargetNameValidator = get<SavingsTargetNameValidator>(),
                    savingsAmountValidator = get<SavingsAmountValidator>(),
                    deleteSavingsGoalUseCase = get<DeleteSavingsGoalUseCase>(),
                )
            }.register()

            factory { SavingsGoalUsecase(contractLimitService = get<ContractLimitService>()) }
        },
        moduleFactory {
            // The argument's type is inferred from the paymentServiceApi parameter, so changing
            // that parameter's type changes what is looked up.
            factory { SavingsGoalNavigator(paymentServiceApi = get()) }

            // The caller supplies the contract and the mutation amount info, in that order.
            factory { (contract: Contract, mutationAmountInfo: MutationAmountInfo) ->
                SavingsGoalViewModel(
                    contract = contract,
                    mutationAmountInfo = mutationAmountInfo,
                    navigator = get<SavingsGoalNavigator>(),
                    analytics = get<Analytics>(),
                )
            }.register()
        },
    )
}
