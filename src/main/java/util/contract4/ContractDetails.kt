/*
 * Exposes a contract's product name and masked number; a null masking result becomes an empty
 * string.
 */
package util.contract4

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.masking.ContractMasking

open class ContractDetails(private val contract: Contract) {
    open val productName: String get() = contract.productName
    open val displayName: String get() = ContractMasking.getMaskedNumber(contract).orEmpty()
}
