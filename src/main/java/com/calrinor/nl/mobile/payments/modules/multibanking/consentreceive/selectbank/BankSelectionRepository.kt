package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo
import io.reactivex.Single
import util.handler.FragmentTaskHandler

interface BankSelectionRepository {
    fun loadBanks(id: String, resultHandler: FragmentTaskHandler<List<OfferingInfo>>)

    /**
     * Emits the authorization URL for the chosen offering.
     */
    fun getExternalBankLink(offeringId: String): Single<String>
}
