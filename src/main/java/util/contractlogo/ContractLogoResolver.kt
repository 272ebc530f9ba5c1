/*
 * Resolves a contract's fields and product group to a logo string, which may be null.
 */
package util.contractlogo

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup

interface ContractLogoResolver {
    fun resolveLogoKey(id: String, iban: String?, contractNumber: String, productGroup: NewProductGroup): String?
}
