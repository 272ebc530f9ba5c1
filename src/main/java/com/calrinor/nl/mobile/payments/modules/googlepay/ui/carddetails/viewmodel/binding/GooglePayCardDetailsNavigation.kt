/*
 * A sealed set of eight destinations, each carrying what is needed to open it. Most payloads are
 * wrapped in Event so they are consumed once. NavigateToSuccess and NavigateToPersonalDetails
 * carry a NavigationIntent directly, and NavigateToOverview carries an overview result.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding

import com.calrinor.nl.mobile.payments.modules.googlepay.data.request.TokenInfo
import com.calrinor.nl.mobile.payments.modules.googlepay.shared.router.GooglePayOverviewResult
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import util.event.Event
import util.navigation6.NavigationIntent

/**
 * Where the card details screen goes next.
 */
sealed class GooglePayCardDetailsNavigation {
    /**
     * The push provisioning request comes from the Google Tap and Pay issuer API.
     */
    data class NavigateToPushProvisioning(val tokenizeForPushProvisioning: Event<PushTokenizeRequest>) : GooglePayCardDetailsNavigation()
    data class NavigateToManualProvisioning(val tokenizeForMultiWalletProvisioning: Event<TokenInfo>) : GooglePayCardDetailsNavigation()
    data class NavigateToSetDefaultToken(val tokenizeForSetDefaultTokenAndroidPay: Event<String>) : GooglePayCardDetailsNavigation()
    data class NavigateToSuccess(val navigation: NavigationIntent<*>) : GooglePayCardDetailsNavigation()
    data class NavigateToDeleteToken(val tokenizeForDeleteTokenAndroidPay: Event<String>) : GooglePayCardDetailsNavigation()
    data class NavigateToOverview(val result: GooglePayOverviewResult) : GooglePayCardDetailsNavigation()
    data class NavigateToPersonalDetails(val tokenizeForGetPersonalDetails: NavigationIntent<*>) : GooglePayCardDetailsNavigation()
    data class NavigateToSetDefaultWallet(val setDefaultWallet: Event<Boolean>) : GooglePayCardDetailsNavigation()
}
