/*
 * Converts a server list of offering providers into local OfferingProvider objects. It copies the
 * id, type, support URL and name, and translates the provider id into a local bank offering code.
 */
package util.mapping4

import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingProviderIdEnum
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingProviderResult
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingProvidersResult
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingProvider
import util.converter.Converter
import util.offering.OfferingCodes

class OfferingProviderMapper: Converter<OfferingProvidersResult?, List<OfferingProvider>>    {

    override fun convert(providersResult: OfferingProvidersResult?): List<OfferingProvider> {

        // A null result, or a null at any level down to the provider list, gives an empty list.
        // Otherwise the output keeps the input order.
        val result = mutableListOf<OfferingProvider>()
        providersResult?.offeringProviderList?.offeringProviders?.forEach {
            val offeringProvider = OfferingProvider()
            offeringProvider.setId(it.offeringProvider.id)
            offeringProvider.setType(it.offeringProvider.type)
            offeringProvider.setSupportUrl(it.offeringProvider.supportURL)
            // Unrecognised or missing provider ids still produce an entry, with an offering code
            // of -1.
            offeringProvider.setOfferingCode(toOfferingCode(it.offeringProvider))
            offeringProvider.setName(it.offeringProvider.name)
            result.add(offeringProvider)
        }

        return result
    }

    /**
     * Maps a server offering provider to its local offering code, or -1 if it is unknown
     */
    private fun toOfferingCode(offeringProvider: OfferingProviderResult?): Int {

        // The value stays -1 when the provider or its id is null, because the let block then never
        // runs.
        var id = -1
        offeringProvider?.id?.let {
            // Any result other than the eight listed banks, null included, falls to the else
            // branch and yields -1.
            when(OfferingProviderIdEnum.findById(it)){
                OfferingProviderIdEnum.RABO_BANK -> id =  OfferingCodes.Bank.RABO_BANK
                OfferingProviderIdEnum.SNS_BANK -> id =  OfferingCodes.Bank.SNS_BANK
                OfferingProviderIdEnum.TRIODOS -> id =  OfferingCodes.Bank.TRIODOS
                OfferingProviderIdEnum.BUNQ -> id = OfferingCodes.Bank.BUNQ
                OfferingProviderIdEnum.ASN -> id = OfferingCodes.Bank.ASN
                OfferingProviderIdEnum.REGIO_BANK -> id = OfferingCodes.Bank.REGIO_BANK
                OfferingProviderIdEnum.ING_BANK -> id = OfferingCodes.Bank.ING_BANK
                OfferingProviderIdEnum.MONEYOU -> id = OfferingCodes.Bank.MONEYOU
                else -> id = -1
            }
        }

        return id

    }
}
