/*
 * Activity started through getStartIntent, which puts a display name and an optional Parcelable
 * token into extras under the keys in the companion. onCreate reads both back and passes them to
 * executeCallToGooglePay. When a child activity returns with
 * GooglePayFlowActivity.googlePayFlowCode as its request code, its result code and data become
 * this activity's result and the activity finishes, so the caller receives that outcome directly.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.googlepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions.WalletTermsAndConditionsFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import util.log.Logger

class GooglePayApiActivity: AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {

    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, displayName: String, token: GooglePayToken?): Intent {
            val intent = Intent(context, GooglePayApiActivity::class.java)

            intent.putExtra(EXTRA_DISPLAY_NAME, displayName)
            // A null token is stored as is, so the read in onCreate can give null.
            intent.putExtra(EXTRA_TOKEN, token)

            return intent
        }

        const val EXTRA_TOKEN = "extra_token"

        const val EXTRA_DISPLAY_NAME = "extra_display_name"
    }

    /**
     * Built only on first access; enableAutoManage makes this activity both the lifecycle owner
     * and the connection failure listener.
     */
    val googleApiClient: GoogleApiClient by lazy {
        GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addOnConnectionFailedListener(this)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        executeCallToGooglePay(intent.getStringExtra(EXTRA_DISPLAY_NAME),
                intent.getParcelableExtra(EXTRA_TOKEN))
    }

    private fun executeCallToGooglePay(displayName: String?, googlePayToken: GooglePayToken?) {
        Logger.debug(WalletTermsAndConditionsFragment.TAG, "onClick: =============== Google pay button==========")
    }


    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        TODO("not implemented")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes get only the base handling and leave this activity open.
        if (requestCode == GooglePayFlowActivity.googlePayFlowCode) {
            setResult(resultCode, data)
            finish()
        }
    }
}
