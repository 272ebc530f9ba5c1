/*
 * Declares the contract between the wallet terms-and-conditions screen and its logic: it takes
 * launch arguments, exposes provisioning results and terms text as LiveData, reports analytics
 * cases and builds intents for signing and Google Pay. Callers are expected to call initialize
 * before refresh, since loading depends on data read from the arguments.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePaySigningBasketItemsInstructions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.device6.DeviceRegistration
import util.reload.Resource
import util.signing2.SigningFlowHeader
import util.signing2.SigningFlowStep

interface TermsAndConditionsActions {

    fun initialize(arguments: Bundle?)

    /**
     * Holds the latest provisioning state; refresh and isNetworkError both read its current value.
     */
    val results: LiveData<Resource<GooglePaySigningBasketItemsInstructions>>

    fun refresh()

    fun getNextActionCase(): AnalyticsActionCase

    fun getDownloadActionCase(): AnalyticsActionCase

    fun getStateCase(): AnalyticsStateCase?

    fun createSigningIntent(
        context: Context,
        method: DeviceRegistration,
        data: SigningFlowHeader,
        action: SigningFlowStep
    ): Intent

    /**
     * Returns a LiveData per call instead of a stored one, so each caller observes its own
     * request.
     */
    fun getTermsText(): LiveData<Resource<String?>>

    fun isNetworkError(): Boolean

    fun createGooglePayIntent(context: Context): Intent

}
