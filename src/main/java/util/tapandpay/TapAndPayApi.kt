package util.tapandpay

import android.app.Activity
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest

/**
 * Opens Google Pay's own screens for a card; each answers the activity under the given request code.
 */
class TapAndPayApi(private val client: TapAndPayClient) {

    fun startPushProvisioning(activity: Activity, request: PushTokenizeRequest, requestCode: Int) =
        client.pushTokenize(activity, request, requestCode)

    fun startManualProvisioning(activity: Activity, tokenReferenceId: String, tsp: Int, displayName: String, cardNetwork: Int, requestCode: Int) =
        client.tokenize(activity, tokenReferenceId, tsp, displayName, cardNetwork, requestCode)

    /** Asks Google Pay to make the token the default one. */
    fun showTokenDetailsScreen(activity: Activity, tokenReferenceId: String, tsp: Int, requestCode: Int) =
        client.requestSelectToken(activity, tokenReferenceId, tsp, requestCode)

    /** Asks Google Pay to remove the token. */
    fun showTokenSettingsScreen(activity: Activity, tokenReferenceId: String, tsp: Int, requestCode: Int) =
        client.requestDeleteToken(activity, tokenReferenceId, tsp, requestCode)
}
