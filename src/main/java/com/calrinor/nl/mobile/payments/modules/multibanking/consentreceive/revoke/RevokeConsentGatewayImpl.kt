/*
 * Starts the revoke flow by fetching profile details from ItemStoreView. The SigningItems result
 * goes straight to the caller's handler with no processing here.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke

import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.handler.FragmentTaskHandler
import util.itemcache.ItemStoreView

class RevokeConsentGatewayImpl(
    private val multiBankingManager: ItemStoreView
) : RevokeConsentGateway {

    override fun subscribeRevoke(attachedSupportFragmentResultHandler: FragmentTaskHandler<SigningItems>) {
        multiBankingManager.fetchProfileDetails(attachedSupportFragmentResultHandler)
    }

}
