package util.accounts

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.ContractFilter
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewContractQueryParams
import util.converter.Converter
import util.parcel.StringUtil

class ContractFilterRequestMapper: Converter<ContractFilter, NewContractQueryParams> {

    @Throws(com.eldevex.framework.error.exception.ServerDataException::class)
    override fun convert(input: ContractFilter): NewContractQueryParams {
        // Each filter list becomes one comma-separated query value, for example ids 1 and 2 become
        // "1,2".
        val contracts = StringUtil.toCommaSeparatedList(input.contractIds)
        val productGroups = StringUtil.toCommaSeparatedList(input.productGroups.toList())
        val actions = StringUtil.toCommaSeparatedList(input.actions)

        return NewContractQueryParams(
            contract = contracts,
            productGroup = productGroups,
            action = actions,
            fundProfiles = FUND_PROFILE_IDS,
            phase = PHASE
        )
    }

    companion object {
        const val FUND_PROFILE_IDS = "5,8,13,25,15"
        const val PHASE = "BASIC"
    }
}
