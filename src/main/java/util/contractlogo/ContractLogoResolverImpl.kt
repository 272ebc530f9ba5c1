/*
 * Derives a logo key through the key provider, then asks the logo service for that key's URL.
 */
package util.contractlogo

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.model.NewProductGroup
import util.service2.LogoService

class ContractLogoResolverImpl(
    private val logoMetadataDao: LogoService,
    private val contractLogoKeyProvider: ContractKeyProvider,
) : ContractLogoResolver {
    /**
     * A null key skips the service call and returns null.
     */
    override fun resolveLogoKey(
        id: String,
        iban: String?,
        contractNumber: String,
        productGroup: NewProductGroup,
    ): String? =
        contractLogoKeyProvider
            .resolveContractKey(id, iban, contractNumber, productGroup)
            ?.let(logoMetadataDao::getLogoUrl)
}
