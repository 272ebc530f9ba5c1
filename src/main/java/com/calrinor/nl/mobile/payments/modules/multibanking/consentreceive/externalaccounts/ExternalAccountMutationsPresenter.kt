/*
 * Presenter for one external account's mutations. It forwards page loads to ItemStoreView, reports
 * a loading state that turns to CONSENT_EXPIRED for a cancelled account, picks the status icon,
 * and requests a link to renew consent.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.MutationPage
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction
import com.calrinor.nl.mobile.payments.R
import io.reactivex.Single
import util.consentflow.ExternalBankAuthUseCase
import util.handler.StandardResultHandler
import util.itemcache.ItemStoreView

class ExternalAccountMutationsPresenter internal constructor(private val multiBankingManager: ItemStoreView,
                                                             private val externalAccount: Transaction,
                                                             private val getExternalBankLinkUseCase: ExternalBankAuthUseCase)
    : MutationsExternalAccountFragmentPresenter {

    /**
     * Starts at LOADING. Each read overwrites the stored value with CONSENT_EXPIRED while the
     * account is cancelled, so no other state set on a cancelled account is ever read back.
     */
    override var loadingState: MutationsExternalAccountFragmentPresenter.LoadingState = MutationsExternalAccountFragmentPresenter.LoadingState.LOADING
        get() {
            if (externalAccount.isCancelled) {
                field = MutationsExternalAccountFragmentPresenter.LoadingState.CONSENT_EXPIRED
            }
            return field
        }

    /**
     * Fetches a mutation page using the key of the most recent mutation.
     */
    override fun subscribeMutation(resultHandler: StandardResultHandler<MutationPage>, mostRecentMutationKey: String) {
        multiBankingManager.fetchItemById(resultHandler, mostRecentMutationKey)
    }

    /**
     * Uses the account passed in here, not the one given to the constructor, and passes refresh
     * through unchanged.
     */
    override fun subscribeAccountMutation(resultHandler: StandardResultHandler<MutationPage>,
                                          externalAccount: Transaction,
                                          refresh: Boolean) {
        multiBankingManager.fetchItemStatus(resultHandler, externalAccount, refresh)
    }

    override val statusIcon: Int
        get() {
            return if (externalAccount.isCancelled)
                R.drawable.core_icon_externalaccountconsentrenew
            else
                R.drawable.core_icon_externalaccountbalanceerror
        }

    /**
     * Requests the authorization URL with RENEW, whereas bank selection requests it with ADD.
     */
    override fun getExternalBankLink(offeringId: String): Single<String> {
        return getExternalBankLinkUseCase.getAuthorizationUrl(offeringId, MultiBankingConsentType.RENEW)
    }
}
