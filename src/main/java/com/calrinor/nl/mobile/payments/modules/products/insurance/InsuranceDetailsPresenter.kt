/*
 * Presents one travel insurance agreement to its screen, taking the product name, holder name and
 * identification number straight from the agreement given at construction. The web bridge decides
 * whether the long travel insurance action is offered and sends that item. Results come back
 * through a forwarding adapter, while screen views and refreshes are recorded through the
 * analytics tracker.
 */
package com.calrinor.nl.mobile.payments.modules.products.insurance

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.network.AppWebBridge
import util.agv.TravelTracker

class InsuranceDetailsPresenter(mAgreement: Agreement,
                                mAppToWebManager:
                                AppWebBridge,
                                analyticsTracker: TravelTracker) : TravelInsurancePresenter  {

    private val agreement: Agreement = mAgreement
    private val appToWebManager: AppWebBridge = mAppToWebManager
    private val analyticsTracker: TravelTracker = analyticsTracker

    override val title: String get() {
        return agreement.product.productName
    }

    override val accountHolderName: String get() {
        return agreement.agreementHolderName
    }

    override val accountNumber: String get() {
        return agreement.identificationNumber
    }

    /**
     * Visible only when both hold: the agreement is long travel insurance and the bridge supports
     * that item type. Any other agreement returns false without asking the bridge.
     */
    override val isActionBarVisible: Boolean get() {
        if (agreement.isTravelInsuranceLong) {
            return appToWebManager.isSupported(AppToWebItemType.TRAVEL_INSURANCE_LONG)
        }
        return false;
    }

    /**
     * Starts the send at once rather than just storing the handler; the result or error reaches
     * the handler through the adapter.
     */
    override fun setCallback(handler: StandardResultHandler<String>) {
        appToWebManager.sendItem(AppToWebItemType.TRAVEL_INSURANCE_LONG, ResultCallbackAdapter(handler))
    }

    override fun trackScreenView() {
        analyticsTracker.trackTravelDetails()
    }

    /**
     * Only records an analytics event; no agreement data is reloaded here.
     */
    override fun refresh() {
        analyticsTracker.trackTravelLongUrl()
    }

    private class ResultCallbackAdapter internal constructor(private val handler: StandardResultHandler<String>) : StandardResultHandler<String> {
        override fun onResult(s: String) {
            handler.onResult(s)
        }
        override fun onError(e: ServerDataException) {
            handler.onError(e)
        }
    }
}
