/*
 * Serves bank selection by passing provider and bank loads straight to ItemStoreView and asking
 * ExternalBankAuthUseCase for an authorization URL. Results reach the caller's handler untouched.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingProvider
import io.reactivex.Single
import util.consentflow.ExternalBankAuthUseCase
import util.handler.FragmentTaskHandler
import util.itemcache.ItemStoreView

internal class BankSelectionRepositoryImpl(private val multiBankingManager: ItemStoreView, private val getExternalBankLinkUseCase: ExternalBankAuthUseCase) : BankSelectionRepository {

    /**
     * Provider groups come from fetchItemGroups, and no filtering or sorting happens here.
     */
    override fun loadProviders(resultHandler: FragmentTaskHandler<List<OfferingProvider>>) {
        multiBankingManager.fetchItemGroups(resultHandler)
    }

    override fun loadBanks(id: String, resultHandler: FragmentTaskHandler<List<OfferingInfo>>) {
        multiBankingManager.fetchItemDetails(id, resultHandler)
    }

    /**
     * Uses ADD, while the external account presenter requests the same URL with RENEW.
     */
    override fun getExternalBankLink(offeringId: String): Single<String> {
        return getExternalBankLinkUseCase.getAuthorizationUrl(offeringId, MultiBankingConsentType.ADD)
    }
}
