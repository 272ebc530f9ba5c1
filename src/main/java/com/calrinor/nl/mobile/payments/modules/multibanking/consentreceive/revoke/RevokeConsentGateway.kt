/*
 * Contract for starting the revoke flow, which delivers SigningItems to a fragment task handler.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke

import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.handler.FragmentTaskHandler

interface RevokeConsentGateway {

    fun subscribeRevoke(attachedSupportFragmentResultHandler: FragmentTaskHandler<SigningItems>)

}
