package util.contract3

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.google.gson.Gson
import util.debitcard.ContractListResult

class ContractMapper(private val gson: Gson) {
    /**
     * Converts the new contract model to the old contract object
     * through a JSON round trip.
     */
    fun toContract(contract: com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result.Contract): Contract {
        // Gson copies only fields whose serialized names match ContractInfo. Unmatched fields are
        // dropped and absent ones keep their defaults.
        val json = gson.toJson(contract)
        val contractInfo = gson.fromJson(json, ContractListResult.ContractInfo::class.java)
        val contractEntry = ContractListResult.ContractEntry().apply {
            this.contract = contractInfo
        }
        return util.mapper5.ContractMapper.toContract(contractEntry)
    }
}
