/*
 * Builds contract query parameters from a ContractFilter by joining each list into one
 * comma-separated string such as "1,2,3".
 */
package util.accounts

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.ContractFilter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractQueryParams
import util.converter.Converter

class ContractFilterRequestMapper: Converter<ContractFilter, NewContractQueryParams> {

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(input: ContractFilter): NewContractQueryParams {
        // Only contractIds is nullable, so a null list gives a null parameter, while an empty list
        // here or below gives an empty string.
        val contracts = input.contractIds?.joinToString(",")
        val productGroups = input.productGroups.joinToString(",")
        val actions = input.contractActions.joinToString(",")

        return NewContractQueryParams(
            contractIds = contracts,
            productGroups = productGroups,
            includeActionNames = actions
        )
    }

    companion object {
        const val FUND_PROFILE_IDS = "5,8,13,25,15"
        const val PHASE = "BASIC"
    }
}
