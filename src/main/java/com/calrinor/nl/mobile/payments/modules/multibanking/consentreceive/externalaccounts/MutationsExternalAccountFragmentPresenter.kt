/*
 * Contract for the presenter of the external account mutations screen. It covers the loading
 * state, page fetches delivered to a result handler, the status icon and a renewal link returned
 * as a Single.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.MutationPage
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import io.reactivex.Single
import util.handler.StandardResultHandler

interface MutationsExternalAccountFragmentPresenter {

    /**
     * CONSENT_EXPIRED is the state the implementation forces for cancelled accounts.
     */
    enum class LoadingState { LOADING, REFRESHING, ERROR, EMPTY, PAGING, COMPLETE, CONSENT_EXPIRED }

    var loadingState: LoadingState
    fun subscribeMutation(resultHandler: StandardResultHandler<MutationPage>, mostRecentMutationKey: String)
    fun subscribeAccountMutation(resultHandler: StandardResultHandler<MutationPage>, externalAccount: Transaction, refresh: Boolean)
    val statusIcon: Int

    fun getExternalBankLink(offeringId: String): Single<String>

}
