/*
 * Converts a Contract2 domain object into the shared Contract model by copying fields onto a fresh
 * Contract inside apply. Numeric strings are parsed leniently, falling back to 0, while a missing
 * balance, action list or transfer option list leaves the target field null. Enum values are
 * matched by their names through each target type's fromApiValue. The private helpers only build
 * values for convert and hold no state.
 */
package util.mapping6

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractAction
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Balance
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.converter.Converter
import java.util.EnumSet

class ContractDomainMapper : Converter<Contract2, Contract> {
    override fun convert(contract: Contract2): Contract = Contract().apply {
        contractId = contract.id
        contractIban = contract.accountNumber
        // toLongOrNull maps a non-numeric or too-large contract number to 0 instead of throwing,
        // unlike the toLong call in formatAccountNumber.
        contractNumber = contract.contractNumber.toLongOrNull() ?: 0L
        blocked = contract.isBlocked
        status = Contract.ContractStatus.fromApiValue(contract.status.name)
        balanceAmount = contract.balance?.let { toAmount(it) }
        productName = contract.productName
        productGroup = Contract.ProductGroup.fromApiValue(contract.productGroup.name)
        accountHolderName = contract.customerInterpayName
        openedTime = contract.buildingBlockId
        closedTime = contract.bcNumber.toLongOrNull() ?: 0L
        actions = contract.actions?.let { toContractActions(it) }
        transferOptions = contract.transferOptions?.let { toTransferOptions(it) }
        productCode = contract.productId.toString()
        productNumber = contract.alias
    }

    private fun toAmount(balance: Balance) =
        Amount.parse(balance.amount.toString(), balance.currencyCode)

    /**
     * Folds the action names into a single EnumSet, so duplicate actions collapse into one entry,
     * and an empty list gives an empty set rather than null.
     */
    private fun toContractActions(actions: List<NewContractAction>): EnumSet<Contract.ContractAction> =
        actions
            .fold(EnumSet.noneOf<Contract.ContractAction>(Contract.ContractAction::class.java)) { enumSet, action ->
                enumSet.add(Contract.ContractAction.fromApiValue(action.name)); enumSet
            }

    /**
     * Same fold as toContractActions, except that the options are already raw strings and go
     * straight to fromApiValue.
     */
    private fun toTransferOptions(options: List<String>): EnumSet<Contract.ContractTransferOption> =
        options.fold(
            EnumSet.noneOf<Contract.ContractTransferOption>(
                Contract.ContractTransferOption::class.java
            )
        ) { enumSet, action ->
            enumSet.add(Contract.ContractTransferOption.fromApiValue(action)); enumSet
        }
}
