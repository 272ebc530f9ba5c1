/*
 * Builds a logo key by product group. IBAN-based groups use the IBAN, and investments and fund
 * settings use the id under PORTFOLIO. Mortgages use a checked code made from the contract number,
 * and credit cards and payment services use a trimmed contract number. Every other group yields
 * null.
 */
package util.contractlogo

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup.*
import util.device5.CheckedCodes
import util.masking.AccountKeys

class DefaultContractKeyProvider : ContractKeyProvider {
    override fun resolveContractKey(id: String, iban: String?, contractNumber: String, productGroup: NewProductGroup): LogoKey? =
        when (productGroup) {
            PAYMENT_ACCOUNTS,
            GARNISHMENT_ACCOUNTS,
            SAVINGS_ACCOUNTS,
            VARIABLE_SAVINGS_TOR_FLAT,
            VARIABLE_SAVINGS_TOR_BONUS,
            CREDITS_MAHUKO_REVOLVING,
            CREDITS_ACBS,
            CREDITS_MAHUKO_NON_REVOLVING_AAB,
            -> AccountKeys.ofIban(iban)

            INVESTMENTS, PROFILE_FUND_SETTINGS -> LogoKey("PORTFOLIO", id)
            MORTGAGE -> AccountKeys.ofIban(CheckedCodes.buildCheckedCode(contractNumber))
            CREDIT_CARDS_PRIVATE_AND_RETAIL, PAYMENT_SERVICES -> resolveCreditCardKey(contractNumber)
            else -> null
        }

    // The key uses the contract number without its last five characters.
    private fun resolveCreditCardKey(contractNumber: String): LogoKey? =
        if (contractNumber.length > 5) {
            // For example, contract number 1234567890 gives the key value 12345.
            LogoKey("CREDITCARDS", contractNumber.substring(0, contractNumber.length - 5))
        } else {
            // A number of five characters or fewer would be empty after trimming, so no key is
            // made.
            null
        }

    companion object
}
