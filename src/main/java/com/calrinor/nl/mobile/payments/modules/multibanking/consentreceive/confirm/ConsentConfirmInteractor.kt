/*
 * Adapts the item store, the consent authorization use case, the external accounts repository and
 * a feature toggle to the presenter contract used by the consent confirm screen. The fragment
 * calls isConsentGiven on attach and requestConsent to authorize the callback Uri. After any
 * result it calls onConfirm, and after a success it also calls onCancel.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.confirm

import android.net.Uri

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker

import io.reactivex.Single

import util.consentflow.ConsentAuthorizationUseCase
import util.consentflow.MultiBankingAuthorizationConsent
import util.contracts3.ExternalAccountsRepository
import util.itemcache.ItemStoreView

/**
 * The interactor for retrieving the user's consent for access to an external bank account.
 */
class ConsentConfirmInteractor(
        private val multiBankingManager: ItemStoreView,
        private val getMultiBankingAuthorizationConsentUseCase: ConsentAuthorizationUseCase,
        private val externalAccountsRepository: ExternalAccountsRepository,
        private val toggleConfig: FeatureToggleChecker) : ConsentConfirmPresenter {

    override fun isConsentGiven(): Boolean {
        // True once the item store reports its items loaded; both the fragment's redirect to the
        // dashboard and onCancel depend on this.
        return multiBankingManager.isItemsLoaded()
    }

    override fun requestConsent(uri: Uri): Single<MultiBankingAuthorizationConsent> {
        return getMultiBankingAuthorizationConsentUseCase.authorize(uri)
    }

    override fun onConfirm() {
        multiBankingManager.clearNotifications()
    }

    override fun onCancel() {
        // Refreshes only when items are loaded and the new account overview toggle is on; in every
        // other case nothing happens.
        if (isConsentGiven() && toggleConfig.isNewAccountOverview()) {
            externalAccountsRepository.refresh()
        }
    }
}
