/*
 * Sets each agreement's holder name, in place, to the productNumber of the first contract whose
 * contractId equals the agreement's contractKey.
 */
package util.agreement

import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement

class AgreementContractMatcher {

    // Copies the holder name from the matching contract onto each agreement.
    fun matchAgreements(
        contracts: List<Contract>?,
        agreements: List<Agreement>?
    ): List<Agreement>? {
        agreements?.forEach { agreement ->
            contracts?.find { it.contractId == agreement.contractKey }?.apply {
                // A missing match or a null or empty productNumber leaves the existing name as it
                // was.
                if (!productNumber.isNullOrEmpty()) {
                    agreement.agreementHolderName = productNumber
                }
            }
        }

        return agreements
    }
}
