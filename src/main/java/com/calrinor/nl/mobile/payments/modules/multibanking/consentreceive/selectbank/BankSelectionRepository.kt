/*
 * Data source for bank selection: provider groups and the banks of one provider by id, both
 * through result handlers, plus the consent link for a chosen offering.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.selectbank

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingProvider
import io.reactivex.Single
import util.handler.FragmentTaskHandler

interface BankSelectionRepository {
    fun loadProviders(resultHandler: FragmentTaskHandler<List<OfferingProvider>>)

    fun loadBanks(id: String, resultHandler: FragmentTaskHandler<List<OfferingInfo>>)

    fun getExternalBankLink(offeringId: String): Single<String>
}
