/*
 * Registers the savings-goal screens with Koin: three modules, loaded together from one list,
 * declare the use cases, validators, navigators and view models those screens need. Plain
 * factories give a new instance on each lookup. View-model entries take a Contract, and some also
 * take a MutationAmountInfo, as parameters supplied when the view model is requested. Everything
 * else is pulled from the graph when the entry runs.
 */
package util.savingsgoal

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.CreateSavingsGoalViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.SavingsGoalChipsViewModel
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.SavingsGoalViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract.ContractLimitService
import org.koin.dsl.module
import util.savingsgoal.navigation.SavingsGoalChipNavigator
import util.savingsgoal.navigation.SavingsGoalNavigator
import util.text2.Translations
import util.savingsusecase.DeleteSavingsGoalUseCase
import util.savingsusecase.SavingsAmountValidator
import util.savingsusecase.SavingsGoalSuggestionsProvider
import util.savingsusecase.SavingsGoalUsecase
import util.savingsusecase.SavingsTargetNameValidator
import org.koin.androidx.viewmodel.dsl.viewModel

object SavingsGoalModule {
    /**
     * Koin merges these modules once they are loaded, so an entry in one module can resolve a type
     * declared in another.
     */
    val factories = listOf(
        module {
            factory { SavingsGoalSuggestionsProvider(get<Translations>()) }

            // The caller must pass a Contract as the only parameter, or the cast fails when the
            // view model is created.
            viewModel { (contract: Contract) ->
                SavingsGoalChipsViewModel(
                    contract = contract,
                    router = SavingsGoalChipNavigator(),
                    tealiumAnalyticsManager = get<Analytics>(),
                    suggestionChipsUseCase = get<SavingsGoalSuggestionsProvider>(),
                )
            }
        },
        module {
            factory { SavingsTargetNameValidator() }

            factory { SavingsAmountValidator() }

            // Shares the ContractLimitService lookup with SavingsGoalUsecase below.
            factory {
                DeleteSavingsGoalUseCase(savingsTargetManager = get<ContractLimitService>())
            }

            // Parameters are read by position, so callers must pass the Contract first and the
            // MutationAmountInfo second.
            viewModel { (contract: Contract, mutationAmountInfo: MutationAmountInfo) ->
                CreateSavingsGoalViewModel(
                    contract = contract,
                    savingsGoal = mutationAmountInfo,
                    tealiumAnalyticsManager = get<Analytics>(),
                    savingsGoalUsecase = get<SavingsGoalUsecase>(),
                    savingTargetNameValidatorUseCase = get<SavingsTargetNameValidator>(),
                    savingTargetAmountValidatorUseCase = get<SavingsAmountValidator>(),
                    deleteSavingsGoalUseCase = get<DeleteSavingsGoalUseCase>(),
                )
            }

            // Declared after the view model that uses it, which works because Koin resolves
            // dependencies when an instance is built.
            factory { SavingsGoalUsecase(savingsTargetManager = get<ContractLimitService>()) }
        },
        module {
            // The argument's type is inferred from the paymentManager parameter, so changing
            // that parameter's type changes what is looked up.
            factory { SavingsGoalNavigator(paymentManager = get()) }

            // Same parameter order as the create view model, but its router comes from the graph.
            viewModel { (contract: Contract, mutationAmountInfo: MutationAmountInfo) ->
                SavingsGoalViewModel(
                    contract = contract,
                    savingTarget = mutationAmountInfo,
                    router = get<SavingsGoalNavigator>(),
                    tealiumAnalyticsManager = get<Analytics>(),
                )
            }
        },
    )
}
