/*
 * Maps a contract's id, optional IBAN, contract number and product group to a logo key, or to
 * null.
 */
package util.contractlogo

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup

interface ContractKeyProvider {
    fun resolveContractKey(id: String, iban: String?, contractNumber: String, productGroup: NewProductGroup): LogoKey?
}
