/*
 * Produces a stream of contract groupings for the settings accounts screen. It first loads
 * contracts from the repository, then, on that result, combines the repository's contracts flow
 * with the external-accounts flow. Every emission from either source re-sorts the contracts into
 * accounts, investments, savings and products. Credit cards are left out of the lists unless
 * approval was given, and flags for credit cards and multibanking travel with the groupings.
 */
package util.productgroups

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractQueryParams
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDITS_ACBS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDITS_MAHUKO_REVOLVING
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.INVESTMENTS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.MORTGAGE
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.PAYMENT_ACCOUNTS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.PROFILE_FUND_SETTINGS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.SAVINGS_ACCOUNTS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.VARIABLE_SAVINGS_TOR_BONUS
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.VARIABLE_SAVINGS_TOR_FLAT
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType.CREDIT_CARD
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ExternalAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import util.contracts3.ContractsRepository
import util.contracts3.ExternalAccountsRepository
import util.network.DashboardService
import util.reload.Result
import util.reload.mapSuspend

class GetContractsForSettingsAccountsUseCase(
	private val contractsRepository: ContractsRepository,
	private val externalAccountsRepository: ExternalAccountsRepository,
	private val userPreferencesCacheManager: DashboardService,
) {
	/**
	 * The getContracts call with true acts as a gate: the combined flow is built inside mapSuspend
	 * on its result, yet the flow reads getContractsFlow rather than that result's value.
	 */
	suspend fun execute(queryParams: NewContractQueryParams): Result<Flow<SettingsAccountsContracts>> {
		val result = contractsRepository.getContracts(queryParams, true)
		return result.mapSuspend {
			// With multibanking off, a flow of one empty list keeps combine emitting, since
			// combine emits only after every source has produced a value.
			val externalAccountsFlow = if (externalAccountsRepository.isMultibankingEnabled()) {
				externalAccountsRepository.getExternalAccounts()
			} else {
				flowOf(emptyList())
			}
			return@mapSuspend combine(
				contractsRepository.getContractsFlow(),
				externalAccountsFlow
			) { contracts, externalAccounts ->
				createSettingsAccountsContracts(
					contracts,
					externalAccounts
				)
			}
		}
	}

	/**
	 * Runs on each combined emission, so the approval and multibanking checks are read afresh each
	 * time rather than once per execute call.
	 */
	private suspend fun createSettingsAccountsContracts(
		contracts: List<Contract2>,
		externalAccounts: List<ExternalAccount>,
	): SettingsAccountsContracts {
		val accounts = mutableListOf<Contract2>()
		val investments = mutableListOf<Contract2>()
		val savingsAccounts = mutableListOf<Contract2>()
		val products = mutableListOf<Contract2>()
		val hasGivenApprovalCreditCards =
			userPreferencesCacheManager.clearNotifications().hasGivenApprovalCreditCards()
		// hasCreditCards looks at all contracts before filtering. So one unapproved card gives
		// hasCreditCards true while products stays empty.
		val hasCreditCards = contracts.any { it.contractType == CREDIT_CARD }
		val isMultiBankingFeatureEnabled = externalAccountsRepository.isMultibankingEnabled()

		contracts.forEach { contract ->
			if (!hasGivenApprovalCreditCards && contract.contractType == CREDIT_CARD) return@forEach
			// Each contract lands in exactly one list. Product groups not named in a branch fall
			// into accounts, so a group missing from the branches appears as an account.
			when (contract.productGroup) {
				PAYMENT_ACCOUNTS -> accounts.add(contract)
				INVESTMENTS, PROFILE_FUND_SETTINGS -> investments.add(contract)
				SAVINGS_ACCOUNTS, VARIABLE_SAVINGS_TOR_BONUS, VARIABLE_SAVINGS_TOR_FLAT -> savingsAccounts.add(contract)
				CREDITS_MAHUKO_REVOLVING, CREDITS_ACBS, CREDITS_MAHUKO_NON_REVOLVING_AAB, CREDIT_CARDS_PRIVATE_AND_RETAIL, MORTGAGE -> products.add(contract)
				else -> accounts.add(contract)
			}
		}

		// Values are passed positionally in constructor order. External accounts pass through
		// without any filtering.
		return SettingsAccountsContracts(
			accounts,
			externalAccounts,
			investments,
			savingsAccounts,
			products,
			hasCreditCards,
			hasGivenApprovalCreditCards,
			isMultiBankingFeatureEnabled
		)
	}
}
