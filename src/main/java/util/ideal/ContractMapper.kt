/*
 * Converts a contract-list server result into app Contract models, one per non-null entry.
 * toContracts walks the list and calls toContract for each wrapper, then fills in a missing IBAN
 * from the contract number. Amounts, actions and transfer options are turned into domain types by
 * small helpers, each of which gives null for null input.
 */
package util.ideal

import android.text.TextUtils
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.Contract2
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.ContractListResult
import com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result.MoneyAmount
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.Contract.ContractAction
import com.calrinor.nl.mobile.payments.shared.models.Contract.ContractStatus
import com.calrinor.nl.mobile.payments.shared.models.Contract.ContractTransferOption
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup
import util.converter.Converter
import util.device5.CheckedCodes
import java.util.EnumSet

class ContractMapper : Converter<ContractListResult, List<Contract>> {
    override fun convert(input: ContractListResult): List<Contract> {
        return toContracts(input)
    }

    private fun toContracts(dto1: ContractListResult): List<Contract> {
        val contracts = ArrayList<Contract>()

        // Each wrapper gets its own conversion, and output order follows input order.
        for (contractWrapper in dto1.contractList) {
            val contract = toContract(contractWrapper.contract)
            // An IBAN that is null or empty is replaced by CheckedCodes.buildCheckedCode applied
            // to the decimal string of the contract number.
            if (contract != null && TextUtils.isEmpty(contract.contractIban)) {
                contract.contractIban = CheckedCodes.buildCheckedCode(contract.contractNumber.toString())
            }
            // Null contract entries are dropped rather than stored, so the result can be shorter
            // than the input list.
            if (contract != null) {
                contracts.add(contract)
            }
        }

        return contracts
    }

    private fun toContract(dto1: Contract2?): Contract? {
        // A missing contract gives null, which toContracts then skips.
        if (dto1 == null) {
            return null
        }

        val contract = Contract()
        contract.contractId = dto1.id
        contract.contractIban = dto1.accountNumber
        contract.contractNumber = dto1.contractNumber.toLong()
        contract.blocked = dto1.isBlocked
        contract.status = ContractStatus.fromApiValue(dto1.status)
        contract.balanceAmount = toAmount(dto1.balance)
        contract.productName = dto1.product.name
        contract.productGroup = ProductGroup.fromApiValue(dto1.product.productGroup)
        contract.accountHolderName = dto1.customer.interpayName
        contract.closedTime = dto1.customer.bcNumber
        contract.productNumber = dto1.customer.interpayName
        contract.openedTime = dto1.product.buildingBlockId.toLong()
        contract.lastActivityTime = dto1.sequenceNumber.toLong()
        contract.actions = toContractActions(dto1.actions)
        contract.transferOptions = toTransferOptions(dto1.product.transferOptions)

        return contract
    }

    private fun toAmount(dto1: MoneyAmount?): Amount? {
        // The amount string and currency code from the server are handed straight to Amount.parse.
        return if (dto1 == null) null else Amount.parse(dto1.amount, dto1.currencyCode)
    }

    private fun toContractActions(dto1: List<String>?): EnumSet<ContractAction>? {
        // Null stays null instead of becoming an empty set, so callers can tell "no list sent"
        // apart from "empty list".
        if (dto1 == null) {
            return null
        }

        val actions = EnumSet.noneOf(ContractAction::class.java)
        // Because the result is an EnumSet, repeated names collapse: a list with the same action
        // twice yields a one-element set.
        for (name in dto1) {
            actions.add(ContractAction.fromApiValue(name))
        }

        return actions
    }

    private fun toTransferOptions(dto1: List<String>?): EnumSet<ContractTransferOption>? {
        // Follows the same rule as toContractActions: null input gives null, and duplicates merge
        // into one set entry.
        if (dto1 == null) {
            return null
        }

        val options = EnumSet.noneOf(ContractTransferOption::class.java)
        for (name in dto1) {
            options.add(ContractTransferOption.fromApiValue(name))
        }

        return options
    }
}
